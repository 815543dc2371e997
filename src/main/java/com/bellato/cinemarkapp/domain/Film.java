package com.bellato.cinemarkapp.domain;

/**
 * A scheduled film, as the sessions query names it.
 */
public class Film {
    public String ScheduledFilmId;
}
