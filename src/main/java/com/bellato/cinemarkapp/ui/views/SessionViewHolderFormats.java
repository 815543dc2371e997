/*
 * Fills a row for one film in a format's schedule: its title and a button per session from
 * SessionViewHolder.showSessions, so buttons are cleared and midnight shows are marked the same
 * way. Each button hands the listener its session together with this film.
 */
package com.bellato.cinemarkapp.ui.views;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.domain.FilmByCity;
import com.bellato.cinemarkapp.domain.Session;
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
        // The captured film is the one passed to bind, with all its sessions; bind must run on
        // every reuse so the buttons report the current film.
        SessionViewHolder.showSessions(mContext, mPanelSessions, film.getSessions(), session -> mListener.onSessionClick(session, film));
    }

    public interface onClickListener {
        void onSessionClick(Session session, FilmByCity filmByCity);
    }
}
