/*
 * Describes a concession item as a Parcelable, holding the server fields plus two client fields,
 * qtySelected and picUrl, which the Parcel also carries. The price is stored in cents as a double,
 * and getPrice and getPriceWithDecimal turn it into currency units.
 */
package com.bellato.cinemarkapp.domain;

import android.os.Parcel;
import android.os.Parcelable;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * A concession item of a Vista concession tab; qtySelected and picUrl are set on the client.
 */
public class Concession implements Parcelable {
    private String Id;
    private String Description;
    private String ExtendedDescription;
    /**
     * The price is a double, so fractional cents are kept, and both price getters start from this
     * value.
     */
    private double PriceInCents;
    private int qtySelected;
    private String picUrl;

    public String getId() {
        return Id;
    }

    public String getDescription() {
        return Description;
    }

    public String getExtendedDescription() {
        return ExtendedDescription;
    }

    public double getPriceInCents() {
        return PriceInCents;
    }

    public int getQtySelected() {
        return qtySelected;
    }

    public void setQtySelected(int qtySelected) {
        this.qtySelected = qtySelected;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    /**
     * The price in currency units, from the price in cents.
     */
    public double getPrice() {
        // For example, 1999 cents gives 19.99, with the usual floating-point rounding of a double.
        return PriceInCents / 100.0;
    }

    /**
     * The price in currency units with two decimals, e.g. "2.50" for 250 cents.
     */
    public String getPriceWithDecimal() {
        // BigDecimal.valueOf(1999.0) is 1999.0, which movePointLeft(2) turns into 19.990 and
        // setScale(2) into 19.99; a fractional cent such as 1999.5 becomes 19.995 and rounds half
        // up to 20.00.
        return BigDecimal.valueOf(PriceInCents).movePointLeft(2).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public Concession() {
    }

    protected Concession(Parcel in) {
        Id = in.readString();
        Description = in.readString();
        ExtendedDescription = in.readString();
        PriceInCents = in.readDouble();
        // qtySelected and picUrl are parcelled too, so a selection made on one screen survives
        // being passed to another.
        qtySelected = in.readInt();
        picUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Id);
        dest.writeString(Description);
        dest.writeString(ExtendedDescription);
        dest.writeDouble(PriceInCents);
        dest.writeInt(qtySelected);
        dest.writeString(picUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Concession> CREATOR = new Creator<Concession>() {
        @Override
        public Concession createFromParcel(Parcel in) {
            return new Concession(in);
        }

        @Override
        public Concession[] newArray(int size) {
            return new Concession[size];
        }
    };
}
