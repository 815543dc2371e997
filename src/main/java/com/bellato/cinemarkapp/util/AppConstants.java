package com.bellato.cinemarkapp.util;

/**
 * Values shared by the payment reports.
 */
public class AppConstants {

    /** Tax rate applied to the service charge (16%, as Util.calculateSurchargeIVA). */
    public static final double IVA = 0.16;
}
