package com.bellato.cinemarkapp.domain

class ConcessionOrder {
    /**
     * CinemaId, UserSessionId, OptionalClientId and Concessions throw if read before being
     * assigned.
     */
    lateinit var CinemaId: String
    lateinit var UserSessionId: String
    lateinit var OptionalClientId: String
    var ReturnSeatData = false
    var UserSelectedSeatingSupported = false
    var ReturnOrder = true
    var ProcessOrderValue = true
    var SkipAutoAllocation = true
    var ReturnDiscountInfo = true
    var OptionalClientClass = "WWW"
    lateinit var Concessions: ArrayList<ConcessionItemOrder>
}
