package com.bellato.cinemarkapp.net.responses

import com.google.gson.annotations.SerializedName

/**
 * Base of the Vista REST responses: "Result" is 0 on success, "ErrorDescription" tells why not.
 */
open class BaseResponseVista {
    @SerializedName("Result")
    var result: Int = 0

    @SerializedName("ErrorDescription")
    var errorDescription: String? = null
}
