/*
 * Holds one refund record as five strings (transaction code, state, date, theater, value) behind
 * plain getters and setters, and lets it cross Android component boundaries as a Parcelable.
 * writeToParcel writes the fields and the Parcel constructor reads them back in one fixed order,
 * and CREATOR is how the platform reaches that constructor.
 */
package com.bellato.cinemarkapp.domain;

import android.os.Parcel;
import android.os.Parcelable;

public class Refund implements Parcelable {

    private String codeTransaction;
    private String state;
    private String dateTransaction;
    private String theater;
    private String value;


    public Refund() {
    }

    /**
     * Reads in the same order writeToParcel writes; moving one call on either side shifts every
     * later string into the wrong field.
     */
    protected Refund(Parcel in) {
        codeTransaction = in.readString();
        state = in.readString();
        dateTransaction = in.readString();
        theater = in.readString();
        value = in.readString();
    }

    /**
     * Android finds this static field by name when unparceling a Refund; newArray backs typed
     * arrays of it.
     */
    public static final Creator<Refund> CREATOR = new Creator<Refund>() {
        @Override
        public Refund createFromParcel(Parcel in) {
            return new Refund(in);
        }

        @Override
        public Refund[] newArray(int size) {
            return new Refund[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(codeTransaction);
        dest.writeString(state);
        dest.writeString(dateTransaction);
        dest.writeString(theater);
        dest.writeString(value);
    }

    public String getCodeTransaction() {
        return codeTransaction;
    }

    public void setCodeTransaction(String codeTransaction) {
        this.codeTransaction = codeTransaction;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getDateTransaction() {
        return dateTransaction;
    }

    public void setDateTransaction(String dateTransaction) {
        this.dateTransaction = dateTransaction;
    }

    public String getTheater() {
        return theater;
    }

    public void setTheater(String theater) {
        this.theater = theater;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
