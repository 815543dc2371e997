package com.bellato.cinemarkapp.domain;

/**
 * The body of CinemarkApi's request of this name: the unpaid reservation to cancel, sent by
 * MyReservesAndPurchasesActivity.
 */
public class CancelReserve {
    private String BookingId;

    public CancelReserve(String bookingId) {
        BookingId = bookingId;
    }
}
