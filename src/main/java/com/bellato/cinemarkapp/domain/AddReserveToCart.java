/*
 * Holds one add-to-order request, which is filled through setters only; no getter exists, so
 * nothing in this class reads the values back.
 */
package com.bellato.cinemarkapp.domain;

import java.util.List;

/**
 * The request that adds tickets and seats of a session to the order.
 */
public class AddReserveToCart {
    private int CinemaId;
    private int SessionId;
    private String UserSessionId;
    private boolean ReturnSeatData;
    private boolean ReturnOrder;
    /**
     * BookingMode is a plain int, and this class defines no named values for it.
     */
    private int BookingMode;
    private boolean ProcessOrderValue;
    /**
     * Both lists are stored by reference and not copied, so later changes to the caller's lists
     * show up in the request.
     */
    private List<TicketType> TicketTypes;
    private List<SelectedSeat> SelectedSeats;

    public void setCinemaId(int cinemaId) {
        CinemaId = cinemaId;
    }

    public void setSessionId(int sessionId) {
        SessionId = sessionId;
    }

    public void setUserSessionId(String userSessionId) {
        UserSessionId = userSessionId;
    }

    public void setReturnSeatData(boolean returnSeatData) {
        ReturnSeatData = returnSeatData;
    }

    public void setReturnOrder(boolean returnOrder) {
        ReturnOrder = returnOrder;
    }

    public void setBookingMode(int bookingMode) {
        BookingMode = bookingMode;
    }

    public void setProcessOrderValue(boolean processOrderValue) {
        ProcessOrderValue = processOrderValue;
    }

    public void setTicketTypes(List<TicketType> ticketTypes) {
        TicketTypes = ticketTypes;
    }

    public void setSelectedSeats(List<SelectedSeat> selectedSeats) {
        SelectedSeats = selectedSeats;
    }
}
