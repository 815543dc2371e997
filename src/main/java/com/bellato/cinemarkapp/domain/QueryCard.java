package com.bellato.cinemarkapp.domain;

/**
 * The body of CinemarkApi's request of this name; no code in the app fills it yet.
 */
public class QueryCard {
}
