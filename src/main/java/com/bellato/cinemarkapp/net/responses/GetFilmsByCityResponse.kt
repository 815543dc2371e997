/*
 * OData film list under "value". The class is open so that VistaFilmsResponse can reuse it.
 */
package com.bellato.cinemarkapp.net.responses

import com.bellato.cinemarkapp.domain.FilmByCity

open class GetFilmsByCityResponse : BaseResponse() {
    var value: ArrayList<FilmByCity>? = null
}
