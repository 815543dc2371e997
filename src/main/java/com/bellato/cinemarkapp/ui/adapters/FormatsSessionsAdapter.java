/*
 * Drives an expandable list in which each group is a theater and each child is one FilmByCity item
 * of that group. Group headers and children are inflated from separate layouts, and every child
 * view holder receives the session click listener passed to the constructor. Every item in every
 * group must be a FilmByCity, since both bind methods cast to it. A group must also hold at least
 * one item, because its header is built from the first.
 */
package com.bellato.cinemarkapp.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.domain.FilmByCity;
import com.bellato.cinemarkapp.ui.views.SessionViewHolderFormats;
import com.bellato.cinemarkapp.ui.views.TheaterViewHolder;
import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

public class FormatsSessionsAdapter extends ExpandableRecyclerViewAdapter<TheaterViewHolder, SessionViewHolderFormats> {

    private SessionViewHolderFormats.onClickListener onSessionClick;

    public FormatsSessionsAdapter(List<? extends ExpandableGroup> groups, SessionViewHolderFormats.onClickListener onClickListener) {
        super(groups);
        this.onSessionClick = onClickListener;
    }

    @Override
    public TheaterViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_theater, parent, false);
        return new TheaterViewHolder(v);
    }

    @Override
    public SessionViewHolderFormats onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_films_in_format, parent, false);
        return new SessionViewHolderFormats(v, parent.getContext(), onSessionClick);
    }

    @Override
    public void onBindChildViewHolder(SessionViewHolderFormats holder, final int flatPosition, ExpandableGroup group, final int childIndex) {
       // childIndex indexes this group's own items, whereas flatPosition counts rows across all
       // expanded groups.
       final FilmByCity filmFormat =  (FilmByCity) group.getItems().get(childIndex);
        holder.bind(filmFormat);
    }

    @Override
    public void onBindGroupViewHolder(TheaterViewHolder holder, int flatPosition, ExpandableGroup group) {
        // The theater header is filled from the group together with its first FilmByCity item.
        holder.setTheaterName(group, (FilmByCity) group.getItems().get(0));
    }
}
