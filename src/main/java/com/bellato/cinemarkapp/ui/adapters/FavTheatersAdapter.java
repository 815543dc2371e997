/*
 * Lists theaters with thumbnail, distance from the user, phone, address and a star that marks
 * favourites, and keeps the favourite flags on the Theater objects in its list. A tap on the row
 * goes to the onTheaterClick listener; a tap on the star asks subscribeGroup to subscribe or
 * unsubscribe that theater, swaps the star for a spinner until the callback arrives, then updates
 * the theater's flag, redraws the star if the row still shows that theater, and stores the ids of
 * all selected theaters in preferences. quantity, minFavTheaters and maxFavTheaters decide which
 * star taps are acted on.
 */
package com.bellato.cinemarkapp.ui.adapters;

import android.content.Context;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.application.CinemarkApplication;
import com.bellato.cinemarkapp.domain.Theater;
import com.bellato.cinemarkapp.lib.base.ImageLoader;
import com.bellato.cinemarkapp.nottifca.subscriptions.SubscribeGroup;
import com.bellato.cinemarkapp.nottifca.subscriptions.domain.TheaterSubscriptions;
import com.bellato.cinemarkapp.ui.views.TextView;
import com.bellato.cinemarkapp.util.SharedPreferencesHelperAppSettings;
import com.bellato.cinemarkapp.util.Util;

import java.util.ArrayList;
import java.util.Collections;

import kotlin.Unit;

public class FavTheatersAdapter extends RecyclerView.Adapter<FavTheatersAdapter.itemViewHolder> {

    private onTheaterClick listener;
    /**
     * Read once from the application in the constructor; rows show a distance only when it was not
     * null then.
     */
    private Location location;
    Context mContext;
    SubscribeGroup subscribeGroup;
    private ArrayList<Theater> mListTheaters;
    /**
     * With exactly this many favourites, tapping the selected star is ignored, so the last
     * favourite cannot be removed here.
     */
    private static final int minFavTheaters = 1;
    /**
     * Once this many favourites are set, the star only removes; tapping an unselected star does
     * nothing.
     */
    private static final int maxFavTheaters = 3;
    private ImageLoader imageLoader;

    public ArrayList<Theater> getmListTheaters() {
        return mListTheaters;
    }

    public FavTheatersAdapter(Context context, onTheaterClick onTheaterClick, SubscribeGroup subscribeGroup, ImageLoader imageLoader) {
        this.mContext = context;
        this.listener = onTheaterClick;
        location = CinemarkApplication.getInstance().getmUserLocation();
        mListTheaters = new ArrayList<>();
        this.subscribeGroup = subscribeGroup;
        this.imageLoader = imageLoader;
    }

    /**
     * Swaps the list without notifyDataSetChanged, so the rows stay stale until something triggers
     * a rebind.
     */
    public void setmListTheaters(ArrayList<Theater> mListTheaters) {
        this.mListTheaters = mListTheaters;
    }

    /**
     * When a different list is passed, clear() empties the list object held before this call. Any caller still holding that list
     * through getmListTheaters() sees it empty.
     */
    public void update(ArrayList<Theater> theaters) {
        // Same instance passed in: clearing it would also empty the new data, so clear() is
        // skipped.
        if (mListTheaters != theaters) {
            mListTheaters.clear();
        }
        mListTheaters = theaters;
        notifyDataSetChanged();
    }

    /**
     * Scans the whole list on each call; e.g. stars on for two of five theaters gives 2.
     */
    final int quantity() {
        int count = 0;
        for (Theater item : mListTheaters) {
            if (item.isSelect()) {
                ++count;
            }
        }
        return count;
    }

    @Override
    public itemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_theaters, parent, false);
        return new itemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final itemViewHolder holder, int position) {
        final Theater theater = mListTheaters.get(position);
        // Thumbnail address is a fixed base path followed by the theater id and .jpg, so id 712
        // gives a URL ending in 712.jpg.
        String url =  String.format("%s%s.jpg","https://media.example/ca/cinemas/thumbnail/",  theater.getId());
        imageLoader.load(holder.mImgTheater, url);
        if (location != null) {
            // Theater coordinates are strings parsed on each bind; Double.parseDouble throws on a
            // null or non-numeric value.
            holder.mLabDistance.setText(Util.distance(location.getLatitude(), location.getLongitude(), Double.parseDouble(theater.getLatitude()), Double.parseDouble(theater.getLongitude())));
            holder.mLabDistance.setVisibility(View.VISIBLE);
        } else {
            holder.mLabDistance.setVisibility(View.GONE);
        }
        holder.mLabTitle.setText(theater.getName());
        if (theater.isSelect()) {
            holder.mImgFav.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_star_black));
        } else {
            holder.mImgFav.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_star_border_black));
        }
        holder.mPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.theaterSelected(theater);
            }
        });
        // An empty phone hides the label, though its text is still set.
        holder.mLabPhone.setVisibility(!theater.getTel().isEmpty() ? View.VISIBLE : View.GONE);
        holder.mLabPhone.setText(holder.mLabPhone.getContext().getString(R.string.lab_phone_reserves, theater.getTel()));
        holder.mLabAddress.setText(String.format("%s%s%s", theater.getAddress(), "", theater.getAddress2()));
        // With 2 favourites, tapping an unselected star subscribes and can make 3; with 3, tapping
        // an unselected star is ignored and a selected one unsubscribes; below 3, removing also
        // needs more than one favourite and Util.checkFavoriteTheater to accept the theater.
        holder.mImgFav.setOnClickListener(view -> {
            //si la cantidad de seleccionadas es menor al maximo
            if (quantity() < maxFavTheaters) {
                if (theater.isSelect()) {
                    //Verificacion de 1 cine favorito
                    if (quantity() == minFavTheaters || !Util.checkFavoriteTheater(theater)) {
                        return;
                    }
                    //Quitar como favorito
                    toUnsubscribeTheater(holder, theater);
                } else {
                    //Agregar como favorito
                    holder.showProgress();
                    // The flag turns on only when isSuccess is true, but the spinner is hidden and
                    // the favourites saved either way; the star is redrawn only if isBoundTo still
                    // finds this theater in the holder's row, since the holder may have been
                    // recycled meanwhile.
                    subscribeGroup.subscribeToAGroup(new TheaterSubscriptions(theater.name), (isSuccess, message) -> {
                        holder.hideProgress();
                        if (isSuccess) {
                            theater.setSelect(true);
                            if (isBoundTo(holder, theater)) {
                                holder.mImgFav.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_star_black));
                            }
                        }
                        saveTheaters();
                        return Unit.INSTANCE;
                    });
                }
            } else {
                //quitar seleccion
                if (theater.isSelect()) {
                    //Remover de favoritos y actualizar
                    toUnsubscribeTheater(holder, theater);
                }
            }
        });
    }

    /**
     * The theater is deselected, and its star cleared while the row still shows it, whatever
     * isSuccess reports.
     */
    final void toUnsubscribeTheater(itemViewHolder holder, final Theater theater) {
        holder.showProgress();
        subscribeGroup.toUnsubscribe(Collections.singletonList(theater.getName()), (isSuccess, message) -> {
            holder.hideProgress();
            theater.setSelect(false);
            if (isBoundTo(holder, theater)) {
                holder.mImgFav.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_star_border_black));
            }
            saveTheaters();
            return Unit.INSTANCE;
        });
    }

    /**
     * False once the holder has been recycled for another theater while a request was pending.
     */
    private boolean isBoundTo(itemViewHolder holder, Theater theater) {
        int boundPosition = holder.getAdapterPosition();
        // Compares references, so after update() with new Theater objects an old request no longer
        // finds its theater bound.
        return boundPosition != RecyclerView.NO_POSITION && boundPosition < mListTheaters.size() && mListTheaters.get(boundPosition) == theater;
    }

    /**
     * Joins the ids of selected theaters with commas, e.g. ids 3 and 9 give "3,9"; with none
     * selected nothing is written, so the stored value from before stays.
     */
    final void saveTheaters() {

        StringBuilder stringBuilder = new StringBuilder();
        String delimiter = "";
        for (Theater theater : mListTheaters) {
            if (theater.isSelect()) {
                stringBuilder.append(delimiter).append(theater.getId());
                delimiter = ",";
            }
        }

        if (stringBuilder.length() > 0) {
            SharedPreferencesHelperAppSettings.saveString("com.android.android.theater_fav", stringBuilder.toString());
        }
    }

    @Override
    public int getItemCount() {
        return mListTheaters.size();
    }

    /**
     * Views are filled in by ButterKnife.bind in the constructor.
     */
    class itemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.lab_theater)
        TextView mLabTitle;
        @BindView(R.id.lab_phone)
        TextView mLabPhone;
        @BindView(R.id.lab_distance)
        TextView mLabDistance;
        @BindView(R.id.lab_address)
        TextView mLabAddress;
        @BindView(R.id.img_fav)
        ImageView mImgFav;
        @BindView(R.id.panel_theater)
        LinearLayout mPanel;
        @BindView(R.id.img_theater)
        ImageView mImgTheater;
        @BindView(R.id.progress_loading)
        ProgressBar progressLoading;

        itemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * While the spinner shows, the star is gone and cannot be tapped again until hideProgress
         * runs in the request callback.
         */
        public void showProgress() {
            progressLoading.setVisibility(View.VISIBLE);
            mImgFav.setVisibility(View.GONE);
        }

        public void hideProgress() {
            progressLoading.setVisibility(View.GONE);
            mImgFav.setVisibility(View.VISIBLE);
        }
    }

    public interface onTheaterClick {
        void theaterSelected(Theater theater);
    }

}
