/*
 * Holds a lateinit ConcessionItems list; reading it before anything sets it throws
 * UninitializedPropertyAccessException.
 */
package com.bellato.cinemarkapp.net.responses

import com.bellato.cinemarkapp.domain.Concession

class ConsessionsResponse {
    lateinit  var ConcessionItems : ArrayList<Concession>
}
