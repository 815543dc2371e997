package com.thoughtbot.expandablerecyclerview.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for thoughtbot's expandablerecyclerview GroupViewHolder: the header row of a group. A tap on it
 * opens or closes the group (ExpandableRecyclerViewAdapter listens); expand and collapse are told to the
 * holder so that a subclass can show the state.
 */
public class GroupViewHolder extends RecyclerView.ViewHolder {

    public GroupViewHolder(View itemView) {
        super(itemView);
    }

    public void expand() {
    }

    public void collapse() {
    }
}
