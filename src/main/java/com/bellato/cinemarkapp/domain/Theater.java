/*
 * Describes one cinema with its location, address, contact and currency data, and passes it
 * between screens as a Parcel. Most fields take their JSON keys from their own names, while two
 * are mapped by annotation. select and kms also travel in the Parcel, so a theater that was chosen
 * or measured keeps those values on the next screen.
 */
package com.bellato.cinemarkapp.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A cinema as the Vista OData Cinemas feed sends it; select and kms are set on the client.
 */
public class Theater implements Parcelable {
    private String ID;
    /**
     * Gson fills this field from the JSON key "Name". Unlike the other fields it is public, so
     * code can also read or set it directly.
     */
    @SerializedName("Name")
    public String name;
    /**
     * Latitude and Longitude are strings; a caller that needs coordinates must parse them and
     * handle null or non-numeric text.
     */
    private String Latitude;
    private String Longitude;
    /**
     * The JSON key "City" fills CityName, which getCityname returns.
     */
    @SerializedName("City")
    private String CityName;
    private String Address1;
    private String Address2;
    private String PhoneNumber;
    private String LoyaltyCode;
    private String CurrencyCode;
    private boolean select;
    /**
     * kms is an int, so it holds only whole units; a distance of 3.7 must be converted before it
     * is set, and a cast turns it into 3.
     */
    private int kms;

    public String getId() {
        return ID;
    }

    public String getName() {
        return name;
    }

    public String getLatitude() {
        return Latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public String getCityname() {
        return CityName;
    }

    public String getAddress() {
        return Address1;
    }

    public String getAddress2() {
        return Address2;
    }

    public String getTel() {
        return PhoneNumber;
    }

    public String getLoyaltyCode() {
        return LoyaltyCode;
    }

    public String getCurrentcyCode() {
        return CurrencyCode;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getKms() {
        return kms;
    }

    public void setKms(int kms) {
        this.kms = kms;
    }

    public Theater() {
    }

    protected Theater(Parcel in) {
        ID = in.readString();
        name = in.readString();
        Latitude = in.readString();
        Longitude = in.readString();
        CityName = in.readString();
        Address1 = in.readString();
        Address2 = in.readString();
        PhoneNumber = in.readString();
        LoyaltyCode = in.readString();
        CurrencyCode = in.readString();
        select = in.readByte() != 0;
        kms = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ID);
        dest.writeString(name);
        dest.writeString(Latitude);
        dest.writeString(Longitude);
        dest.writeString(CityName);
        dest.writeString(Address1);
        dest.writeString(Address2);
        dest.writeString(PhoneNumber);
        dest.writeString(LoyaltyCode);
        dest.writeString(CurrencyCode);
        // select goes as one byte (1 or 0) and kms as an int, after the ten strings; the Parcel
        // constructor reads them in the same order.
        dest.writeByte((byte) (select ? 1 : 0));
        dest.writeInt(kms);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Theater> CREATOR = new Creator<Theater>() {
        @Override
        public Theater createFromParcel(Parcel in) {
            return new Theater(in);
        }

        @Override
        public Theater[] newArray(int size) {
            return new Theater[size];
        }
    };
}
