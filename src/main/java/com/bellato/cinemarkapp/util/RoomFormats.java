/*
 * Declares four room format values; their ordinals follow declaration order.
 */
package com.bellato.cinemarkapp.util;

public enum RoomFormats {
    PREMIER, DBOX, BISTRO, GENERAL
}
