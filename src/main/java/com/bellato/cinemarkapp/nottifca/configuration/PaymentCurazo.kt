/*
 * Converts a payment total by dividing it by a rate read from the database under the key
 * CW_change_value_Credomatic.
 */
package com.bellato.cinemarkapp.nottifca.configuration

import com.bellato.cinemarkapp.util.Util

class PaymentCurazo {

    companion object {

        fun currencyConversion(totalPayment : Double): Double {
            val equivalenceCurrency = Util.getKeyFromDatabase("CW_change_value_Credomatic")
            // A rate of 2 turns 100.0 into 50.0; because the division is done on Double values, a
            // rate of 0 gives Infinity rather than an exception.
            return  (totalPayment / equivalenceCurrency.toDouble())
        }

    }

}
