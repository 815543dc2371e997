/*
 * Gson-mapped member payload: a user session id plus five boolean flags that default to true.
 */
package pe.brisalin.cinemark.domain

import com.google.gson.annotations.SerializedName

/**
 * Only userSessionId must be passed to the constructor; any flag left out stays true.
 */
data class MemberItem(
    @SerializedName("UserSessionId")
    var userSessionId: String,
    @SerializedName("GetAdvanceBooking")
    var getAdvanceBooking: Boolean = true,
    @SerializedName("GetAdvanceSeatingRecognitions")
    var getAdvanceSeatingRecognitions: Boolean = true,
    @SerializedName("GetConcessions")
    var getConcessions: Boolean = true,
    @SerializedName("GetDiscounts")
    var getDiscounts: Boolean = true,
    @SerializedName("GetTicketTypes")
    var getTicketTypes: Boolean = true
)
