package com.bellato.cinemarkapp.util

import com.bellato.cinemarkapp.domain.FilmByCity

/**
 *  Holds the films by city shared temporarily across the application
 */
object FilmsUtils {

    private var filmByCities: ArrayList<FilmByCity> = ArrayList<FilmByCity>()

    @JvmStatic
    fun setFilmByCity(newFilmByCities: ArrayList<FilmByCity>) {
        // Stores the list itself, not a copy, so getFilmByCities hands out this same list.
        filmByCities = newFilmByCities
    }

    @JvmStatic
    fun getFilmByCities(): ArrayList<FilmByCity> = filmByCities
}
