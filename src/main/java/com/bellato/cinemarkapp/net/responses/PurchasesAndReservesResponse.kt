package com.bellato.cinemarkapp.net.responses

/**
 * The booking search of a member; callers read only "Result".
 */
class PurchasesAndReservesResponse : BaseResponseVista()
