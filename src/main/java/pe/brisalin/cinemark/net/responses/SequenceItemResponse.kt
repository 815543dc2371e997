/*
 * Maps a JSON response through Gson, binding each key named in @SerializedName to a property and
 * extending BaseResponseVista.
 */
package pe.brisalin.cinemark.net.responses

import com.bellato.cinemarkapp.net.responses.BaseResponseVista
import com.google.gson.annotations.SerializedName

/**
 * Only ticketTypeList has a typed element; the other fields are declared as Any, so Gson builds
 * them from its own generic types.
 */
data class SequenceItemResponse(
        @SerializedName( "AdvanceBookingList" )
        var advanceBookingList: Any,
        @SerializedName( "AdvanceSeatingList" )
        var advanceSeatingList: List<Any>,
        @SerializedName( "ConcessionList" )
        var concessionList: List<Any>,
        @SerializedName( "DiscountList" )
        var discountList: List<Any>,
        @SerializedName( "TicketTypeList" )
        var ticketTypeList: List<TicketTypeLoyalty>

): BaseResponseVista()
