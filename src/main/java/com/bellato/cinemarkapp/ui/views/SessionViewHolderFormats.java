package com.bellato.cinemarkapp.ui.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.domain.FilmByCity;
import com.bellato.cinemarkapp.domain.Session;
import com.bellato.cinemarkapp.util.DateUtils;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;

/**
 * Row of one film in a theater of a format's schedules: the title and a button per showtime,
 * which reports the session and the film.
 */
public class SessionViewHolderFormats extends ChildViewHolder {

    private final Context mContext;
    private final onClickListener mListener;
    private final android.widget.TextView mLabTitle;
    private final LinearLayout mPanelSessions;

    public SessionViewHolderFormats(View itemView, Context context, onClickListener listener) {
        super(itemView);
        mContext = context;
        mListener = listener;
        mLabTitle = itemView.findViewById(R.id.lab_film_title);
        mPanelSessions = itemView.findViewById(R.id.panel_sessions);
    }

    public void bind(final FilmByCity film) {
        mLabTitle.setText(film.getTitle());
        mPanelSessions.removeAllViews();
        for (final Session session : film.getSessions()) {
            TextView button = new TextView(mContext);
            button.setGravity(Gravity.CENTER);
            button.setPadding(16, 8, 16, 8);
            // A midnight session is marked here, so the listener receives it marked.
            if (DateUtils.isMidnight(session.getShowtime())) session.setMidnight(true);
            button.setText(DateUtils.getHourFormatFromVista(session.getShowtime()));
            button.setOnClickListener(v -> mListener.onSessionClick(session, film));
            mPanelSessions.addView(button);
        }
    }

    public interface onClickListener {
        void onSessionClick(Session session, FilmByCity filmByCity);
    }
}
