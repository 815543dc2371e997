/*
 * Collects the Credomatic gateway settings, transaction types, response codes and response field
 * names in the companion object of an interface.
 */
package com.bellato.cinemarkapp.payments.credomatic

interface ConstantsCredomatic {

    companion object {
        // CONNECTION
        const val URL_CREDOMATIC = "https://credomatic.compassmerchantsolutions.com/api/transact.php"
        const val CREDOMATIC_KEY = "YOUR_CREDOMATIC_KEY"
        const val KEY_ID = "YOUR_KEY_ID"
        const val TERMINAL = "YOUR_TERMINAL_ID"

        // TYPE
        const val TYPE_AUTH = "auth"
        const val TYPE_CAPTURE = "Capture"
        const val TYPE_VOID = "void"

        // RESPONSE_CODE
        val CODE_300 = "300"
        val CODE_200 = "200"
        val CODE_100 = "100"

        // RESPONSE_KEYS
        const val PARAM_RESPONSE = "response"
        const val PARAM_RESPONSE_TEXT = "responsetext"
        const val PARAM_AUTH_CODE = "authcode"
        const val PARAM_TRANSACTION_ID = "transactionid"
        const val PARAM_AVS_RESPONSE = "avsresponse"
        const val PARAM_CVV_RESPONSE = "cvvresponse"
        const val PARAM_ORDER_ID = "orderid"
        const val PARAM_TYPE = "type"
        const val PARAM_RESPONSE_CODE = "response_code"

        // TEST
        const val TEST_RESPONSE = "response=1&responsetext=Transaction received and approved::111235&authcode=111235&transactionid=4623440639&avsresponse=U&cvvresponse=P&orderid=161790&type=auth&response_code=100"

    }
}
