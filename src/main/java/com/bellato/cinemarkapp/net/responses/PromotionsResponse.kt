package com.bellato.cinemarkapp.net.responses

import com.bellato.cinemarkapp.domain.Promotion

class PromotionsResponse {
    /**
     * The JSON key must be "promotions"; reading it unset throws.
     */
    lateinit var promotions: ArrayList<Promotion>
}
