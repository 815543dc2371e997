package com.bellato.cinemarkapp.net.responses

import com.bellato.cinemarkapp.domain.LoyaltyMember

/**
 * The member validation (login). Callers read the keys under their JSON names; "Result" 17 or 18
 * means wrong credentials.
 */
class ValidateUserResponse {
    val LoyaltyMember: LoyaltyMember? = null
    val Result: Int = 0
    val ErrorDescription: String? = null
}
