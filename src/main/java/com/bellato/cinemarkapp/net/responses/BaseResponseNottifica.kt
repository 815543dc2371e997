package com.bellato.cinemarkapp.net.responses

import com.google.gson.annotations.SerializedName

/**
 * Base of the Nottifica responses: callers check "success" and a "status" of 200 in the body.
 */
open class BaseResponseNottifica {
    @SerializedName("success")
    var isSuccess: Boolean = false

    var status: Int = 0

    var message: String = ""
}
