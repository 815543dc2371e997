/*
 * Adds to BaseResponse a Country list read from the JSON key value and a string from
 * odata.metadata; each stays null when its key is absent.
 */
package com.bellato.cinemarkapp.net.responses

import com.bellato.cinemarkapp.domain.Country
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CountriesResponse : BaseResponse() {
    @Expose
    @SerializedName("value")
    var value: List<Country>? = null

    @Expose
    @SerializedName("odata.metadata")
    var odataMetadata: String? = null
}
