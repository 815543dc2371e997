package com.bellato.cinemarkapp.net.responses

/**
 * The response of CinemarkApi's call of this name; no code in the app reads it yet.
 */
class TimeResponse
