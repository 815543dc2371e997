/*
 * Shows a list of theaters as rows with a star icon and lets the user mark up to maxFavTheaters of
 * them as favorites. update copies incoming theaters into the adapter's own list. onBindViewHolder
 * draws each row from its Theater and attaches a click handler, which counts current selections
 * with quantity() before toggling. Selection is stored in the Theater objects themselves, so
 * callers read the result through getmListTheaters.
 */
package com.bellato.cinemarkapp.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.domain.Theater;
import com.bellato.cinemarkapp.ui.views.TextViewLight;

import java.util.ArrayList;

public class TheatersAdapter extends RecyclerView.Adapter<TheatersAdapter.itemViewHolder> {

    /**
     * Limit values of 3 and 1 for favorites; the adapter itself only reads the limit passed to its
     * constructor.
     */
    public static final int maxFavTheatersOnStart = 3;
    public static final int maxFavTheatersOnUpdate = 1;

    private Context mContext;
    private ArrayList<Theater> mListTheaters;
    private int maxFavTheaters;

    public TheatersAdapter(Context mContext, int maxFavTheaters) {
        this.mContext = mContext;
        this.maxFavTheaters = maxFavTheaters;

        mListTheaters = new ArrayList<>();
    }

    /**
     * Replaces the contents of the existing list rather than the reference, so the list returned
     * by getmListTheaters stays the same object.
     */
    public void update(ArrayList<Theater> mListTheaters) {
        this.mListTheaters.clear();
        this.mListTheaters.addAll(mListTheaters);
        notifyDataSetChanged();
    }

    public ArrayList<Theater> getmListTheaters() {
        return mListTheaters;
    }

    @NonNull
    @Override
    public itemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View v = inflater.inflate(R.layout.item_theater_fav, parent, false);
        return new itemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final itemViewHolder holder, int position) {
        final Theater theater = mListTheaters.get(position);
        holder.mLabTitle.setText(onlyNameTheater(theater.getName()));
        // The icon is set on every bind because a recycled holder may still show the star of the
        // theater it displayed before.
        holder.mImgFav.setImageDrawable(!theater.isSelect() ? mContext.getResources().getDrawable(R.drawable.ic_star_border_black): mContext.getResources().getDrawable(R.drawable.ic_star_black));
        // Example with a limit of 3: while fewer than 3 theaters are selected, a click toggles
        // this one. Once 3 are selected, a click only unselects a selected theater and does
        // nothing on an unselected one. The icon is changed directly, without notifying the
        // adapter.
        holder.mItem.setOnClickListener(v -> {
            if (quantity() < maxFavTheaters) {
                if (!theater.isSelect()) {
                    theater.setSelect(true);
                    holder.mImgFav.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_star_black));
                }else{
                    theater.setSelect(false);
                    holder.mImgFav.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_star_border_black));
                }
            }else{
                if (theater.isSelect()) {
                    theater.setSelect(false);
                    holder.mImgFav.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_star_border_black));
                }
            }
        });
    }

    // Drops everything up to the first dash of the name
    private String onlyNameTheater(String name){
        // With no dash, indexOf gives -1, so the whole name is kept and only trimmed.
        return name.substring(name.indexOf("-")+1).trim();
    }

    private int quantity(){
        int count = 0;
        for (Theater t:mListTheaters) {
            if (t.isSelect()){
                count++;
            }
        }
        return count;
    }

    @Override
    public int getItemCount() {
        return mListTheaters.size();
    }

    class itemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.lab_theater_name)
        TextViewLight mLabTitle;
        @BindView(R.id.item_theater)
        LinearLayout mItem;
        @BindView(R.id.img_fav)
        ImageView mImgFav;

        itemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
