package com.bellato.cinemarkapp.net.responses

/**
 * The installation id the backend keeps for a device; status 200 on the MAC check means found.
 */
class InstallationIdResponse : BaseResponseNottifica() {
    var installation_id: String? = null
}
