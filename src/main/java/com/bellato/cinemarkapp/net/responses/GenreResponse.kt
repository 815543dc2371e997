package com.bellato.cinemarkapp.net.responses

import com.google.gson.annotations.SerializedName

/**
 * Vista OData FilmGenres (Util.getGenreByMovie): the genre of the id asked for.
 */
class GenreResponse : BaseResponse() {
    var value: ArrayList<FilmGenre>? = null

    class FilmGenre {
        @SerializedName("Name")
        var name: String? = null
    }
}
