/*
 * Describes one ticket line, which is built once by the four-argument constructor or rebuilt from
 * a Parcel; this class has no getters or setters.
 */
package com.bellato.cinemarkapp.domain;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A ticket line of the purchase e-mail: price, ticket type, quantity and seats.
 */
public class Chair implements Parcelable {
    /**
     * price and seats are kept as ready-made strings, and qty is the only numeric field.
     */
    private String price;
    private String description;
    private int qty;
    private String seats;

    public Chair(String price, String description, int qty, String seats) {
        this.price = price;
        this.description = description;
        this.qty = qty;
        this.seats = seats;
    }

    protected Chair(Parcel in) {
        price = in.readString();
        description = in.readString();
        // qty is read with readInt between two readString calls, matching writeToParcel; a
        // mismatch in type or order corrupts every field after it.
        qty = in.readInt();
        seats = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(price);
        dest.writeString(description);
        dest.writeInt(qty);
        dest.writeString(seats);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Chair> CREATOR = new Creator<Chair>() {
        @Override
        public Chair createFromParcel(Parcel in) {
            return new Chair(in);
        }

        @Override
        public Chair[] newArray(int size) {
            return new Chair[size];
        }
    };
}
