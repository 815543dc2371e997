/*
 * Feeds an expandable list where each group is a theater header and each child is a session row
 * backed by a FilmByCity item. Group headers take their text from the group together with its
 * first item. Child rows get their own item plus the group's full item list. The session click
 * callback given to the constructor is handed to every child holder this adapter creates.
 */
package com.bellato.cinemarkapp.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.domain.FilmByCity;
import com.bellato.cinemarkapp.ui.views.SessionViewHolder;
import com.bellato.cinemarkapp.ui.views.TheaterViewHolder;
import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

public class TheatersSessionsAdapter extends ExpandableRecyclerViewAdapter<TheaterViewHolder, SessionViewHolder> {

    private SessionViewHolder.onClickListener onSessionClick;

    public TheatersSessionsAdapter(List<? extends ExpandableGroup> groups,
                                   SessionViewHolder.onClickListener onSessionClick) {
        super(groups);
        this.onSessionClick = onSessionClick;
    }

    @Override
    public TheaterViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_theater, parent, false);
        return new TheaterViewHolder(view);
    }

    @Override
    public SessionViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sessions_item, parent, false);
        return new SessionViewHolder(view, parent.getContext(), onSessionClick);
    }

    @Override
    public void onBindChildViewHolder(SessionViewHolder holder, int flatPosition,
                                      ExpandableGroup group, int childIndex) {
        // The cast assumes every item in a group is a FilmByCity; any other type throws
        // ClassCastException.
        holder.bindViews((FilmByCity) group.getItems().get(childIndex), group.getItems());
    }

    @Override
    public void onBindGroupViewHolder(TheaterViewHolder holder, int flatPosition,
                                      ExpandableGroup group) {
        // An empty group skips setTheaterName, so a recycled header keeps whatever it last showed.
        if (!group.getItems().isEmpty())
            holder.setTheaterName(group, (FilmByCity) group.getItems().get(0));
    }


}
