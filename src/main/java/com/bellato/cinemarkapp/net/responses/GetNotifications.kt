package com.bellato.cinemarkapp.net.responses

import com.bellato.cinemarkapp.domain.GroupByNotification

/**
 * The notification inbox of the device.
 */
class GetNotifications : BaseResponseNottifica() {
    var notifications: ArrayList<GroupByNotification>? = null
}
