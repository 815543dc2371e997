/*
 * Builds the subscription group for one film, pairing a prefixed title id with a notification
 * scheduled at the film's opening time.
 */
package com.bellato.cinemarkapp.nottifca.subscriptions.domain

import com.bellato.cinemarkapp.domain.FilmByCity
import com.bellato.cinemarkapp.util.DateUtils
import com.bellato.cinemarkapp.util.Util

class MovieSubscriptions(val filmByCity: FilmByCity): SubscriptionsType(Util.getTitle(filmByCity.title)) {

    override fun getWordId(): String = "Suscripciones a $name"

    override fun getGroup(): Group {
        val word = getWordId()
        val title= Util.getTitle(filmByCity.title)
        // The opening time comes from the film's openingDate, and corporateFilmId rather than the
        // title fills the third Group value.
        val openTime = DateUtils.getTimeOpeningMovie(filmByCity.openingDate)
        val wordId= filmByCity.corporateFilmId
        val scheduledNotification= ScheduledNotification("Estreno película","Hoy se estrena $title", openTime)
        return Group(word, word, wordId, scheduledNotification)
    }

}
