/*
 * Feeds a RecyclerView with one row per FilmInTheater. The poster, rating and title come from the
 * first FilmByCity entry; then, for every FilmByCity entry, createPanelFormats adds a format and
 * language header and createSessions adds a grid of session buttons. Until updateFilms supplies a
 * list, getItemCount reports zero, so no row binds. Format icons and labels come from the
 * attribute short names of each entry's first session. Tapping a session button reports that
 * session and its entry to the onClickListener given at construction.
 */
package com.bellato.cinemarkapp.ui.adapters;

import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.domain.Attribute;
import com.bellato.cinemarkapp.domain.FilmByCity;
import com.bellato.cinemarkapp.domain.FilmInTheater;
import com.bellato.cinemarkapp.domain.Session;
import com.bellato.cinemarkapp.lib.base.ImageLoader;
import com.bellato.cinemarkapp.ui.views.TextView;
import com.bellato.cinemarkapp.util.DateUtils;
import com.bellato.cinemarkapp.util.ImageFilmsUtil;
import com.bellato.cinemarkapp.util.Util;

import java.util.ArrayList;

public class FilmsInTheaterAdapter extends RecyclerView.Adapter<FilmsInTheaterAdapter.itemViewHolder> {

    private Context mContext;
    private ArrayList<FilmInTheater> mFilms;
    private onClickListener mOnclickListener;
    private ImageLoader imageLoader;

    public FilmsInTheaterAdapter(Context mContext, onClickListener onclickListener, ImageLoader imageLoader){
        this.mOnclickListener = onclickListener;
        this.mContext = mContext;
        this.imageLoader = imageLoader;
    }
    /**
     * Keeps the given list by reference, without copying it, and redraws every row. Later changes
     * to that list appear only after another notifyDataSetChanged.
     */
    public void updateFilms(ArrayList<FilmInTheater> films){
        this.mFilms = films;
        notifyDataSetChanged();
    }

    @Override
    public itemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_films_in_theater, parent, false);
        return new itemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(itemViewHolder holder, int position) {
        // Each FilmInTheater needs at least one FilmByCity, because the header fields below read
        // get(0).
        FilmInTheater filmInThater = mFilms.get(position);

            int color = Util.getRatingColor(filmInThater.getmFilms().get(0).getRating());
            holder.mLabRating.setBackgroundColor(color);
            // The full rating description is stored as the view's tag, separate from the short
            // rating title shown as text.
            holder.mLabRating.setTag(Util.getRatingDescription(filmInThater.getmFilms().get(0).getRating(), holder.mLabRating.getContext()));
            holder.mLabRating.setText(Util.getRatingTitle(filmInThater.getmFilms().get(0).getRating()));
            holder.mLabTitle.setText(Util.getTitle(filmInThater.getmFilms().get(0).getTitle()));
            imageLoader.load(holder.mImgFilm, ImageFilmsUtil.Companion.buildURLImage(filmInThater.getmFilms().get(0).getCorporateFilmId()));

        // A recycled holder still carries the panels of its previous film, so they are removed
        // before the panels are rebuilt.
        holder.mPanelFormats.removeAllViews();

        // Each entry adds two children in this order: its format header, then its session grid.
        for(FilmByCity films: filmInThater.getmFilms()){
            holder.mPanelFormats.addView(createPanelFormats(films.getSessions()));
             holder.mPanelFormats.addView(createSessions(films));
        }

    }

    /**
     * Builds a vertical panel of session buttons, three per row, each with weight 1 in a row whose
     * weight sum is 3. count is the 1-based slot the current button fills, and it is advanced only
     * when another session follows. A full row is added as soon as its third button lands. With no
     * sessions, the trailing check still adds one empty row.
     */
    private LinearLayout createSessions(final FilmByCity filmByCity) {

        LinearLayout panel = new LinearLayout(mContext);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 3f));

        // Sessions are laid out in rows of three
        int count = 1;
        LinearLayout row = new LinearLayout(mContext);
        row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 3f));
        row.setWeightSum(3f);
        row.setOrientation(LinearLayout.HORIZONTAL);

        for(int i = 0; i < filmByCity.getSessions().size(); i++){
            final Session session = filmByCity.getSessions().get(i);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);

            TextView button = new TextView(mContext);
            int extraMinor = mContext.getResources().getDimensionPixelSize(R.dimen.default_spacing_minor);
            int extraMicro = mContext.getResources().getDimensionPixelSize(R.dimen.default_spacing_micro);
            button.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.size_small_text));
            // A midnight session gets only the midnight background: no text, padding, elevation or
            // text colour is set on its button.
            if(!DateUtils.isMidnight(session.getShowtime())){
                button.setPadding(extraMinor, extraMicro, extraMinor, extraMicro);
                button.setText(DateUtils.getHourFormatFromVista(session.getShowtime()));
                // On Lollipop and later the button gets elevation and the regular session
                // background; older versions get the pre-Lollipop drawable instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                    button.setElevation(8f);
                    button.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_session));
                }else
                    button.setBackground(mContext.getResources().getDrawable(R.drawable.bg_session_prelollipop));
                button.setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.text_gray_register, null));
            }else{
                // The flag is set on the Session object itself, so it travels with the session
                // passed to onSessionClick.
                session.setMidnight(true);
                button.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_session_midnight));
            }
            button.setGravity(Gravity.CENTER);
            // The anonymous listener captures this iteration's session and its FilmByCity, so each
            // button reports its own pair.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnclickListener.onSessionClick(session, filmByCity);
                }
            });
            button.setLayoutParams(params);
            // Margins are set after the params object is attached to the button. This still takes
            // effect because the button holds that same object and joins the row only afterwards.
            params.setMargins(mContext.getResources().getDimensionPixelSize(R.dimen.default_spacing_micro), mContext.getResources().getDimensionPixelSize(R.dimen.default_spacing_micro), mContext.getResources().getDimensionPixelSize(R.dimen.default_spacing_micro), mContext.getResources().getDimensionPixelSize(R.dimen.default_spacing_micro));
            row.addView(button);
            // Trace with 4 sessions: at i=0 count goes from 1 to 2, and at i=1 from 2 to 3. At i=2
            // the first row is added and count resets to 1. At i=3, the last index, count stays 1,
            // so the check after the loop adds the second row with one button. With exactly 3
            // sessions, count stays 3 and no extra row is added.
            if(count == 3) {
                panel.addView(row);
                if (i < filmByCity.getSessions().size() - 1) {
                    row = new LinearLayout(mContext);
                    row.setOrientation(LinearLayout.HORIZONTAL);
                    row.setGravity(Gravity.CENTER_VERTICAL);
                    LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 3f);
                    row.setWeightSum(3f);
                    row.setLayoutParams(params3);
                    count = 1;
                }
            }else{
                if (i < filmByCity.getSessions().size() - 1) {
                    count++;
                }
            }
        }

        if(count < 3)
            panel.addView(row);

        return panel;
    }

    /**
     * Builds the header line of one FilmByCity: a strip of format icons and labels with weight
     * 0.75 beside a language label with weight 0.25. Both read the first session's attributes, so
     * the session list must not be empty.
     */
    private LinearLayout createPanelFormats(ArrayList<Session> session) {
        LinearLayout layout = new LinearLayout(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        layout.setLayoutParams(params);
        layout.setGravity(Gravity.CENTER);

        LinearLayout layoutImages = new LinearLayout(mContext);
        LinearLayout.LayoutParams params_container = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.75f);
        layoutImages.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        layoutImages.setLayoutParams(params_container);
        layoutImages.setOrientation(LinearLayout.HORIZONTAL);
        loadFormats(session, layoutImages);
        layout.addView(layoutImages);

        TextView lenguage = new TextView(mContext);
        lenguage.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.25f));
        lenguage.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.size_language));
        lenguage.setGravity(Gravity.CENTER);
        lenguage.setTextColor(mContext.getResources().getColor(R.color.gray_text));
        loadLanguage(session.get(0), lenguage);
        layout.addView(lenguage);
        return layout;
    }

    /**
     * Sets the label from the first attribute whose short name is SUB, DOB or ESP, then stops.
     * Only DOB adds an ear icon on the left; SUB and ESP clear any compound drawable. With no such
     * attribute, the label's text and icon are left as they were.
     */
    private void loadLanguage(Session session, TextView lenguage) {
        ArrayList<Attribute> attributes = new ArrayList<>(session.getAttributes());
        for (int i = 0; i < attributes.size(); i++) {
            Attribute attribute = attributes.get(i);
            if(attribute.getShortName().equals("SUB") || attribute.getShortName().equals("DOB") || attribute.getShortName().equals("ESP")){
                switch (attribute.getShortName()){
                    case "SUB":
                        lenguage.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                        break;
                    case "DOB":
                        lenguage.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_ear_with_sound,0,0,0);
                        break;
                    case "ESP":
                        lenguage.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                        break;
                }
                lenguage.setText(attribute.getDescription());
                break;
            }
        }
    }

    /**
     * Linear scan by exact, case-sensitive match on the short name.
     */
    private boolean containsFormat(ArrayList<Attribute> list, String value){
        for(Attribute obj : list) {
            if(obj.getShortName().equals(value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Works on a copy of the first session's attributes, so the language codes can be removed
     * without changing the Session. After a removal, i-- re-checks the element that moved into the
     * freed slot. For example, in [SUB, DOB, 3D], removing SUB at 0 shifts DOB to 0, and the next
     * pass tests it.
     */
    private void loadFormats(ArrayList<Session> list, LinearLayout image){
        ArrayList<Attribute> attributes = new ArrayList<>(list.get(0).getAttributes());
        for (int i = 0; i < attributes.size(); i++) {
            Attribute attribute = attributes.get(i);
            if(attribute.getShortName().equals("SUB") || attribute.getShortName().equals("DOB") || attribute.getShortName().equals("ESP")){
                attributes.remove(i);
                i--;
            }
        }
        // Icons are added in this fixed order whatever the attribute order, and at most one icon
        // per known code.
        if (containsFormat(attributes, "XD"))  addImageView(R.drawable.ic_xd_small, image);

        if (containsFormat(attributes, "DBOX")) addImageView(R.drawable.ic_dbox_small, image);

        if (containsFormat(attributes, "3D"))  addImageView(R.drawable.ic_real3d_small, image);

        if (containsFormat(attributes, "2D"))  addImageView(R.drawable.ic_2d_small, image);

        if (containsFormat(attributes, "PRE")) addImageView(R.drawable.ic_premier_small, image);

        if (containsFormat(attributes, "BIS")) addImageView(R.drawable.ic_bistro_black_small, image);

        // Attributes that have no icon are appended as text labels after the icons.
        otherFormats(attributes, image);

    }

    /**
     * Adds a small gray text label showing the description of each attribute whose short name is
     * not one of the six codes with icons. Repeated attributes each get their own label.
     */
    private void otherFormats(ArrayList<Attribute> attributes, final LinearLayout image) {
        for(Attribute attribute : attributes){
            if(!attribute.getShortName().equals("XD") && !attribute.getShortName().equals("3D") && !attribute.getShortName().equals("DBOX") && !attribute.getShortName().equals("PRE") && !attribute.getShortName().equals("BIS") && !attribute.getShortName().equals("2D") ) {
                final TextView textView = new TextView(mContext);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, mContext.getResources().getDimensionPixelSize(R.dimen.default_spacing_micro), 0);
                textView.setLayoutParams(params);
                textView.setTextColor(mContext.getResources().getColor(R.color.text_gray_register));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.size_small_text));
                textView.setText(attribute.getDescription());
                image.addView(textView);
            }
        }
    }

    /**
     * Adds the drawable as the background of a wrap-content ImageView. xd can be any drawable
     * resource id, not only the XD icon.
     */
    private void addImageView(int xd, final LinearLayout image) {
        final ImageView img = new ImageView(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        img.setLayoutParams(params);
        img.setBackgroundResource(xd);
        image.addView(img);
    }


    @Override
    public int getItemCount() {
        if (mFilms != null) {
            return mFilms.size();
        }else
        return 0;
    }

    /**
     * Receives taps on the session buttons built in createSessions.
     */
    public interface onClickListener{
        void onSessionClick(Session session, FilmByCity filmByCity);
    }

    /**
     * Holds the four views filled from the row layout. ButterKnife.bind runs in the constructor so
     * the fields are set before onBindViewHolder uses them.
     */
    class itemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_film)
        ImageView mImgFilm;
        @BindView(R.id.lab_rating)
        TextView mLabRating;
        @BindView(R.id.lab_film_name)
        TextView mLabTitle;
        @BindView(R.id.panel_formats)
        LinearLayout mPanelFormats;

        itemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
