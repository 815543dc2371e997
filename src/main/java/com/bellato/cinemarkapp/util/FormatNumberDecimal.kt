/*
 * Renders a Double with two decimals, rounding toward negative infinity, so 2.499 gives "2.49" and
 * -1.001 gives "-1.01"; null gives "0.00".
 */
package com.bellato.cinemarkapp.util

import java.math.BigDecimal
import java.math.RoundingMode

object FormatNumberDecimal {

    @JvmStatic
    fun format(input: Double?): String {

        return input?.let {
            val number = BigDecimal.valueOf(input).setScale(2, RoundingMode.FLOOR)
            return number.toString()
        } ?: "0.00"
    }
}
