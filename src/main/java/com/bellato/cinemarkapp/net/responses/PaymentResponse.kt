package com.bellato.cinemarkapp.net.responses

/**
 * The response of a card gateway refund; no code in the app reads it yet.
 */
class PaymentResponse
