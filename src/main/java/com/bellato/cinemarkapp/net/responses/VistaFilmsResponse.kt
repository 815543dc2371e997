package com.bellato.cinemarkapp.net.responses

/**
 * The same OData film list as GetFilmsByCityResponse, under the name BillboardFragment uses.
 */
class VistaFilmsResponse : GetFilmsByCityResponse()
