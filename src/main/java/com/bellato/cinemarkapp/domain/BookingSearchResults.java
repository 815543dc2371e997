/*
 * Holds one booking search result as plain fields with getters; getHour derives the session hour
 * from the first ticket through DateUtils.
 */
package com.bellato.cinemarkapp.domain;

import com.bellato.cinemarkapp.util.DateUtils;
import java.util.ArrayList;

/**
 * A booking found by the Vista booking search.
 */
public class BookingSearchResults {
    private String BookingId;
    private String CinemaName;
    private ArrayList<TicketBooking> Tickets;
    /**
     * The total is boxed, so a missing total reads as null instead of 0.
     */
    private Integer TotalValueCents;
    private boolean IsPaid;

    public String getBookingId() {
        return BookingId;
    }

    public String getCinemaName() {
        return CinemaName;
    }

    public ArrayList<TicketBooking> getTickets() {
        return Tickets;
    }

    public Integer getTotalValueCents() {
        return TotalValueCents;
    }

    public boolean isPaid() {
        return IsPaid;
    }

    /**
     * The session hour of the first ticket.
     */
    public String getHour() {
        // Tickets must be non-null and non-empty, because get(0) throws on an empty list; only the
        // first ticket is used.
        return DateUtils.getHourFromDate(Tickets.get(0).getSessionDateTime());
    }
}
