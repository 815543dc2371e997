package com.bellato.cinemarkapp.domain;

/**
 * A CMS post of a theater whose HTML description holds the price table.
 */
public class TheaterTariff {
    private String description;

    public String getDescription() {
        return description;
    }
}
