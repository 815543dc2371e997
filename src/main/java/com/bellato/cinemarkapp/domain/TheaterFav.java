package com.bellato.cinemarkapp.domain;

/**
 * A theater id and whether it is a favourite.
 */
public class TheaterFav {
    private boolean fav;
    private String id;

    public TheaterFav(boolean fav, String id) {
        this.fav = fav;
        this.id = id;
    }

    public boolean isFav() {
        return fav;
    }

    public String getId() {
        return id;
    }
}
