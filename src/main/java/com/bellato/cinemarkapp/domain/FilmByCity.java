/*
 * Describes one film as offered at a theater: ids, title, rating, synopsis, timings, media links,
 * its sessions and cast, a selected session, the theater, and two flags. It is Parcelable so it
 * can travel between Android components. The parcel constructor must read fields in exactly the
 * order writeToParcel writes them, because a parcel stores no field names. copy uses that round
 * trip to produce a copy whose fields and lists are new objects.
 */
package com.bellato.cinemarkapp.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class FilmByCity implements Parcelable {
    private String ID;
    private String CinemaId; // Theater ID
    private String Title;
    private String Rating;
    private String Synopsis;
    private String OpeningDate;
    private String FilmHOPK;
    private String FilmHOCode;
    private String RunTime;
    private String TrailerUrl;
    private String GraphicUrl;
    private String CorporateFilmId;
    private ArrayList<Session> Sessions;
    private ArrayList<Cast> Cast;
    private String TitleAlt;
    private String ScheduledFilmId;
    /**
     * hasAccount and isPurchase are each parcelled as one byte, 1 for true and 0 for false.
     */
    private boolean hasAccount;
    private boolean isPurchase;
    private Session sessionSeleceted;
    private Theater theater;

    /**
     * Leaves every object field null and both flags false; callers fill the film through setters.
     */
    public FilmByCity() {
    }

    /**
     * Reads in writeToParcel order. sessionSeleceted comes before the two flags on both sides, so
     * if either side is reordered these three fields must move together.
     */
    protected FilmByCity(Parcel in) {
        ID = in.readString();
        CinemaId = in.readString();
        Title = in.readString();
        Rating = in.readString();
        Synopsis = in.readString();
        OpeningDate = in.readString();
        FilmHOPK = in.readString();
        FilmHOCode = in.readString();
        RunTime = in.readString();
        TrailerUrl = in.readString();
        GraphicUrl = in.readString();
        CorporateFilmId = in.readString();
        // createTypedArrayList returns null when a null list was written, so Sessions and Cast can
        // come back null.
        Sessions = in.createTypedArrayList(Session.CREATOR);
        // The type is fully qualified because inside this class the field named Cast takes
        // precedence over the type name, so Cast.CREATOR would not compile.
        Cast = in.createTypedArrayList(com.bellato.cinemarkapp.domain.Cast.CREATOR);
        TitleAlt = in.readString();
        ScheduledFilmId = in.readString();
        // Uses Session's class loader so the nested object can be rebuilt. A null sessionSeleceted
        // written as null is restored as null.
        sessionSeleceted = in.readParcelable(Session.class.getClassLoader());
        hasAccount = in.readByte() != 0;
        isPurchase = in.readByte() != 0;
        theater = in.readParcelable(Theater.class.getClassLoader());
    }

    public static final Creator<FilmByCity> CREATOR = new Creator<FilmByCity>() {
        @Override
        public FilmByCity createFromParcel(Parcel in) {
            return new FilmByCity(in);
        }

        @Override
        public FilmByCity[] newArray(int size) {
            return new FilmByCity[size];
        }
    };

    /** A copy through the parcel, whose sessions can be set without touching this film's. */
    public FilmByCity copy() {
        // The copy goes through writeToParcel and CREATOR, so a field missing from either is
        // silently lost or misread in the copy.
        Parcel parcel = Parcel.obtain();
        writeToParcel(parcel, 0);
        // Rewinds to the start so createFromParcel reads from the first written field. Without
        // this, reading would begin past the end of the data.
        parcel.setDataPosition(0);
        FilmByCity copy = CREATOR.createFromParcel(parcel);
        // Returns the parcel to the pool. The copy already holds its own objects read from it.
        parcel.recycle();
        return copy;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getCinemaId() {
        return CinemaId;
    }

    public void setCinemaId(String cinemaId) {
        CinemaId = cinemaId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getRating() {
        return Rating;
    }

    public void setRating(String rating) {
        Rating = rating;
    }

    public String getSynopsis() {
        return Synopsis;
    }

    public void setSynopsis(String synopsis) {
        Synopsis = synopsis;
    }

    public String getOpeningDate() {
        return OpeningDate;
    }

    public void setOpeningDate(String openingDate) {
        OpeningDate = openingDate;
    }

    public String getFilmHOPK() {
        return FilmHOPK;
    }

    public void setFilmHOPK(String filmHOPK) {
        FilmHOPK = filmHOPK;
    }

    public String getFilmHOCode() {
        return FilmHOCode;
    }

    public void setFilmHOCode(String filmHOCode) {
        FilmHOCode = filmHOCode;
    }

    public String getRunTime() {
        return RunTime;
    }

    public void setRunTime(String runTime) {
        RunTime = runTime;
    }

    public String getTrailerUrl() {
        return TrailerUrl;
    }

    public void setTrailerUrl(String trailerUrl) {
        TrailerUrl = trailerUrl;
    }

    public String getGraphicUrl() {
        return GraphicUrl;
    }

    public void setGraphicUrl(String graphicUrl) {
        GraphicUrl = graphicUrl;
    }

    public String getCorporateFilmId() {
        return CorporateFilmId;
    }

    public void setCorporateFilmId(String corporateFilmId) {
        CorporateFilmId = corporateFilmId;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this film. Use copy
     * first to get lists that are independent.
     */
    public ArrayList<Session> getSessions() {
        return Sessions;
    }

    public void setSessions(ArrayList<Session> sessions) {
        Sessions = sessions;
    }

    public ArrayList<Cast> getCast() {
        return Cast;
    }

    public void setCast(ArrayList<Cast> cast) {
        Cast = cast;
    }

    public String getTitleAlt() {
        return TitleAlt;
    }

    public void setTitleAlt(String titleAlt) {
        TitleAlt = titleAlt;
    }

    public String getScheduledFilmId() {
        return ScheduledFilmId;
    }

    public void setScheduledFilmId(String scheduledFilmId) {
        ScheduledFilmId = scheduledFilmId;
    }

    public Session getSessionSeleceted() {
        return sessionSeleceted;
    }

    public void setSessionSeleceted(Session sessionSeleceted) {
        this.sessionSeleceted = sessionSeleceted;
    }

    public boolean isHasAccount() {
        return hasAccount;
    }

    public void setHasAccount(boolean hasAccount) {
        this.hasAccount = hasAccount;
    }

    public boolean isPurchase() {
        return isPurchase;
    }

    public void setPurchase(boolean purchase) {
        isPurchase = purchase;
    }

    public Theater getTheater() {
        return theater;
    }

    public void setTheater(Theater theater) {
        this.theater = theater;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(ID);
        parcel.writeString(CinemaId);
        parcel.writeString(Title);
        parcel.writeString(Rating);
        parcel.writeString(Synopsis);
        parcel.writeString(OpeningDate);
        parcel.writeString(FilmHOPK);
        parcel.writeString(FilmHOCode);
        parcel.writeString(RunTime);
        parcel.writeString(TrailerUrl);
        parcel.writeString(GraphicUrl);
        parcel.writeString(CorporateFilmId);
        // Each Session is written through its own writeToParcel. A null list is written as a
        // marker that reads back as null.
        parcel.writeTypedList(Sessions);
        parcel.writeTypedList(Cast);
        parcel.writeString(TitleAlt);
        parcel.writeString(ScheduledFilmId);
        parcel.writeParcelable(sessionSeleceted, i);
        parcel.writeByte((byte) (hasAccount ? 1 : 0));
        parcel.writeByte((byte) (isPurchase ? 1 : 0));
        parcel.writeParcelable(theater, i);
    }
}
