package com.bellato.cinemarkapp.domain;

/**
 * A part of a request body of this name; no code in the app fills it yet.
 */
public class CardToDelete {
}
