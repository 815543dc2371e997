package com.bellato.cinemarkapp.events;

import com.bellato.cinemarkapp.domain.FilmByCity;
import com.bellato.cinemarkapp.domain.Theater;

import java.util.ArrayList;

/**
 * Events posted on the app's bus (CinemarkApplication.getEventBus()) between the home screens.
 */
public class Event {

    /** The user picked another city or country; the screens reload their lists. */
    public static class onCityChanged {
        public final String city;

        public onCityChanged(String city) {
            this.city = city;
        }
    }

    /** The theaters of the current country arrived. */
    public static class onTheatersResponse {
        public final ArrayList<Theater> mlist;

        public onTheatersResponse(ArrayList<Theater> mlist) {
            this.mlist = mlist;
        }
    }

    /** The films of the billboard arrived. */
    public static class onFilmsResponse {
        public final ArrayList<FilmByCity> mlist;

        public onFilmsResponse(ArrayList<FilmByCity> mlist) {
            this.mlist = mlist;
        }
    }

    /** The billboard finished loading its movies. */
    public static class onMoviesResponse {
        public final String message;

        public onMoviesResponse(String message) {
            this.message = message;
        }
    }
}
