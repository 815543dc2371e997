/*
 * Country data read from JSON through Gson, using the Expose and SerializedName mappings. A
 * companion helper trims a country name down to the text before its first comma. The nested enum
 * maps display names to flag drawables. Its from() lookup never throws; any unmatched name falls
 * back to DEFAULT and its generic icon.
 */
package com.bellato.cinemarkapp.domain

import com.bellato.cinemarkapp.R
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Country {

    @Expose
    @SerializedName("Name")
    var name: String? = null

    @Expose
    @SerializedName("AreaCode")
    var areaCode: String? = null

    @Expose
    @SerializedName("ID")
    var id: String? = null

    @Expose
    @SerializedName("ClientId")
    var clientId: String? = null

    @Expose
    @SerializedName("IsOnlyAvailableToClient")
    var isOnlyAvailableToClient: Boolean? = null

    companion object {
        const val PANAMA_NAME = "Panamá"
        // Keeps only the part of the name before the first comma
        fun removeNameCountry(name: String): String {
            // The first comma run and everything after it are replaced by just the commas, then
            // all commas are removed. "San José, Costa Rica" becomes "San José", and a name
            // without a comma is unchanged.
            return name.replaceFirst("(\\,+).*".toRegex(), "$1").replace(",".toRegex(), "")
        }
    }

    /**
     * Each constant pairs the exact name used for lookup with a flag drawable, which the
     * constant's own override of resource provides.
     */
    enum class CountryName(val nameCountry: String) {
        EL_SALVADOR("El Salvador") {
            override val resource: Int
                get() =
                    R.drawable.flag_elsalvador
        },
        NICARAGUA("Nicaragua") {
            override val resource: Int
                get() =
                    R.drawable.flag_nicaragua

        },
        GUATEMALA("Guatemala") {
            override val resource: Int
                get() =
                    R.drawable.flag_guatemala

        },
        COSTA_RICA("Costa Rica") {
            override val resource: Int
                get() =
                    R.drawable.flag_costarica

        },
        PANAMA("Panama") {
            override val resource: Int
                get() =
                    R.drawable.flag_panama

        },
        HONDURAS("Honduras") {
            override val resource: Int
                get() =
                    R.drawable.flag_honduras

        },
        CURACAO("Curacao") {
            override val resource: Int
                get() =
                    R.drawable.flag_curacao

        },
        DEFAULT("defaultError") {
            override val resource: Int
                get() =
                    R.drawable.ic_products

        };

        /**
         * Every constant, DEFAULT included, overrides this, so resource always yields a drawable.
         */
        abstract val resource: Int

        companion object {
            /**
             * Matching is exact and case-sensitive, so "panama" finds nothing. When nothing
             * matches, first throws NoSuchElementException, which is caught and logged, and
             * DEFAULT is returned.
             */
            fun from(findValue: String): CountryName {
                return try {
                    values().first { it.nameCountry == findValue }
                } catch (e: Exception) {
                    e.printStackTrace()
                    DEFAULT
                }
            }
        }
    }
}
