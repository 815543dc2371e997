/*
 * Groups a list of FilmByCity entries under a film code and title and makes the group Parcelable.
 * The parcel constructor reads the two strings and then the list, the same order writeToParcel
 * uses. Each film in the list is parcelled through FilmByCity's own CREATOR.
 */
package com.bellato.cinemarkapp.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class FilmInTheater implements Parcelable {
    private String FilmHOCode;
    private String Title;
    /**
     * Package-private, so other classes in this package can reach the list directly as well as
     * through the getter.
     */
    ArrayList<FilmByCity> mFilms;

    protected FilmInTheater(Parcel in) {
        FilmHOCode = in.readString();
        Title = in.readString();
        mFilms = in.createTypedArrayList(FilmByCity.CREATOR);
    }

    public static final Creator<FilmInTheater> CREATOR = new Creator<FilmInTheater>() {
        @Override
        public FilmInTheater createFromParcel(Parcel in) {
            return new FilmInTheater(in);
        }

        @Override
        public FilmInTheater[] newArray(int size) {
            return new FilmInTheater[size];
        }
    };

    public String getFilmHOCode() {
        return FilmHOCode;
    }

    public void setFilmHOCode(String filmHOCode) {
        FilmHOCode = filmHOCode;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    /**
     * Sets only the list. FilmHOCode and Title stay null until their setters run.
     */
    public FilmInTheater(ArrayList<FilmByCity> mFilms) {
        this.mFilms = mFilms;
    }

    public ArrayList<FilmByCity> getmFilms() {
        return mFilms;
    }

    public void setmFilms(ArrayList<FilmByCity> mFilms) {
        this.mFilms = mFilms;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(FilmHOCode);
        dest.writeString(Title);
        dest.writeTypedList(mFilms);
    }
}
