/*
 * Gson body whose annotations write the properties under the keys CreateIfNotFound and MemberId.
 */
package com.bellato.cinemarkapp.vista.cardActivation.request

import com.google.gson.annotations.SerializedName

data class AccountActivationRequest (@SerializedName("CreateIfNotFound") var createIfNotFound : Boolean,
                                     @SerializedName("MemberId") var memberId : String)
