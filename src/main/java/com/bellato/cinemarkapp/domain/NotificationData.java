/*
 * Makes an inbox notification Parcelable, pictures included; the Parcel constructor reads the
 * fields in exactly the order writeToParcel writes them. read is the only field with a setter, so
 * the client can change it after the object is built.
 */
package com.bellato.cinemarkapp.domain;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;

/**
 * A notification of the inbox; read comes from its GroupByNotification.
 */
public class NotificationData implements Parcelable {
    private int id;
    private String title;
    private String message;
    private String start_date;
    private ArrayList<Picture> pictures;
    private boolean read;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getStartDate() {
        return start_date;
    }

    public ArrayList<Picture> getPictures() {
        return pictures;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public NotificationData() {
    }

    protected NotificationData(Parcel in) {
        id = in.readInt();
        title = in.readString();
        message = in.readString();
        start_date = in.readString();
        // createTypedArrayList rebuilds each Picture through Picture.CREATOR and returns null when
        // a null list was written, so pictures can come back null.
        pictures = in.createTypedArrayList(Picture.CREATOR);
        // The boolean travels as a byte, 1 for true and 0 for false, and any non-zero byte reads
        // as true.
        read = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(message);
        dest.writeString(start_date);
        // The list is written between start_date and read, which is where the Parcel constructor
        // expects it.
        dest.writeTypedList(pictures);
        dest.writeByte((byte) (read ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NotificationData> CREATOR = new Creator<NotificationData>() {
        @Override
        public NotificationData createFromParcel(Parcel in) {
            return new NotificationData(in);
        }

        @Override
        public NotificationData[] newArray(int size) {
            return new NotificationData[size];
        }
    };
}
