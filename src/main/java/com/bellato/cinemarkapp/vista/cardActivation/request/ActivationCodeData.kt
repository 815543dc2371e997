/*
 * Groups an email, a language tag and flag, a URL format and optional client fields into one Gson
 * payload, and each property is written under its SerializedName key, so email becomes Email.
 */
package com.bellato.cinemarkapp.vista.cardActivation.request

import com.google.gson.annotations.SerializedName

data class ActivationCodeData (@SerializedName("ActivationUrlFormat") var activationUrlFormat : String,
                               @SerializedName("CustomerLanguageTag") var customerLanguageTag : String,
                               @SerializedName("Email") var email : String,
                               @SerializedName("IsAltLang") var isAltLang : Boolean,
                               @SerializedName("OptionalClientClass") var optionalClientClass : String,
                               @SerializedName("OptionalClientId") var optionalClientId : String)
