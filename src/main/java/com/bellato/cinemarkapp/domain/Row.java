package com.bellato.cinemarkapp.domain;

import java.util.ArrayList;

/**
 * A row of seats; a null PhysicalName is a gap row.
 */
public class Row {
    private String PhysicalName;
    private ArrayList<Seat> Seats;

    public String getPhysicalName() {
        return PhysicalName;
    }

    public ArrayList<Seat> getSeats() {
        return Seats;
    }

    public void setSeats(ArrayList<Seat> seats) {
        Seats = seats;
    }
}
