/*
 * Holds the text, pictures, tags and date range of one promotion and passes them between screens
 * as a Parcel. The Parcel constructor reads the fields in exactly the order writeToParcel writes
 * them.
 */
package com.bellato.cinemarkapp.domain;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;

/**
 * A promotion of the CMS; covers holds the list picture first and the detail picture second.
 */
public class Promotion implements Parcelable {
    private String title;
    private String description;
    private String conditions;
    private ArrayList<String> covers;
    private ArrayList<String> tags;
    /**
     * The start and end dates stay as the strings received; nothing here parses or compares them.
     */
    private String start_date;
    private String end_date;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getConditions() {
        return conditions;
    }

    /**
     * Callers take index 0 or 1; with fewer than two entries, get(1) throws
     * IndexOutOfBoundsException.
     */
    public ArrayList<String> getCovers() {
        return covers;
    }

    public ArrayList<String> getTags() {
        return tags;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public Promotion() {
    }

    protected Promotion(Parcel in) {
        title = in.readString();
        description = in.readString();
        conditions = in.readString();
        // A null covers or tags list comes back as null, since writeStringList marks the null and
        // createStringArrayList returns null for that mark.
        covers = in.createStringArrayList();
        tags = in.createStringArrayList();
        start_date = in.readString();
        end_date = in.readString();
    }

    /**
     * A new field must be written here and read in the Parcel constructor at the same position, or
     * every later field is read shifted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(conditions);
        dest.writeStringList(covers);
        dest.writeStringList(tags);
        dest.writeString(start_date);
        dest.writeString(end_date);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Promotion> CREATOR = new Creator<Promotion>() {
        @Override
        public Promotion createFromParcel(Parcel in) {
            return new Promotion(in);
        }

        @Override
        public Promotion[] newArray(int size) {
            return new Promotion[size];
        }
    };
}
