/*
 * OData session list. "value" stays null when the key is missing from the JSON.
 */
package com.bellato.cinemarkapp.net.responses

import com.bellato.cinemarkapp.domain.Session

class SessionsResponse : BaseResponse() {
    var value: ArrayList<Session>? = null
}
