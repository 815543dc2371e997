/*
 * Holds static constants, here the status string for a successful response.
 */
package com.bellato.cinemarkapp.util;

public class VistaConstans {
    /**
     * Constantes de respuesta
     */
    public static final String RESPONSE_SUCCESSFUL = "0";
}
