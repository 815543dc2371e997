/*
 * Concession order request body serialized by Gson. Annotated fields map to capitalised JSON keys,
 * the others keep their property names, and the flags carry fixed defaults. The lateinit ids and
 * concessions must be assigned before Kotlin reads them.
 */
package com.bellato.cinemarkapp.domain

import com.google.gson.annotations.SerializedName

class ConcessionOrder {
    @SerializedName("CinemaId")
    lateinit var cinemaId: String
    @SerializedName("UserSessionId")
    lateinit var userSessionId: String
    @SerializedName("OptionalClientId")
    lateinit var optionalClientId: String
    var ReturnSeatData = false
    var UserSelectedSeatingSupported = false
    var ReturnOrder = true
    var ProcessOrderValue = true
    var SkipAutoAllocation = true
    var ReturnDiscountInfo = true
    var OptionalClientClass = "WWW"
    @SerializedName("Concessions")
    lateinit var concessions: ArrayList<ConcessionItemOrder>
}
