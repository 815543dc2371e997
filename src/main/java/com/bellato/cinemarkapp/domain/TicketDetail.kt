/*
 * Carries a ticket's display details mapped from JSON keys by Gson, all as nullable strings; date
 * and chairs stay raw text, and chairs is a single string rather than a list.
 */
package com.bellato.cinemarkapp.domain

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class TicketDetail {
    @Expose
    @SerializedName("theater")
    @JvmField var theater: String? = null

    @Expose
    @SerializedName("movie")
    @JvmField var movie: String? = null

    @Expose
    @SerializedName("date")
    @JvmField var date: String? = null

    @Expose
    @SerializedName("room")
    @JvmField var room: String? = null

    @Expose
    @SerializedName("chairs")
    @JvmField var chairs: String? = null

    fun getTheater(): String? {
        return theater
    }

    fun setTheater(theater: String) {
        this.theater = theater
    }

    fun getMovie(): String? {
        return movie
    }

    fun setMovie(movie: String) {
        this.movie = movie
    }

    fun getDate(): String? {
        return date
    }

    fun setDate(date: String) {
        this.date = date
    }

    fun getRoom(): String? {
        return room
    }

    fun setRoom(room: String) {
        this.room = room
    }

    fun getChairs(): String? {
        return chairs
    }

    fun setChairs(chairs: String) {
        this.chairs = chairs
    }
}
