/*
 * Gson reads the ConcessionTabs JSON array into a list of ConcessionTab values.
 */
package com.bellato.cinemarkapp.net.responses

import com.google.gson.annotations.SerializedName

data class ConcessionTabsResponse(
    @SerializedName("ConcessionTabs")
    var concessionTabs: List<ConcessionTab>
)
