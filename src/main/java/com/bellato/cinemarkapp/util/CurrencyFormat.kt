/*
 * Formats amounts for one chosen currency through a single shared instance. Construction builds a
 * map from each currency to a locale that uses it. changeCurrency must run before format, or
 * format returns a single space.
 */
package com.bellato.cinemarkapp.util

import java.text.NumberFormat
import java.util.Comparator
import java.util.Currency
import java.util.Locale
import java.util.SortedMap
import java.util.TreeMap

/**
 * Use to format numeric data according to the country
 */
class CurrencyFormat {

    /**
     * Keyed and ordered by currency code. When several locales share a currency, the last one
     * listed wins, and the catch skips locales with no currency.
     */
    var currencyLocaleMap: SortedMap<Currency, Locale> = TreeMap<Currency, Locale>(Comparator { c1, c2 -> c1.currencyCode.compareTo(c2.currencyCode) })
    var formatNumber: NumberFormat? = null

    init {
        for (locale in Locale.getAvailableLocales()) {
            var currency: Currency? = null
            try {
                currency = Currency.getInstance(locale)
                currencyLocaleMap[currency] = locale
            } catch (e: Exception) {

            }
        }
    }

    companion object {
        private val mInstance = CurrencyFormat()

        @Synchronized
        fun getInstance(): CurrencyFormat {
            return mInstance
        }
    }

    private fun getCurrencySymbol(currencyCode: String): String? {

        val currency: Currency? = Currency.getInstance(currencyCode)
        return currency?.getSymbol(currencyLocaleMap[currency])
    }

    fun changeCurrency(code: String) {

        val currency = Currency.getInstance(code)
        // Digit grouping and decimals always follow German conventions, whatever the currency.
        formatNumber = NumberFormat.getCurrencyInstance(Locale.GERMANY)
        formatNumber?.currency = currency
    }

    fun format(value: Double): String {

        var nameCurrency = ""
        var valueCurrency = ""
        formatNumber?.let {
            val stringMonetary = it.format(value)
            nameCurrency = getCurrencySymbol(formatNumber?.currency?.currencyCode!!)!!
            // Strips "$" and the ISO code, leaving digits for the mapped locale's symbol to
            // prefix. A symbol of "ft" in any case prints as "Fl".
            valueCurrency = stringMonetary.replace("$", "").replace(formatNumber?.currency?.currencyCode!!, "")
        }
        return "${if (nameCurrency.toLowerCase() == "ft") "Fl" else nameCurrency} $valueCurrency"
    }

}
