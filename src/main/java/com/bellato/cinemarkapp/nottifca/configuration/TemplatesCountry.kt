/*
 * Picks the numeric email template ids for the country saved in app settings. getTemplate reads
 * that setting, maps it through Country.CountryName.from and returns the matching TemplateEmail
 * constant. Each constant supplies three ids, one for purchase, one for concession and one for
 * booking emails. In every constant the booking id is the purchase id plus one, and the concession
 * ids lie in the 2000s.
 */
package com.bellato.cinemarkapp.nottifca.configuration

import com.bellato.cinemarkapp.domain.Country
import com.bellato.cinemarkapp.util.SharedPreferencesHelperAppSettings

class TemplatesCountry {

    /*   Se usa el template del pais de donde es el usuario
     * Si el pais no se reconoce se usa DEFAULT
     */
    enum class TemplateEmail(){

        EL_SALVADOR {
            override fun purchase(): Int = 1011

            override fun concession(): Int = 2004

            override fun booking(): Int = 1012
        },

        NICARAGUA {
            override fun purchase(): Int = 1015

            override fun concession(): Int = 2006

            override fun booking(): Int = 1016
        },

        GUATEMALA {
            override fun purchase(): Int = 1009

            override fun concession(): Int = 2003

            override fun booking(): Int = 1010
        },

        COSTA_RICA {
            override fun purchase(): Int = 1017

            override fun concession(): Int = 2007

            override fun booking(): Int = 1018
        },

        PANAMA {
            override fun purchase(): Int = 1019

            override fun concession(): Int = 2008

            override fun booking(): Int = 1020
        },

        HONDURAS {
            override fun purchase(): Int = 1013

            override fun concession(): Int = 2005

            override fun booking(): Int = 1014
        },

        CURACAO {
            override fun purchase(): Int = 1021

            override fun concession(): Int = 2009

            override fun booking(): Int = 1022

        },
        /**
         * DEFAULT returns the same ids as GUATEMALA (1009, 2003, 1010), so any country that isn't
         * recognized receives Guatemala's templates.
         */
        DEFAULT {
            override fun purchase(): Int = 1009

            override fun concession(): Int = 2003

            override fun booking(): Int = 1010

        };

        /**
         * Every constant must override all three functions, so adding a country constant without
         * them fails to compile.
         */
        abstract fun purchase(): Int
        abstract fun concession(): Int
        abstract fun booking(): Int
    }

    companion object {

        @JvmStatic
        fun getTemplate():TemplateEmail {
            val nameCountry = SharedPreferencesHelperAppSettings.loadString(
                "com.android.current_country")
            // For example, a stored name that from maps to PANAMA yields PANAMA, whose purchase,
            // concession and booking ids are 1019, 2008 and 1020.
            return when (Country.CountryName.from(nameCountry)) {
                Country.CountryName.EL_SALVADOR -> TemplateEmail.EL_SALVADOR

                Country.CountryName.GUATEMALA -> TemplateEmail.GUATEMALA

                Country.CountryName.HONDURAS ->  TemplateEmail.HONDURAS

                Country.CountryName.COSTA_RICA -> TemplateEmail.COSTA_RICA

                Country.CountryName.PANAMA -> TemplateEmail.PANAMA

                Country.CountryName.CURACAO -> TemplateEmail.CURACAO

                Country.CountryName.NICARAGUA -> TemplateEmail.NICARAGUA

              else -> {
                   TemplateEmail.DEFAULT
                }

            }
        }

    }

}
