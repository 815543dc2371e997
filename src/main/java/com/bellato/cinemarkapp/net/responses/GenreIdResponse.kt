package com.bellato.cinemarkapp.net.responses

import com.google.gson.annotations.SerializedName

/**
 * Vista OData Films?$select=GenreId (Util.getGenreIdByMovie): the genre id of the film asked for.
 */
class GenreIdResponse : BaseResponse() {
    var value: ArrayList<FilmGenreId>? = null

    class FilmGenreId {
        @SerializedName("GenreId")
        var genreId: String? = null
    }
}
