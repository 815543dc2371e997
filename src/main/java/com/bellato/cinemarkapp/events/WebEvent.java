package com.bellato.cinemarkapp.events;

/**
 * Bus events about the web services.
 */
public class WebEvent {

    /** A service answered with an error. */
    public static class UnsucessfullResponse {
    }
}
