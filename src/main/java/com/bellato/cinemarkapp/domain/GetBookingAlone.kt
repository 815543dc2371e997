/*
 * Holds a booking id, a cinema id and a boolean flag. Each is reached through an explicit getter
 * and setter pair.
 */
package com.bellato.cinemarkapp.domain

class GetBookingAlone(
    private var BookingId : String,
    private var CinemaId : String
) {

    /**
     * Starts as true and is not a constructor parameter, so every new instance begins true until
     * the setter changes it.
     */
    private var ReturnTransactionStatusInfoIfSingleBookingMatch = true


    fun getBookingId() : String { return  BookingId }

    fun setBookingId(bookingId : String) {
        this.BookingId = bookingId
    }

    fun getCinemaId() : String { return  CinemaId }

    fun setCinemaId(cinemaId : String) {
        this.CinemaId = cinemaId
    }

    fun getReturnTransactionStatusInfoIfSingleBookingMatch() : Boolean { return  ReturnTransactionStatusInfoIfSingleBookingMatch }

    fun setReturnTransactionStatusInfoIfSingleBookingMatch(returnTransactionStatusInfoIfSingleBookingMatch : Boolean) {
        this.ReturnTransactionStatusInfoIfSingleBookingMatch = returnTransactionStatusInfoIfSingleBookingMatch
    }
}
