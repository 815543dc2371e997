/*
 * Carries the inner tickets of a package ticket between Android components as a Parcel. The list
 * is written and read with Ticket's own CREATOR, so Ticket must keep its Parcel layout stable.
 */
package com.bellato.cinemarkapp.domain;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;

/**
 * The tickets a package ticket holds.
 */
public class PackageContent implements Parcelable {
    private ArrayList<Ticket> Tickets;

    public ArrayList<Ticket> getTickets() {
        return Tickets;
    }

    public PackageContent() {
    }

    protected PackageContent(Parcel in) {
        // A list written as null comes back as null, not empty, so callers of getTickets must
        // check for it.
        Tickets = in.createTypedArrayList(Ticket.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(Tickets);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PackageContent> CREATOR = new Creator<PackageContent>() {
        @Override
        public PackageContent createFromParcel(Parcel in) {
            return new PackageContent(in);
        }

        @Override
        public PackageContent[] newArray(int size) {
            return new PackageContent[size];
        }
    };
}
