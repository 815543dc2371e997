/*
 * Represents one showtime and passes it between screens as a Parcel. The server fields travel
 * together with showTimeOriginal and midnight, so a Session rebuilt from a Parcel keeps the values
 * the client computed.
 */
package com.bellato.cinemarkapp.domain;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;

/**
 * A showtime of a scheduled film (Vista OData Sessions); midnight and showTimeOriginal are set on the client.
 */
public class Session implements Parcelable {
    private String SessionId;
    /**
     * Showtime has a setter, so client code can replace the server value; showTimeOriginal is a
     * separate field that can keep the value as first received.
     */
    private String Showtime;
    private String CinemaId;
    private String ScheduledFilmId;
    private int SeatsAvailable;
    private int ScreenNumber;
    /**
     * Attributes is parcelled with Attribute.CREATOR, so Attribute must write and read its fields
     * in matching order. A null list reads back as null.
     */
    private ArrayList<Attribute> Attributes;
    private String CorporateFilmId;
    private String showTimeOriginal;
    private boolean midnight;

    public String getSessionId() {
        return SessionId;
    }

    public String getShowtime() {
        return Showtime;
    }

    public void setShowtime(String showtime) {
        Showtime = showtime;
    }

    public int getScreenNumber() {
        return ScreenNumber;
    }

    public ArrayList<Attribute> getAttributes() {
        return Attributes;
    }

    public void setCorporateFilmId(String corporateFilmId) {
        CorporateFilmId = corporateFilmId;
    }

    public String getShowTimeOriginal() {
        return showTimeOriginal;
    }

    public void setShowTimeOriginal(String showTimeOriginal) {
        this.showTimeOriginal = showTimeOriginal;
    }

    public boolean isMidnight() {
        return midnight;
    }

    public void setMidnight(boolean midnight) {
        this.midnight = midnight;
    }

    public Session() {
    }

    protected Session(Parcel in) {
        SessionId = in.readString();
        Showtime = in.readString();
        CinemaId = in.readString();
        ScheduledFilmId = in.readString();
        SeatsAvailable = in.readInt();
        ScreenNumber = in.readInt();
        Attributes = in.createTypedArrayList(Attribute.CREATOR);
        CorporateFilmId = in.readString();
        showTimeOriginal = in.readString();
        // midnight travels as one byte, 1 for true and 0 for false, and is read last because
        // writeToParcel writes it last. A field added between them on only one side would misalign
        // every later read.
        midnight = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(SessionId);
        dest.writeString(Showtime);
        dest.writeString(CinemaId);
        dest.writeString(ScheduledFilmId);
        // SeatsAvailable and ScreenNumber are written as ints between the strings; their place in
        // this sequence must match the Parcel constructor.
        dest.writeInt(SeatsAvailable);
        dest.writeInt(ScreenNumber);
        dest.writeTypedList(Attributes);
        dest.writeString(CorporateFilmId);
        dest.writeString(showTimeOriginal);
        dest.writeByte((byte) (midnight ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Session> CREATOR = new Creator<Session>() {
        @Override
        public Session createFromParcel(Parcel in) {
            return new Session(in);
        }

        @Override
        public Session[] newArray(int size) {
            return new Session[size];
        }
    };
}
