/*
 * Builds a 300x400 poster URL for a film id with a version parameter equal to the current epoch
 * milliseconds cut down to the hour, so 7,200,500 ms gives version 7200000. String.format writes a
 * null id as "null".
 */
package com.bellato.cinemarkapp.util

import java.util.Calendar
import java.util.Date

class ImageFilmsUtil {

    companion object {

        fun buildURLImage(corporateFilmId: String?): String {

            val calendar = Calendar.getInstance()
            val dateNow: Date = calendar.time
            // Version changes once per hour so cached images get refreshed
            val dateTimestamp = Math.floor(dateNow.time / 3600000.0)
            return String.format(
                   "%s%s.jpg?version=%s",
                    "https://media.example/ca/300x400/",
                    corporateFilmId,
                    (dateTimestamp * 3600000L).toLong())
        }
    }
}
