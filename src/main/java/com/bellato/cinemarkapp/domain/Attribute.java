/*
 * Makes a session attribute Parcelable so it can be passed inside Intents and Bundles; the Parcel
 * constructor reads ID, Description and ShortName in the same order writeToParcel writes them.
 */
package com.bellato.cinemarkapp.domain;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A session attribute (format) such as 2D, 3D, XD or DBOX.
 */
public class Attribute implements Parcelable {
    private String ID;
    private String Description;
    private String ShortName;

    public String getDescription() {
        return Description;
    }

    public String getShortName() {
        return ShortName;
    }

    public Attribute() {
    }

    /**
     * The read order must match writeToParcel exactly, because swapping two reads swaps the
     * strings they return.
     */
    protected Attribute(Parcel in) {
        ID = in.readString();
        Description = in.readString();
        ShortName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ID);
        dest.writeString(Description);
        dest.writeString(ShortName);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the contents hold no file descriptors.
        return 0;
    }

    /**
     * The platform finds CREATOR by name when it rebuilds Attribute objects and arrays from a
     * Parcel.
     */
    public static final Creator<Attribute> CREATOR = new Creator<Attribute>() {
        @Override
        public Attribute createFromParcel(Parcel in) {
            return new Attribute(in);
        }

        @Override
        public Attribute[] newArray(int size) {
            return new Attribute[size];
        }
    };
}
