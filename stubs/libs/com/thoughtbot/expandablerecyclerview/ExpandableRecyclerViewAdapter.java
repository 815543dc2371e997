package com.thoughtbot.expandablerecyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for thoughtbot's expandablerecyclerview ExpandableRecyclerViewAdapter (the served 1.0 is built on
 * the old support library): a RecyclerView adapter over a list of groups, each shown as a header row followed,
 * while the group is open, by one row per item. All groups start closed; a tap on a header or toggleGroup
 * opens or closes it. Positions are "flat": the row's place in the list as shown.
 */
public abstract class ExpandableRecyclerViewAdapter<GVH extends GroupViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_GROUP = 2;
    private static final int TYPE_CHILD = 1;

    private final List<? extends ExpandableGroup> groups;
    private final boolean[] expanded;
    private final Map<GroupViewHolder, Boolean> shownOpen = new WeakHashMap<>();

    public ExpandableRecyclerViewAdapter(List<? extends ExpandableGroup> groups) {
        this.groups = groups;
        this.expanded = new boolean[groups.size()];
    }

    public abstract GVH onCreateGroupViewHolder(ViewGroup parent, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindChildViewHolder(CVH holder, int flatPosition, ExpandableGroup group, int childIndex);

    public abstract void onBindGroupViewHolder(GVH holder, int flatPosition, ExpandableGroup group);

    /** Opens the group at groupIndex if it is closed, else closes it. */
    public void toggleGroup(int groupIndex) {
        toggle(groupIndex, null);
    }

    private void toggle(int groupIndex, GroupViewHolder holder) {
        int header = headerPosition(groupIndex);
        int count = groups.get(groupIndex).getItems().size();
        expanded[groupIndex] = !expanded[groupIndex];
        if (expanded[groupIndex]) {
            notifyItemRangeInserted(header + 1, count);
        } else {
            notifyItemRangeRemoved(header + 1, count);
        }
        if (holder == null) notifyItemChanged(header); else show(holder, expanded[groupIndex]);
    }

    /** Tells a header holder its group's state, once per change (a recycled holder may have shown another). */
    private void show(GroupViewHolder holder, boolean open) {
        Boolean shown = shownOpen.get(holder);
        if (shown == null ? !open : shown == open) return;
        shownOpen.put(holder, open);
        if (open) holder.expand(); else holder.collapse();
    }

    private int headerPosition(int groupIndex) {
        int position = 0;
        for (int i = 0; i < groupIndex; i++) position += rows(i);
        return position;
    }

    private int rows(int groupIndex) {
        return 1 + (expanded[groupIndex] ? groups.get(groupIndex).getItems().size() : 0);
    }

    /** {group index, child index}, the child index being -1 for the header row. */
    private int[] unflatten(int flatPosition) {
        int position = flatPosition;
        for (int i = 0; i < groups.size(); i++) {
            int rows = rows(i);
            if (position < rows) return new int[]{i, position - 1};
            position -= rows;
        }
        throw new IndexOutOfBoundsException("flat position " + flatPosition);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int i = 0; i < groups.size(); i++) count += rows(i);
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return unflatten(position)[1] < 0 ? TYPE_GROUP : TYPE_CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != TYPE_GROUP) return onCreateChildViewHolder(parent, viewType);
        final GVH holder = onCreateGroupViewHolder(parent, viewType);
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getBindingAdapterPosition();
            if (position != RecyclerView.NO_POSITION) toggle(unflatten(position)[0], holder);
        });
        return holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] at = unflatten(position);
        ExpandableGroup group = groups.get(at[0]);
        if (at[1] < 0) {
            GVH groupHolder = (GVH) holder;
            onBindGroupViewHolder(groupHolder, position, group);
            show(groupHolder, expanded[at[0]]);
        } else {
            onBindChildViewHolder((CVH) holder, position, group, at[1]);
        }
    }
}
