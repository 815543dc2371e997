/*
 * Converts between cents and whole units; an Int result is rounded, so 250 becomes 3.
 */
package com.bellato.cinemarkapp.util

fun <T : Number> T.centsToCurrentCurrency(): T {

    return if (this is Int) {
        Math.round(this.toDouble() / 100.00).toInt() as T
    } else {
        (this.toDouble() / 100.0) as T
    }
}

fun Int.getInCents(): Int = this * 100
