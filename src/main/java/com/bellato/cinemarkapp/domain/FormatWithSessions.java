/*
 * Expandable list group whose header is a title string and whose children are FilmByCity items.
 */
package com.bellato.cinemarkapp.domain;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

public class FormatWithSessions extends ExpandableGroup<FilmByCity> {

    public FormatWithSessions(String title, List<FilmByCity> items) {
        super(title, items);
    }

}
