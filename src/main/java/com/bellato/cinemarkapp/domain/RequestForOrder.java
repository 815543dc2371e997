/*
 * Holds two booleans, IncludeApplePassBook and IncludeICal, fixed by the constructor and never
 * exposed through accessors.
 */
package com.bellato.cinemarkapp.domain;

public class RequestForOrder {
    private boolean IncludeApplePassBook;
    private boolean IncludeICal;

    public RequestForOrder(boolean includeApplePassBook, boolean includeICal) {
        IncludeApplePassBook = includeApplePassBook;
        IncludeICal = includeICal;
    }
}
