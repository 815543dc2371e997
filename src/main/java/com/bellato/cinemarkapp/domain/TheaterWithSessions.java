package com.bellato.cinemarkapp.domain;

import java.util.ArrayList;

/**
 * A theater name with its films of the chosen day.
 */
public class TheaterWithSessions {
    private String name;
    private ArrayList<FilmByCity> films;

    public TheaterWithSessions(String name, ArrayList<FilmByCity> films) {
        this.name = name;
        this.films = films;
    }
}
