/*
 * Holds one payer identifier and lets Android pass it between components as a Parcelable. The
 * parcel constructor reads back the single string that writeToParcel writes, so the two must
 * change together.
 */
package com.bellato.cinemarkapp.domain;

import android.os.Parcel;
import android.os.Parcelable;

public class CreditCardTokenInformation implements Parcelable {
    private String payerId;

    public CreditCardTokenInformation(String payerId) {
        this.payerId = payerId;
    }

    /**
     * Reads fields in the order writeToParcel writes them. A payerId written as null comes back as
     * null.
     */
    protected CreditCardTokenInformation(Parcel in) {
        payerId = in.readString();
    }

    public static final Creator<CreditCardTokenInformation> CREATOR = new Creator<CreditCardTokenInformation>() {
        @Override
        public CreditCardTokenInformation createFromParcel(Parcel in) {
            return new CreditCardTokenInformation(in);
        }

        @Override
        public CreditCardTokenInformation[] newArray(int size) {
            return new CreditCardTokenInformation[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(payerId);
    }

    public String getPayerId() {
        return payerId;
    }

    public void setPayerId(String payerId) {
        this.payerId = payerId;
    }
}
