package com.bellato.cinemarkapp.domain;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.ArrayList;

/**
 * A theater name with its films of the chosen day: the name heads the expandable group of
 * TheatersSessionsAdapter, each film entry is one child item.
 */
public class TheaterWithSessions extends ExpandableGroup<FilmByCity> {

    public TheaterWithSessions(String name, ArrayList<FilmByCity> films) {
        super(name, films);
    }
}
