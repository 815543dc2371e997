package com.bellato.cinemarkapp.net.responses

import com.bellato.cinemarkapp.domain.Picture

/**
 * The app settings of the Nottifica backend: each setting with its value and pictures, stored in
 * the Configuration and Picture tables by job.SettingsSyncJob.
 */
class ConfigurationsCinemark : BaseResponseNottifica() {

    var settings: List<Setting>? = null

    class Setting {
        var name: String? = null
        var value: String? = null
        var pictures: List<Picture>? = null
    }
}
