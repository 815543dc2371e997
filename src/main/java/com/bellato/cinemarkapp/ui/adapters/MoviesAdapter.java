/*
 * Shows a category's films as image cards in a RecyclerView and reports taps on them to a
 * listener, along with the category string. The adapter owns its film list. updateMoviesFilms
 * copies the caller's items into that list, sorts them by opening date, and reverses the order for
 * two categories before redrawing. Each bound card loads its poster through the injected
 * ImageLoader, using a URL built from the film's corporate id.
 */
package com.bellato.cinemarkapp.ui.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.domain.FilmByCity;
import com.bellato.cinemarkapp.lib.base.ImageLoader;
import com.bellato.cinemarkapp.util.ImageFilmsUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MoviesAdapter extends RecyclerView.Adapter<MoviesAdapter.ViewHolder> {
    private Context context;
    private String category;
    private onFilmClickListener onFilmClickListener;
    private List<FilmByCity> mFilmList;
    private ImageLoader imageLoader;

    public MoviesAdapter(Context context, onFilmClickListener onFilmClickListener, String category,
                         ImageLoader imageLoader) {
        this.context = context;
        this.category = category;
        this.onFilmClickListener = onFilmClickListener;
        mFilmList = new ArrayList<>();
        this.imageLoader = imageLoader;
        // Until updateMoviesFilms runs, the list holds two freshly constructed FilmByCity objects,
        // so getItemCount returns 2 and two cards are bound. Taps on them reach the listener only
        // if getID returns non-null.
        for (int i = 0; i < 2; i++) {
            mFilmList.add(new FilmByCity());
        }
    }

    public void updateMoviesFilms(List<FilmByCity> mFilmList) {
        // The adapter clears and refills its own list instead of keeping the argument, so later
        // changes to the caller's list do not affect what is shown.
        this.mFilmList.clear();
        this.mFilmList.addAll(mFilmList);
        // Sorts by opening date, oldest first. Films with the same date sort by title in
        // descending order. Films with no date, or a date that fails to parse, sort before dated
        // films and compare as equal to each other.
        Collections.sort(this.mFilmList, new Comparator<FilmByCity>() {
            SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());

            @Override
            public int compare(FilmByCity film1, FilmByCity film2) {
                Date date1 = parseDate(film1.getOpeningDate());
                Date date2 = parseDate(film2.getOpeningDate());
                if (date1 == null || date2 == null) {
                    return date1 == null ? (date2 == null ? 0 : -1) : 1;
                }
                if (date1.compareTo(date2) != 0) {
                    return date1.compareTo(date2);
                }
                return film2.getTitle().compareTo(film1.getTitle());
            }

            private Date parseDate(String date) {
                if (date == null) {
                    return null;
                }
                try {
                    return input.parse(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                    return null;
                }
            }
        });
        // Reversing the sorted list puts the newest films first for these two categories. Example:
        // A dated 2020-01-01, B and C dated 2020-02-01, and D with no date sort to D, A, C, B, and
        // after the reverse become B, C, A, D, so undated films end up last. category must be
        // non-null, since equals is called on it.
        if (category.equals("Cartelera") || category.equals("Estrenos")) {
            Collections.reverse(this.mFilmList);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.movie_item, parent, false);

        // The holder records the category and the list size at the moment it is created. That size
        // is not refreshed when the list changes later.
        return new ViewHolder(itemView, category, mFilmList.size());
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        final FilmByCity filmByCity = mFilmList.get(position);
        imageLoader.load(holder.mImgFilm, ImageFilmsUtil.Companion.buildURLImage(filmByCity.getCorporateFilmId()));
        // The click listener is set again on every bind, so a recycled card reports the film now
        // at its position rather than the one it showed before.
        holder.mCardMovie.setOnClickListener(view -> {
            if (filmByCity.getID() != null) {
                onFilmClickListener.onFilmSelected(filmByCity, category);
            }
        });
    }


    @Override
    public int getItemCount() {
        return mFilmList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_film)
        ImageView mImgFilm;
        @BindDrawable(R.drawable.placeholder_film_page)
        Drawable placeHolder;
        @BindView(R.id.card_film)
        CardView mCardMovie;
        int Quantity;
        String title;

        public ViewHolder(@NonNull View itemView, String categoryL, int Quantity) {
            super(itemView);
            title = categoryL;
            this.Quantity = Quantity;
            ButterKnife.bind(this, itemView);

        }

        public int getQuantity() {
            return Quantity;
        }

        public String getTitle() {
            return title;
        }
    }

    public interface onFilmClickListener {
        void onFilmSelected(FilmByCity filmByCity, String category);
    }
}
