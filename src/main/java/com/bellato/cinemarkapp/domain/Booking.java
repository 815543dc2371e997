package com.bellato.cinemarkapp.domain;

/**
 * The search of one booking by its Vista booking id.
 */
public class Booking {
    private boolean ReturnTransactionStatusInfoIfSingleBookingMatch;
    private String BookingId;

    public Booking(boolean returnTransactionStatusInfoIfSingleBookingMatch, String bookingId) {
        ReturnTransactionStatusInfoIfSingleBookingMatch = returnTransactionStatusInfoIfSingleBookingMatch;
        BookingId = bookingId;
    }
}
