/*
 * Fills a recycled row for one FilmByCity. It reads the formats from the first session's
 * attributes, derives the seat type from them, and wires the seat and format icons and one button
 * per session to the listener. showSessions builds those buttons and is shared with
 * SessionViewHolderFormats. The holder keeps no per-row data in its fields, so bindViews must run
 * every time the row is reused.
 */
package com.bellato.cinemarkapp.ui.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.util.Consumer;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.domain.Attribute;
import com.bellato.cinemarkapp.domain.FilmByCity;
import com.bellato.cinemarkapp.domain.Session;
import com.bellato.cinemarkapp.domain.Theater;
import com.bellato.cinemarkapp.util.DateUtils;
import com.bellato.cinemarkapp.util.FilmsFormats;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of one film version inside a theater of the schedules: its formats, its seat type and a
 * button per showtime. A showtime reports the theater's versions, the session and the theater.
 */
public class SessionViewHolder extends ChildViewHolder {

    private final Context mContext;
    private final onClickListener mListener;
    private final android.widget.TextView mLabFormat;
    private final LinearLayout mPanelSessions;

    public SessionViewHolder(View itemView, Context context, onClickListener listener) {
        super(itemView);
        mContext = context;
        mListener = listener;
        mLabFormat = itemView.findViewById(R.id.lab_format);
        mPanelSessions = itemView.findViewById(R.id.panel_sessions);
    }

    public void bindViews(final FilmByCity film, final List<?> items) {
        final ArrayList<String> formats = new ArrayList<>();
        // Formats come only from the first session, so an empty session list yields no formats and
        // a GENERAL seat type.
        ArrayList<Attribute> attributes = film.getSessions().isEmpty() ? new ArrayList<>() : film.getSessions().get(0).getAttributes();
        // Attributes may be null, in which case the formats stay empty.
        if (attributes != null) {
            for (Attribute attribute : attributes) formats.add(attribute.getShortName());
        }
        // Joined with single spaces: short names A and B show as "A B".
        mLabFormat.setText(android.text.TextUtils.join(" ", formats));
        // Computed once per bind and captured by the icon's click lambda.
        final FilmsFormats.SeatsType seatType = seatType(formats);
        itemView.findViewById(R.id.img_seat_type).setOnClickListener(v -> mListener.onShowSeatDetail(seatType));
        itemView.findViewById(R.id.img_question_formats).setOnClickListener(v -> mListener.onQuestionFormats(formats));

        final List<FilmByCity> versions = new ArrayList<>();
        // Every item must be a FilmByCity or the cast throws; this new list is what onSessionClick
        // receives.
        for (Object item : items) versions.add((FilmByCity) item);
        // Read at bind time, so every button in this row reports the same theater.
        final Theater theater = film.getTheater();
        showSessions(mContext, mPanelSessions, film.getSessions(), session -> mListener.onSessionClick(versions, session, theater));
    }

    /** Puts a button per showtime in panel; each reports its session. */
    static void showSessions(Context context, LinearLayout panel, List<Session> sessions, Consumer<Session> onClick) {
        // Clears the buttons left by a previous bind of a recycled row.
        panel.removeAllViews();
        for (final Session session : sessions) {
            TextView button = new TextView(context);
            button.setGravity(Gravity.CENTER);
            // Padding is in pixels, not dp.
            button.setPadding(16, 8, 16, 8);
            // A midnight session is marked here, so the listener receives it marked.
            if (DateUtils.isMidnight(session.getShowtime())) session.setMidnight(true);
            button.setText(DateUtils.getHourFormatFromVista(session.getShowtime()));
            // Each lambda captures its own session, the object already marked above.
            button.setOnClickListener(v -> onClick.accept(session));
            panel.addView(button);
        }
    }

    /**
     * The first format that matches decides the type: if a BIS format comes before a PREMIER one,
     * the result is BISTRO, and no match gives GENERAL.
     */
    private static FilmsFormats.SeatsType seatType(List<String> formats) {
        for (String format : formats) {
            if (FilmsFormats.PREMIER.equals(format) || FilmsFormats.PREMIERFULL.equals(format)) return FilmsFormats.SeatsType.PREMIER;
            if (FilmsFormats.DBOX.equals(format) || FilmsFormats.DBX.equals(format) || FilmsFormats.DB.equals(format)
                    || FilmsFormats.DEBOX.equals(format) || FilmsFormats.DOB.equals(format)) return FilmsFormats.SeatsType.DBOX;
            if (FilmsFormats.BIS.equals(format) || FilmsFormats.BISTRO.equals(format)) return FilmsFormats.SeatsType.BISTRO;
        }
        return FilmsFormats.SeatsType.GENERAL;
    }

    public interface onClickListener {
        void onSessionClick(List<FilmByCity> filmList, Session session, Theater theater);

        void onShowSeatDetail(FilmsFormats.SeatsType seatType);

        void onQuestionFormats(ArrayList<String> formatList);
    }
}
