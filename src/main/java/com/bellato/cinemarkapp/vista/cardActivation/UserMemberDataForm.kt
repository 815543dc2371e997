package com.bellato.cinemarkapp.vista.cardActivation

/**
 * Every field is a String, date of birth included; no format or emptiness check happens here.
 */
data class UserMemberDataForm (val numberCard: String,
                               val names: String,
                               val lastNames : String,
                               val identificationNumber: String,
                               val mail: String,
                               val numberPhone: String,
                               val dateOfBirth: String,
                               val gender: String,
                               val password : String)
