package com.bellato.cinemarkapp.ui;

/**
 * The premium formats a schedule suggestion offers: XD, D-BOX, or both.
 */
public enum SuggestionType {
    XD, DBOX, XDDBOX
}
