/*
 * Holds a loyalty member's profile for Gson, which reads and writes each property under the
 * capitalized JSON key in its SerializedName annotation. UserMemberRequest nests one of these
 * under the key LoyaltyMember.
 */
package com.bellato.cinemarkapp.vista.cardActivation.request

import com.google.gson.annotations.SerializedName

/**
 * Every property is non-null, so Kotlin callers must supply all eleven values.
 */
data class LoyaltyMember(
    @SerializedName("ClubID")var clubID : Int,
    @SerializedName("DateOfBirth") var dateOfBirth : String,
    @SerializedName("Email") var email : String,
    @SerializedName("FirstName")var firstName : String,
    @SerializedName("Gender")var gender: String,
    @SerializedName("LastName") var lastName: String,
    @SerializedName("MemberId") var memberId: String,
    @SerializedName("MemberLevelId") var memberLevelId: Int,
    @SerializedName("NationalID") var nationalID: String,
    @SerializedName("Password") var password: String,
    @SerializedName("UserName") var userName: String
)
