/*
 * Parses the gateway's key=value&key=value response text into a map, URL-decoding each value as
 * UTF-8.
 */
package com.bellato.cinemarkapp.payments.credomatic

import java.io.UnsupportedEncodingException
import java.net.URLDecoder

class CredomaticSplit {
    companion object {

        @Throws(UnsupportedEncodingException::class)
        fun splitResponse(response: String): HashMap<String, String> {
            val map = HashMap<String, String>()
            response.split("&").forEach {
                val key = it.split("=")[0]
                // The value is the second '='-separated piece of the pair. A pair with no '='
                // throws IndexOutOfBoundsException.
                val value = URLDecoder.decode(it.split("=")[1], "UTF-8")
                // If a key appears twice, the later value overwrites the earlier one.
                map[key] = value
            }
            return map
        }

    }
}
