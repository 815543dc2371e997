/*
 * Wraps the EasyPrefs Prefs store to keep the logged-in user's profile and loyalty balance between
 * sessions. saveUserPreferencesVista writes the profile and raises the login flag, and currentUser
 * later rebuilds login credentials from the stored username and password. checkBalanceLoyalty
 * picks a cashback balance, tags it with whether its club is in the country list, and stores it as
 * JSON for balancePointCurrent to parse back. All methods share the one Prefs store, so
 * clearPreferences wipes the profile and the balance together.
 */
package com.bellato.cinemarkapp.util

import com.bellato.cinemarkapp.domain.BalanceLoyalty
import com.bellato.cinemarkapp.domain.ValidateUser
import com.bellato.cinemarkapp.nottifca.configuration.CountryConfigurationServicies
import com.pixplicity.easyprefs.library.Prefs

object SharedPreferencesHelper {
    //Constantes user
    const val PARAM_USER_USERNAME = "com.android.android.username"
    const val PARAM_USER_PASSWORD = "com.android.android.password"
    const val PARAM_USER_FULLNAME = "com.android.android.fullname"
    const val PARAM_USER_MAIL = "com.android.android.mail"
    const val PARAM_USER_DOCUMENT = "com.android.android.document"
    const val PARAM_USER_PHONE = "com.android.android.phone"
    const val PARAM_USER_CARD = "com.android.android.card"
    const val PARAM_USER_ISLOGGED = "com.android.android.isLogged"
    const val PARAM_USER_EXPIRATION = "com.android.android.expiration"
    const val PARAM_USER_GENDER = "com.android.android.gender"
    const val PARAM_USER_BIRTHDATE = "com.android.android.birthdate"
    const val PARAM_USER_CLUB_ID = "com.android.android.club_id"
    const val PARAM_USER_HAS_CARD = "com.android.android.hasCard"
    const val PARAM_USER_MEMBER_ID = "com.android.android.member_id"
    const val PARAM_USER_USER_SESSION = "com.android.android.user_session"
    const val PARAM_USER_GUEST_SESSION = "com.android.android.guest_user_session"
    const val PARAM_BALANCE_POINTS = "com.android.android.balance"
    const val PARAM_USER_NAME = "com.android.android.name"
    const val PARAM_USER_LASTNAME = "com.android.android.lastname"
    const val PARAM_USER_MEMBER_LEVEL_ID = "com.android.member_level_id"
    const val PARAM_USER_MEMBER_LEVEL_NAME = "com.android.member_level_name"
    const val PARAM_PRUCHASE_PROMO_FLOW = "com.android.android.promo"
    const val REGISTRATION_COMPLETE = "com.android.android.registrationComplete"

    const val KEY_NOTIFICATION_NAME = "key_notification_name"
    const val KEY_NOTIFICATION_SEQUENCE_ID = "key_notification_sequence_id"
    const val KEY_NAME_COUNTRY = "key_name_country"

    @JvmStatic
    @JvmName("saveString")
    fun saveString(key: String, value: String) {
        Prefs.putString(key, value)
    }

    @JvmStatic
    @JvmName("saveBoolean")
    fun saveBoolean(key: String, value: Boolean) {
        Prefs.putBoolean(key, value)
    }

    @JvmStatic
    @JvmName("saveInt")
    fun saveInt(key: String, value: Int) {
        Prefs.putInt(key, value)
    }

    /**
     * An absent key reads as an empty string, so callers cannot tell a missing value from a stored
     * empty one.
     */
    @JvmStatic
    fun loadString(key: String): String = Prefs.getString(key, "")

    /**
     * An absent key reads as false, which makes an unset login flag look like a logged-out user.
     */
    @JvmStatic
    fun loadBoolean(key: String): Boolean = Prefs.getBoolean(key, false)

    @JvmStatic
    fun loadInt(key: String): Int = Prefs.getInt(key, 0)

    @JvmStatic
    @JvmName("clearEventPush")
    fun clearEventPush() {
        // Only the notification name is reset; the sequence id and country name keys keep their
        // values.
        Prefs.putString(KEY_NOTIFICATION_NAME, null)
    }

    fun clearPreferences() {
        // Removes every entry in the store, including the balance and the login flag, not only the
        // keys declared above.
        Prefs.clear()
    }

    fun saveUserPreferencesVista(
        gender: String,
        birthday: String,
        document: String,
        clubId: String,
        MemberLevelName: String,
        memberLevelId: Int,
        memberId: String,
        hasCard: Boolean,
        username: String,
        password: String,
        sessionId: String?,
        phone: String,
        name: String,
        lastname: String,
        card: String,
        expirationDate: String
    ) {
        Prefs.putString(PARAM_USER_USERNAME, username)
        Prefs.putString(PARAM_USER_DOCUMENT, document)
        // currentUser runs this value through AESCrypt.decrypt, so it must be stored in a form
        // that method accepts, or memberPassword comes back null.
        Prefs.putString(PARAM_USER_PASSWORD, password)
        Prefs.putString(PARAM_USER_USER_SESSION, sessionId)
        Prefs.putString(PARAM_USER_MEMBER_ID, memberId)
        Prefs.putString(PARAM_USER_PHONE, phone)
        // The username is written again as the mail address, so both keys always hold the same
        // value.
        Prefs.putString(PARAM_USER_MAIL, username)
        Prefs.putString(PARAM_USER_NAME, name)
        Prefs.putString(PARAM_USER_LASTNAME, lastname)
        Prefs.putString(PARAM_USER_CARD, card)
        // Joins with a single space, e.g. "Ana" and "Mora" give "Ana Mora"; an empty lastname
        // leaves a trailing space.
        val fullName = String.format("%s%s%s", name, " ", lastname)
        Prefs.putString(PARAM_USER_FULLNAME, fullName)
        // The login flag is raised on every save, whatever values were passed.
        Prefs.putBoolean(PARAM_USER_ISLOGGED, true)
        Prefs.putString(PARAM_USER_EXPIRATION, expirationDate)
        Prefs.putInt(PARAM_USER_MEMBER_LEVEL_ID, memberLevelId)
        Prefs.putString(PARAM_USER_MEMBER_LEVEL_NAME, MemberLevelName)
        Prefs.putString(PARAM_USER_CLUB_ID, clubId)
        Prefs.putString(PARAM_USER_GENDER, gender)
        Prefs.putString(PARAM_USER_BIRTHDATE, birthday)
        Prefs.putBoolean(PARAM_USER_HAS_CARD, hasCard)
    }

    /**
     * Builds a new ValidateUser on every read, so nothing is cached between calls.
     */
    val currentUser: ValidateUser
        get() {
            val validateUser = ValidateUser()
            validateUser.memberLogin = loadString(PARAM_USER_USERNAME)
            var decrypt: String? = null
            try {
                // A decryption failure is printed and swallowed, leaving memberPassword null
                // instead of throwing to the caller.
                decrypt = AESCrypt.decrypt(loadString(PARAM_USER_PASSWORD))
            } catch (e: Exception) {
                e.printStackTrace()
            }
            validateUser.memberPassword = decrypt
            validateUser.setReturnMember(true)
            val guid: String = Util.GUID()
            // A fresh GUID is generated on each access, so two reads of currentUser carry
            // different session ids.
            validateUser.userSessionId = guid.replace("-", "")
            return validateUser
        }

    fun saveBalancePoint(loyalty: BalanceLoyalty) {
        Prefs.putString(PARAM_BALANCE_POINTS, loyalty.serializeToJson())
    }

    val balancePointCurrent: BalanceLoyalty?
        get() {
            val balance = Prefs.getString(PARAM_BALANCE_POINTS, "")
            // An empty string, which is also the default for a missing key, maps to null; anything
            // else is parsed by BalanceLoyalty.create from the JSON written by saveBalancePoint.
            return if (balance == "") null else BalanceLoyalty.create(balance)
        }

    fun clearBalanceLoyalty() {
        // Called when no cashback balance is found, so balancePointCurrent does not keep returning
        // a card from an earlier check.
        Prefs.putString(PARAM_BALANCE_POINTS, null)
    }

    /**valida que tarjeta disponible sea cashback y tarjeta del pais y la guarda*/
    fun checkBalanceLoyalty(
        balanceList: List<BalanceLoyalty>,
        clubId: Int
    ) {
        var balanceLoyaltyCurrent: BalanceLoyalty? = null
        // Takes the first entry whose name contains Cashback in any letter case, e.g. names
        // Points, MyCASHBACK and Cashback2 select MyCASHBACK; an empty list or no match clears the
        // stored balance.
        for (memberCardPoints in balanceList) {
            val typeCheck = memberCardPoints.name
            if (typeCheck.contains("Cashback", ignoreCase = true)) {
                balanceLoyaltyCurrent = memberCardPoints
                break
            }
        }
        if (balanceLoyaltyCurrent != null) {
            validateClub(balanceLoyaltyCurrent, clubId)
        } else {
            clearBalanceLoyalty()
        }
    }

    /**validar club, para ver si tiene saldo de VistaMembers**/
    private fun validateClub(
        balanceLoyaltyCurrent: BalanceLoyalty,
        clubId: Int
    ) {
        // The club list stored under this key decides whether clubId belongs to the country; the
        // balance is saved whatever the answer is.
        val codes = Util.getKeyFromDatabase(NottificaKeys.VISTA_CLUBS_BY_COUNTRIES)
        val validateClub = CountryConfigurationServicies(codes)
        val existClub = validateClub.verifyIfYouBelongToClub(clubId)
        //guarda si el club pertenece a la lista del pais
        balanceLoyaltyCurrent.validateClubId = existClub
        saveBalancePoint(balanceLoyaltyCurrent)
    }
}
