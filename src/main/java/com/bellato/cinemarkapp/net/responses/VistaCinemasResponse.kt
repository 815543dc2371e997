/*
 * OData cinema list. "value" is null, not empty, when the key is missing.
 */
package com.bellato.cinemarkapp.net.responses

import com.bellato.cinemarkapp.domain.Theater

class VistaCinemasResponse : BaseResponse() {
    var value: ArrayList<Theater>? = null
}
