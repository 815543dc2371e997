/*
 * Lists the theaters of a city; each row shows a thumbnail, name, phone, address, distance from
 * the user and a favorite star, and taps on a row go to the onClickListener. The user location is
 * read once from CinemarkApplication in the constructor and reused for every row. update swaps in
 * a new list and redraws everything. Row views come from itemViewHolder, which also keeps the
 * layout's own star drawable so unselected rows can be reset.
 */
package com.bellato.cinemarkapp.ui.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.location.Location;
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
import com.bellato.cinemarkapp.application.CinemarkApplication;
import com.bellato.cinemarkapp.domain.Theater;
import com.bellato.cinemarkapp.lib.base.ImageLoader;
import com.bellato.cinemarkapp.ui.views.TextView;
import com.bellato.cinemarkapp.util.Util;

import java.util.ArrayList;

public class TheatersByCityAdapter extends RecyclerView.Adapter<TheatersByCityAdapter.itemViewHolder> {

    public interface onClickListener{
        void onTheaterSelected(Theater theater);
    }

    private Context mContext;
    private ArrayList<Theater> mListTheaters;
    private onClickListener onClickListener;
    private Location location;
    private ImageLoader imageLoader;

    public TheatersByCityAdapter(Context mContext, onClickListener listener, ImageLoader imageLoader) {
        this.mContext = mContext;
        // Read only here: if the location is null at construction, distances stay hidden for this
        // adapter's lifetime, even if a location becomes available later.
        this.location = CinemarkApplication.getInstance().getmUserLocation();
        this.onClickListener = listener;
        mListTheaters = new ArrayList<>();
        this.imageLoader = imageLoader;
    }

    public void update(ArrayList<Theater> mListTheaters) {
        // Keeps the caller's list itself, not a copy, so later changes to it show up on the next
        // bind.
        this.mListTheaters = mListTheaters;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public itemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View v = inflater.inflate(R.layout.item_theaters, parent, false);
        return new itemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final itemViewHolder holder, int position) {
        final Theater theater = mListTheaters.get(position);

        // The thumbnail address is a fixed prefix followed by the theater id and .jpg.
        String urlPhoto = String.format("%s%s.jpg",
                "https://images.example/ca/cinemas/thumbnail/", theater.getId());
        imageLoader.load(holder.mImgTheater, urlPhoto);

        // Coordinates are stored as strings; parseDouble throws if one is null or not a number.
        if (location != null){
            holder.mLabDistance.setText(
                    Util.distance(
                            location.getLatitude(),
                            location.getLongitude(),
                            Double.parseDouble(theater.getLatitude()),
                            Double.parseDouble(theater.getLongitude())
                    ));
            holder.mLabDistance.setVisibility(View.VISIBLE);
        }else {
            holder.mLabDistance.setVisibility(View.GONE);
        }

        holder.mLabTitle.setText(theater.getName());
        // An empty phone hides the label, but its text is still filled in.
        holder.mLabPhone.setVisibility(theater.getTel().isEmpty() ? View.GONE: View.VISIBLE);
        holder.mLabPhone.setText(
                holder.mLabPhone.getContext().getString(R.string.lab_phone_reserves, theater.getTel()));
        // Address and address2 are joined by one space, so an empty second part leaves a trailing
        // space.
        holder.mLabAddress.setText(String.format("%s%s%s", theater.getAddress(), " ", theater.getAddress2()));
        // The unselected branch restores the drawable captured when the holder was created, which
        // removes a star left by a previous theater in a recycled holder.
        if (theater.isSelect())
            imageLoader.load(holder.mImgFav, R.drawable.ic_star_black);
        else
            holder.mImgFav.setImageDrawable(holder.mFavDefault);
        holder.mPanelTheater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onTheaterSelected(theater);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mListTheaters.size();
    }

    class itemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.lab_theater)
        TextView mLabTitle;
        @BindView(R.id.panel_theater)
        LinearLayout mPanelTheater;
        @BindView(R.id.lab_phone)
        TextView mLabPhone;
        @BindView(R.id.lab_distance)
        TextView mLabDistance;
        @BindView(R.id.lab_address)
        TextView mLabAddress;
        @BindView(R.id.img_fav)
        ImageView mImgFav;
        @BindView(R.id.img_theater)
        ImageView mImgTheater;
        /**
         * Whatever img_fav shows from the layout, saved before any bind changes it.
         */
        Drawable mFavDefault;

        itemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mFavDefault = mImgFav.getDrawable();
        }
    }
}
