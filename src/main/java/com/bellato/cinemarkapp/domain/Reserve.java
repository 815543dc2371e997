/*
 * Bundles what one cinema reservation carries between screens: theater, hall, show date and hour,
 * seats, tickets, chairs, concessions, film, order and promotion state, passed between Android
 * components as a Parcelable. initWithReserve builds a partly filled instance from a Session plus
 * caller-supplied names and links, formatting the show time for display, and the rest is filled
 * through setters. setTicketType is the only route to the promo flag and also records binSelected.
 * writeToParcel and the Parcel constructor must handle fields in one identical order.
 */
package com.bellato.cinemarkapp.domain;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.bellato.cinemarkapp.util.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Reserve implements Parcelable {
    private String theater;
    private String hall;
    private String date;
    private String hour;
    private String fullHour;
    private String email;
    private String idFilm;
    private String columna;
    private String posToShow;
    private List<String> columnaRelativa;
    private String fila;
    private String filaRelativa;
    private String mAddress;
    private String nameTheater;
    private String imageUrl;
    private String movie;
    private int numbersReserve;
    private String reserveEmail;
    private String classification;
    private int reserveType;
    private List<Ticket> ticketList;
    private List<Chair> chairList;
    private String reservationCode;
    private FilmByCity film;
    private String TicketType;
    private ArrayList<Seat> mSeatSelected;
    private ArrayList<Concession> mConcessions;
    private boolean isPromo;
    private Order order;
    private String binSelected;

    /**
     * Reads fields in the exact order writeToParcel writes them; lists are rebuilt through the
     * element classes' CREATORs, and film and order through their class loaders. mSeatSelected is
     * neither read nor written, so it is null in any instance rebuilt here.
     */
    protected Reserve(Parcel in) {
        theater = in.readString();
        hall = in.readString();
        date = in.readString();
        hour = in.readString();
        fullHour = in.readString();
        email = in.readString();
        idFilm = in.readString();
        columna = in.readString();
        posToShow = in.readString();
        columnaRelativa = in.createStringArrayList();
        fila = in.readString();
        filaRelativa = in.readString();
        mAddress = in.readString();
        nameTheater = in.readString();
        imageUrl = in.readString();
        movie = in.readString();
        numbersReserve = in.readInt();
        reserveEmail = in.readString();
        classification = in.readString();
        reserveType = in.readInt();
        ticketList = in.createTypedArrayList(Ticket.CREATOR);
        chairList = in.createTypedArrayList(Chair.CREATOR);
        reservationCode = in.readString();
        film = in.readParcelable(FilmByCity.class.getClassLoader());
        TicketType = in.readString();
        mConcessions = in.createTypedArrayList(Concession.CREATOR);
        isPromo = in.readByte() != 0;
        binSelected = in.readString();
        order = in.readParcelable(Order.class.getClassLoader());
    }

    public String getBinSelected() {
        return binSelected;
    }

    public void setBinSelected(String binSelected) {
        this.binSelected = binSelected;
    }

    /**
     * Android finds this static field by name when recreating a Reserve from a Parcel.
     */
    public static final Creator<Reserve> CREATOR = new Creator<Reserve>() {
        @Override
        public Reserve createFromParcel(Parcel in) {
            return new Reserve(in);
        }

        @Override
        public Reserve[] newArray(int size) {
            return new Reserve[size];
        }
    };

    /**
     * Leaves every field at its default (null, 0 or false) for setters or initWithReserve to fill.
     */
    public Reserve() {
    }

    /**
     * Builds a Reserve from the session and the given values, leaving seats, tickets, concessions,
     * order and the promo state unset. If the showtime does not parse, hour stays null and the
     * stack trace is printed, but every other field is still filled.
     */
    public static Reserve initWithReserve(Session session, String cinemaId, String email, String date, String companyUrl, String cinemaName, String movieName, String urlImage, String classification){
        Reserve mInstance = new Reserve();
        // The parse pattern expects a date, a literal T and a 24-hour time to the second; the
        // receipt pattern rewrites that time on a 12-hour clock, so 19:30:00 becomes 07:30
        // followed by an afternoon marker whose text follows the default locale.
        SimpleDateFormat timeFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        try {
            Date dateString = timeFormatter.parse(session.getShowtime());
            SimpleDateFormat timeFormatterReceipt = new SimpleDateFormat("hh:mm a", Locale.getDefault());
            String time = timeFormatterReceipt.format(dateString);
            mInstance.setHour(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        mInstance.setmAddress(companyUrl);
        mInstance.setTheater(date);
        // The hour above always comes from getShowtime, but for midnight sessions the date is
        // taken from getShowTimeOriginal, so the two can describe different timestamps.
        if (session.isMidnight()){
            mInstance.setDate(DateUtils.getFormatDetail(session.getShowTimeOriginal()));
        } else {
            mInstance.setDate(DateUtils.getFormatDetail(session.getShowtime()));
        }
        // The screen number is stored in its decimal string form.
        mInstance.setHall(String.valueOf(session.getScreenNumber()));
        mInstance.setEmail(email);
        // cinemaId is stored as idFilm; the field and getter keep that name.
        mInstance.setIdFilm(cinemaId);
        mInstance.setNameTheater(cinemaName);//Nombre cine
        mInstance.setMovie(movieName);//Nombre película
        mInstance.setImageUrl(urlImage);
        mInstance.setClassification(classification);
        return mInstance;
    }

    public String getTheater() {
        return theater;
    }

    public void setTheater(String theater) {
        this.theater = theater;
    }

    public String getHall() {
        return hall;
    }

    public void setHall(String hall) {
        this.hall = hall;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public String getFullHour() {
        return fullHour;
    }

    public void setFullHour(String fullHour) {
        this.fullHour = fullHour;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getIdFilm() {
        return idFilm;
    }

    public void setIdFilm(String idFilm) {
        this.idFilm = idFilm;
    }

    public String getColumna() {
        return columna;
    }

    public void setColumna(String columna) {
        this.columna = columna;
    }

    public String getPosToShow() {
        return posToShow;
    }

    public void setPosToShow(String posToShow) {
        this.posToShow = posToShow;
    }

    public List<String> getColumnaRelativa() {
        return columnaRelativa;
    }

    public void setColumnaRelativa(List<String> columnaRelativa) {
        this.columnaRelativa = columnaRelativa;
    }

    public String getFila() {
        return fila;
    }

    public void setFila(String fila) {
        this.fila = fila;
    }

    public String getFilaRelativa() {
        return filaRelativa;
    }

    public void setFilaRelativa(String filaRelativa) {
        this.filaRelativa = filaRelativa;
    }

    public String getmAddress() {
        return mAddress;
    }

    public void setmAddress(String mAddress) {
        this.mAddress = mAddress;
    }

    public String getNameTheater() {
        return nameTheater;
    }

    public void setNameTheater(String nameTheater) {
        this.nameTheater = nameTheater;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getMovie() {
        return movie;
    }

    public void setMovie(String movie) {
        this.movie = movie;
    }

    public int getNumbersReserve() {
        return numbersReserve;
    }

    public void setNumbersReserve(int numbersReserve) {
        this.numbersReserve = numbersReserve;
    }

    public String getReserveEmail() {
        return reserveEmail;
    }

    public void setReserveEmail(String reserveEmail) {
        this.reserveEmail = reserveEmail;
    }

    public String getClassification() {
        return classification;
    }

    public void setClassification(String classification) {
        this.classification = classification;
    }

    public int getReserveType() {
        return reserveType;
    }

    public void setReserveType(int reserveType) {
        this.reserveType = reserveType;
    }

    /**
     * Returns the stored list itself, so changes made by the caller affect this reservation.
     */
    public List<Ticket> getTicketList() {
        return ticketList;
    }

    public void setTicketList(List<Ticket> ticketList) {
        this.ticketList = ticketList;
    }

    public List<Chair> getChairList() {
        return chairList;
    }

    public void setChairList(List<Chair> chairList) {
        this.chairList = chairList;
    }

    public String getReservationCode() {
        return reservationCode;
    }

    public void setReservationCode(String reservationCode) {
        this.reservationCode = reservationCode;
    }

    public FilmByCity getFilm() {
        return film;
    }

    public void setFilm(FilmByCity film) {
        this.film = film;
    }

    public String getTicketType() {
        return TicketType;
    }

    /**
     * ticketType must not be null, since equals is called on it. Only the exact value
     * Promotions_Fragment turns isPromo on, and nothing turns it off again, so a later call with
     * another type keeps an earlier promo. A null bin leaves any earlier binSelected in place.
     */
    public void setTicketType(String ticketType, @Nullable String bin) {
        this.TicketType = ticketType;
        if (TicketType.equals("Promotions_Fragment")){
            setPromo(true);
        }
        if (bin != null ) {
            setBinSelected(bin);
        }
    }

    public ArrayList<Seat> getmSeatSelected() {
        return mSeatSelected;
    }

    /**
     * Stores the caller's list itself; because this field is not parceled, it only lasts while
     * this same object is used.
     */
    public void setmSeatSelected(ArrayList<Seat> mSeatSelected) {
        this.mSeatSelected = mSeatSelected;
    }

    public boolean isPromo() {
        return isPromo;
    }

    /**
     * Private so the promo flag can only be set through setTicketType.
     */
    private void setPromo(boolean promo) {
        isPromo = promo;
    }

    public ArrayList<Concession> getmConcessions() {
        return mConcessions;
    }

    public void setmConcessions(ArrayList<Concession> mConcessions) {
        this.mConcessions = mConcessions;
    }

    public Order getOrder() {
        return order;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(theater);
        dest.writeString(hall);
        dest.writeString(date);
        dest.writeString(hour);
        dest.writeString(fullHour);
        dest.writeString(email);
        dest.writeString(idFilm);
        dest.writeString(columna);
        dest.writeString(posToShow);
        // writeStringList and writeTypedList accept null lists, which the constructor reads back
        // as null.
        dest.writeStringList(columnaRelativa);
        dest.writeString(fila);
        dest.writeString(filaRelativa);
        dest.writeString(mAddress);
        dest.writeString(nameTheater);
        dest.writeString(imageUrl);
        dest.writeString(movie);
        dest.writeInt(numbersReserve);
        dest.writeString(reserveEmail);
        dest.writeString(classification);
        dest.writeInt(reserveType);
        dest.writeTypedList(ticketList);
        dest.writeTypedList(chairList);
        dest.writeString(reservationCode);
        // writeParcelable stores the class name before the contents, which lets readParcelable
        // pick the matching CREATOR through the given class loader; a null film or order comes
        // back as null.
        dest.writeParcelable(film, flags);
        dest.writeString(TicketType);
        dest.writeTypedList(mConcessions);
        // isPromo travels as a byte and is read back as true for any nonzero value.
        dest.writeByte((byte) (isPromo ? 1 : 0));
        dest.writeString(binSelected);
        dest.writeParcelable(order, flags);
    }
}
