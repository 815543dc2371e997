package com.bellato.cinemarkapp.domain;

/**
 * A row of the reports list.
 */
public class Report {
}
