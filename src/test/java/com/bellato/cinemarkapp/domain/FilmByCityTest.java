/*
 * Parses a film from JSON shaped like the feed with Gson, attaches a chosen session and a theater,
 * then writes it into a Parcel and reads it back. The assertions show which nested data must
 * survive that round trip: the corporate id, the sessions with their screen number and attributes,
 * and the theater.
 */
package com.bellato.cinemarkapp.domain;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Parcel;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FilmByCityTest {

    @Test
    public void filmFromTheFeedKeepsSessionFormatsAndTheaterThroughAParcel() {
        Gson gson = new Gson();
        FilmByCity film = gson.fromJson("{\"ID\":\"F1\",\"Title\":\"Pelicula\",\"CorporateFilmId\":\"HO01\","
                + "\"Cast\":[{\"ID\":\"1\",\"FirstName\":\"Ana\"}],"
                + "\"Sessions\":[{\"SessionId\":\"77\",\"Showtime\":\"2020-05-01T19:30:00\",\"ScreenNumber\":4,"
                + "\"Attributes\":[{\"ID\":\"a\",\"ShortName\":\"3D\",\"Description\":\"3D\"}]}]}", FilmByCity.class);
        // The selected session is held apart from the session list, so the round trip is checked
        // for both.
        film.setSessionSeleceted(film.getSessions().get(0));
        film.setTheater(gson.fromJson("{\"ID\":\"12\",\"Name\":\"Cine Norte\",\"Latitude\":\"13.7\",\"Longitude\":\"-89.2\"}", Theater.class));

        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(film, 0);
        // Rewinding to the start is needed before reading; without it readParcelable would start
        // after the written data.
        parcel.setDataPosition(0);
        FilmByCity copy = parcel.readParcelable(FilmByCity.class.getClassLoader());

        assertEquals("HO01", copy.getCorporateFilmId());
        assertEquals("77", copy.getSessionSeleceted().getSessionId());
        // ScreenNumber comes from a JSON number and must stay an int through the parcel.
        assertEquals(4, copy.getSessions().get(0).getScreenNumber());
        assertEquals("3D", copy.getSessionSeleceted().getAttributes().get(0).getShortName());
        assertEquals("12", copy.getTheater().getId());
        assertEquals("Cine Norte", copy.getTheater().name);
        assertEquals("-89.2", copy.getTheater().getLongitude());
    }
}
