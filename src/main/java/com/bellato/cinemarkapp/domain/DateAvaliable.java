/*
 * Holds a schedule day as a string that is fixed at construction, with a selected flag that starts
 * false and changes only through setSelected.
 */
package com.bellato.cinemarkapp.domain;

/**
 * A day with sessions in the schedule.
 */
public class DateAvaliable {
    private String date;
    private boolean selected;

    public DateAvaliable(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
