package com.bellato.cinemarkapp.domain;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The Vista order of a session (tickets, then concessions); totals come in cents.
 */
public class Order implements Parcelable {
    private int TotalValueInCents;
    private int BookingFeeInCents;

    public int getTotalValueInCents() {
        return TotalValueInCents;
    }

    public int getBookingFeeInCents() {
        return BookingFeeInCents;
    }

    /**
     * The order total in currency units.
     */
    public double getTotalValue() {
        return TotalValueInCents / 100.0;
    }

    /**
     * The booking fee in currency units.
     */
    public double getBookingFee() {
        return BookingFeeInCents / 100.0;
    }

    /**
     * The order total in currency units, as the amount sent to the card gateway.
     */
    public double getTotalValueDouble() {
        return TotalValueInCents / 100.0;
    }

    /**
     * The order total in cents, as a double.
     */
    public double getTotalValueCentsInDouble() {
        return (double) TotalValueInCents;
    }

    public Order() {
    }

    protected Order(Parcel in) {
        TotalValueInCents = in.readInt();
        BookingFeeInCents = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(TotalValueInCents);
        dest.writeInt(BookingFeeInCents);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Order> CREATOR = new Creator<Order>() {
        @Override
        public Order createFromParcel(Parcel in) {
            return new Order(in);
        }

        @Override
        public Order[] newArray(int size) {
            return new Order[size];
        }
    };
}
