/*
 * Reads the hardware address of the interface named wlan0, in any case, and renders it as
 * colon-separated uppercase hex pairs.
 */
package com.bellato.cinemarkapp.util

import java.net.NetworkInterface
import java.util.Collections

/**
 *  Provides configuration to the application at runtime performing basic tasks also
 */
object ConfigUtil {

    /**
     * @return wifi device mac address
     */
    val getMacAddress: String
        get() {
            try {
                val all: List<NetworkInterface> = Collections.list(NetworkInterface.getNetworkInterfaces())
                for (nif in all) {
                    if (!nif.name.equals("wlan0", ignoreCase = true)) continue
                    // An interface without a readable address yields an empty string at once.
                    val macBytes = nif.hardwareAddress ?: return ""
                    val res1 = StringBuilder()
                    for (b in macBytes) {
                        res1.append(String.format("%02X:", b))
                    }
                    if (res1.isNotEmpty()) {
                        res1.deleteCharAt(res1.length - 1)
                    }
                    return res1.toString()
                }
            } catch (ex: Exception) {
            }
            // Reached when no interface matches or when an exception was swallowed.
            return ""
        }

}
