package com.mutualmobile.cardstack;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Stand-in for Mutual Mobile's CardStack CardStackAdapter (no registry serves it): an adapter of cards
 * whose subclass makes each card with createView (the context is the one the cards are made in). It is a plain BaseAdapter, so any AdapterView (a ListView)
 * shows the cards one under another.
 */
public abstract class CardStackAdapter extends BaseAdapter {

    public CardStackAdapter(Context context) {
    }

    public abstract View createView(int position, ViewGroup parent);

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** Each card is made fresh (the app's createView binds shared fields to the card it inflates). */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createView(position, parent);
    }
}
