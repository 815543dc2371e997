/*
 * Groups a ticket type code, quantity and price in cents into an object that offers no getters or
 * setters, so its values come only from the constructors.
 */
package com.bellato.cinemarkapp.domain;

public class TicketType {
    private String TicketTypeCode;
    private int Qty;
    private int PriceInCents;
    /**
     * Boxed so it can be null, the value the three-argument constructor leaves it at.
     */
    private Integer BookingFeeOverride;
    private String LoyaltyRecognitionId;

    public TicketType(String ticketTypeCode, int qty, int priceInCents, String loyaltyRecognitionId) {
        TicketTypeCode = ticketTypeCode;
        Qty = qty;
        PriceInCents = priceInCents;
        // The four-argument form sets the override to 0 explicitly.
        BookingFeeOverride = 0;
        LoyaltyRecognitionId = loyaltyRecognitionId;
    }

    public TicketType(String ticketTypeCode, int qty, int priceInCents) {
        TicketTypeCode = ticketTypeCode;
        Qty = qty;
        PriceInCents = priceInCents;
    }
}
