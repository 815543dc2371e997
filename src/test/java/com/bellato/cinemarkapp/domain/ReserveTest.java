/*
 * Checks that a reserve made from a midnight session shows the original show date with the hour of
 * the moved showtime.
 */
package com.bellato.cinemarkapp.domain;

import static org.junit.Assert.assertEquals;

import com.bellato.cinemarkapp.util.DateUtils;

import org.junit.Test;

public class ReserveTest {

    @Test
    public void midnightReserveTakesTheOriginalDateAndTheMovedHour() {
        Session session = new Session();
        session.setMidnight(true);
        session.setShowTimeOriginal("2020-05-02T00:05:00");
        session.setShowtime(DateUtils.changeMidnight("2020-05-02T00:05:00"));

        Reserve reserve = Reserve.initWithReserve(session, "1", "a@b.c", "", "", "Cine", "Film", "", "");

        assertEquals(DateUtils.getFormatDetail("2020-05-02T00:05:00"), reserve.getDate());
        // The hour text is made upper case, without dots and with plain spaces, so that locale
        // variants of the time compare equal.
        assertEquals("11:55 PM", reserve.getHour().toUpperCase().replace(".", "").replace("\u00a0", " "));
    }
}
