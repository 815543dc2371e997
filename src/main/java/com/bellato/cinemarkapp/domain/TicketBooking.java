/*
 * Holds one booked ticket as a record of the movie, session id and date-time, seat row and number,
 * ticket type, price in cents and collected status. It can be passed between Android components as
 * a Parcelable: writeToParcel writes the nine fields in a fixed order and the Parcel constructor
 * reads them back in that same order.
 */
package com.bellato.cinemarkapp.domain;

import android.os.Parcel;
import android.os.Parcelable;

public class TicketBooking implements Parcelable {
    private String CollectedStatus;
    private String Description;
    private String MovieName;
    /**
     * Whole cents, as an int, with no conversion done in this class.
     */
    private int PriceInCents;
    private int SessionId;
    private String SeatNumber;
    private String TicketTypeCode;
    private String SeatRowId;
    /**
     * Kept as a plain string; nothing here parses or checks its format.
     */
    private String SessionDateTime;

    public String getCollectedStatus() {
        return CollectedStatus;
    }

    public void setCollectedStatus(String collectedStatus) {
        CollectedStatus = collectedStatus;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getMovieName() {
        return MovieName;
    }

    public void setMovieName(String movieName) {
        MovieName = movieName;
    }

    public int getPriceInCents() {
        return PriceInCents;
    }

    public void setPriceInCents(int priceInCents) {
        PriceInCents = priceInCents;
    }

    public int getSessionId() {
        return SessionId;
    }

    public void setSessionId(int sessionId) {
        SessionId = sessionId;
    }

    public String getSeatNumber() {
        return SeatNumber;
    }

    public void setSeatNumber(String seatNumber) {
        SeatNumber = seatNumber;
    }

    public String getTicketTypeCode() {
        return TicketTypeCode;
    }

    public void setTicketTypeCode(String ticketTypeCode) {
        TicketTypeCode = ticketTypeCode;
    }

    public String getSeatRowId() {
        return SeatRowId;
    }

    public void setSeatRowId(String seatRowId) {
        SeatRowId = seatRowId;
    }

    public String getSessionDateTime() {
        return SessionDateTime;
    }

    public void setSessionDateTime(String sessionDateTime) {
        SessionDateTime = sessionDateTime;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads in the order writeToParcel writes; a field added or reordered on only one side
     * misaligns every value after it.
     */
    protected TicketBooking(Parcel in) {
        CollectedStatus = in.readString();
        Description = in.readString();
        MovieName = in.readString();
        PriceInCents = in.readInt();
        SessionId = in.readInt();
        SeatNumber = in.readString();
        TicketTypeCode = in.readString();
        SeatRowId = in.readString();
        SessionDateTime = in.readString();
    }

    /**
     * Strings may be null; Parcel.writeString stores null, and the constructor reads it back as
     * null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(CollectedStatus);
        dest.writeString(Description);
        dest.writeString(MovieName);
        dest.writeInt(PriceInCents);
        dest.writeInt(SessionId);
        dest.writeString(SeatNumber);
        dest.writeString(TicketTypeCode);
        dest.writeString(SeatRowId);
        dest.writeString(SessionDateTime);
    }

    /**
     * Android looks up this field by name to rebuild bookings from a parcel.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<TicketBooking> CREATOR = new Parcelable.Creator<TicketBooking>() {
        @Override
        public TicketBooking createFromParcel(Parcel in) {
            return new TicketBooking(in);
        }

        @Override
        public TicketBooking[] newArray(int size) {
            return new TicketBooking[size];
        }
    };
}
