package com.bellato.cinemarkapp.net.responses

/**
 * The number of unread notifications of the device.
 */
class CountNotificationsResponse : BaseResponseNottifica() {
    var badge: Int = 0
}
