package com.bellato.cinemarkapp.net.responses

import com.bellato.cinemarkapp.domain.Promotion

class PromotionsResponse {
    var promotions: ArrayList<Promotion>? = null
}
