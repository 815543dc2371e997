/*
 * Gathers the details of a completed purchase or reserve through its setters and passes them, as a
 * Parcel, to the screen that shows them. The caller fills the object field by field, and nothing
 * checks that the fields agree. For example, mNumberSeats is not compared with the seats named in
 * mSeats or with the size of ticketList. writeToParcel and the Parcel constructor must keep the
 * same field order, because a Parcel carries values without names.
 */
package com.bellato.cinemarkapp.domain;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import java.util.List;

/**
 * The summary of a finished purchase or reserve that the completed screen shows.
 */
public class PurchaseOrReserveFinished implements Parcelable {
    private String mTitle;
    private String mail;
    private String mTheatherName;
    private String mDate;
    private String mHour;
    private int mNumberSeats;
    private String mSeats;
    private String mRoom;
    private String mCode;
    /**
     * The amounts are doubles with no unit or range check. Whatever the setter receives is stored
     * and parcelled as is; for example, Order's getTotalValue turns 1250 cents into 12.5.
     */
    private double mTotalValue;
    private double mSurchage;
    private boolean reserve;
    private List<Ticket> ticketList;
    private ArrayList<Concession> concessions;

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public void setmTheatherName(String mTheatherName) {
        this.mTheatherName = mTheatherName;
    }

    public void setmDate(String mDate) {
        this.mDate = mDate;
    }

    public void setmHour(String mHour) {
        this.mHour = mHour;
    }

    public void setmNumberSeats(int mNumberSeats) {
        this.mNumberSeats = mNumberSeats;
    }

    public void setmSeats(String mSeats) {
        this.mSeats = mSeats;
    }

    public void setmRoom(String mRoom) {
        this.mRoom = mRoom;
    }

    public String getmCode() {
        return mCode;
    }

    public void setmCode(String mCode) {
        this.mCode = mCode;
    }

    public double getmTotalValue() {
        return mTotalValue;
    }

    public void setmTotalValue(double mTotalValue) {
        this.mTotalValue = mTotalValue;
    }

    public double getmSurchage() {
        return mSurchage;
    }

    public void setmSurchage(double mSurchage) {
        this.mSurchage = mSurchage;
    }

    public void setReserve(boolean reserve) {
        this.reserve = reserve;
    }

    public List<Ticket> getTicketList() {
        return ticketList;
    }

    public void setTicketList(List<Ticket> ticketList) {
        this.ticketList = ticketList;
    }

    public ArrayList<Concession> getConcessions() {
        return concessions;
    }

    public void setConcessions(ArrayList<Concession> concessions) {
        this.concessions = concessions;
    }

    /**
     * The empty constructor leaves every field null, zero or false until the setters run.
     * writeToParcel accepts those defaults, so a field never set reaches the completed screen as
     * null, zero or false.
     */
    public PurchaseOrReserveFinished() {
    }

    protected PurchaseOrReserveFinished(Parcel in) {
        mTitle = in.readString();
        mail = in.readString();
        mTheatherName = in.readString();
        mDate = in.readString();
        mHour = in.readString();
        mNumberSeats = in.readInt();
        mSeats = in.readString();
        mRoom = in.readString();
        mCode = in.readString();
        mTotalValue = in.readDouble();
        mSurchage = in.readDouble();
        // The flag travels as one byte: writeToParcel writes 1 or 0, and any nonzero byte reads
        // back as true.
        reserve = in.readByte() != 0;
        // The list comes back as an ArrayList, or as null if null was written, whatever List type
        // was set before writing.
        ticketList = in.createTypedArrayList(Ticket.CREATOR);
        // Concession must supply a CREATOR that matches its own writeToParcel, because concessions
        // are written with writeTypedList right after the tickets.
        concessions = in.createTypedArrayList(Concession.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mTitle);
        dest.writeString(mail);
        dest.writeString(mTheatherName);
        dest.writeString(mDate);
        dest.writeString(mHour);
        dest.writeInt(mNumberSeats);
        dest.writeString(mSeats);
        dest.writeString(mRoom);
        dest.writeString(mCode);
        dest.writeDouble(mTotalValue);
        dest.writeDouble(mSurchage);
        dest.writeByte((byte) (reserve ? 1 : 0));
        dest.writeTypedList(ticketList);
        dest.writeTypedList(concessions);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PurchaseOrReserveFinished> CREATOR = new Creator<PurchaseOrReserveFinished>() {
        @Override
        public PurchaseOrReserveFinished createFromParcel(Parcel in) {
            return new PurchaseOrReserveFinished(in);
        }

        @Override
        public PurchaseOrReserveFinished[] newArray(int size) {
            return new PurchaseOrReserveFinished[size];
        }
    };
}
