package com.bellato.cinemarkapp.net.responses

import com.bellato.cinemarkapp.domain.TheaterTariff

/**
 * The CMS posts of a theater; the first one holds the price table.
 */
class GetTariffResponse {
    var posts: ArrayList<TheaterTariff>? = null
}
