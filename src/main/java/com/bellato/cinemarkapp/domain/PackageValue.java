package com.bellato.cinemarkapp.domain;

/**
 * A package line of the purchase e-mail.
 */
public class PackageValue {
    private String value;
    private String message;

    public PackageValue(String value, String message) {
        this.value = value;
        this.message = message;
    }
}
