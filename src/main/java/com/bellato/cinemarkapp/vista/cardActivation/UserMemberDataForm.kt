/*
 * Carries a card number, personal details and a password together as one read-only value, and two
 * forms with the same fields are equal.
 */
package com.bellato.cinemarkapp.vista.cardActivation

data class UserMemberDataForm (val numberCard: String,
                               val names: String,
                               val lastNames : String,
                               val dni: String,
                               val email: String,
                               val phone: String,
                               val birthdayFormat: String,
                               val mGender: String,
                               val password : String)
