/*
 * Makes a cast member Parcelable with four strings; the Parcel constructor and writeToParcel must
 * keep the same order: ID, FirstName, LastName, PersonType.
 */
package com.bellato.cinemarkapp.domain;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A cast member of a film, carried inside FilmByCity.
 */
public class Cast implements Parcelable {
    private String ID;
    private String FirstName;
    private String LastName;
    private String PersonType;

    public Cast() {
    }

    /**
     * Fields are read in write order, and a string written as null reads back as null.
     */
    protected Cast(Parcel in) {
        ID = in.readString();
        FirstName = in.readString();
        LastName = in.readString();
        PersonType = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ID);
        dest.writeString(FirstName);
        dest.writeString(LastName);
        dest.writeString(PersonType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The platform finds CREATOR by name to rebuild Cast objects, including Casts held inside
     * typed lists of another Parcelable.
     */
    public static final Creator<Cast> CREATOR = new Creator<Cast>() {
        @Override
        public Cast createFromParcel(Parcel in) {
            return new Cast(in);
        }

        @Override
        public Cast[] newArray(int size) {
            return new Cast[size];
        }
    };
}
