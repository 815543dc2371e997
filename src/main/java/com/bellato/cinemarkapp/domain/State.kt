/*
 * Enumerates transaction states; each constant carries a lowercase Spanish label in its state
 * property.
 */
package com.bellato.cinemarkapp.domain

enum class State (val state: String) {
    PENDING("pendiente"),
    APPROVED("aprobado"),
    CONFIRMED("confirmado"),
    ERROR("error"),
    REJECTED("rechazado"),
    REFUND("devuelto"),
    PENDING_REFUND("pendiente por devolver"),
    ERROR_REFUND("error en devolución")
}
