/*
 * Holds string keys as compile-time constants inside the companion object of an interface, so
 * callers read them as NottificaKeys.NAME without implementing the interface. Of these keys, the
 * shown code reads only VISTA_CLUBS_BY_COUNTRIES, which SharedPreferencesHelper.validateClub
 * passes to Util.getKeyFromDatabase to get the club list it checks a loyalty balance against.
 */
package com.bellato.cinemarkapp.util

interface NottificaKeys {
    companion object {
        const val TICKET_THRESHOLD_PRICE = "TicketThresholdPrice"
        const val TICKET_FEE_PRICE = "TicketFeePrice"
        const val TICKET_FEE_PERCENTAGE = "TicketFeePercentage"

        const val VISTA_CLUBS_BY_COUNTRIES = "VistaClubsByCountries"

        /**currency change credomatic*/
        const val CW_CHANGE_CONVERSION_RATE = "CW_change_value_Credomatic"

        /**call to rate app dialog*/
        const val SHOW_DIALOG_RATE_APP = "userShouldRateApp"

        //images banner and catalogs
        const val IMG_BANNER_PREMIER = "banner_premier"
        const val IMG_CARD_PREMIER = "card_premier"
        const val IMG_BANNER_BISTRO = "banner_bistro"
        const val IMG_CARD_BISTRO = "card_bistro"
        const val IMG_BANNER_3D = "banner_3d"
        const val IMG_CARD_3D = "card_3d"
        const val IMG_BANNER_XD = "banner_xd"
        const val IMG_CARD_XD = "card_xd"
        const val IMG_BANNER_DBOX = "banner_dbox"
        const val IMG_CARD_DBOX = "card_dbox"

        // infographics
        const val IMG_INFOGRAPHIC_PREMIER = "infographics_premier"
        const val IMG_INFOGRAPHIC_BISTRO = "infographics_bistro"
        const val IMG_INFOGRAPHIC_3D = "infographics_3d"
        const val IMG_INFOGRAPHIC_XD = "infographics_xd"
        const val IMG_INFOGRAPHIC_DBOX = "infographics_dbox"
    }
}
