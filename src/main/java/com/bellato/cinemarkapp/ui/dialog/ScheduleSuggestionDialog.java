/*
 * Lists the suggested sessions' start times as items and also offers keeping the chosen session or
 * never seeing the suggestion again. Each choice logs an analytics event and then reports a
 * session with the theater. The type, the sessions, the chosen session and the theater are kept in
 * arguments. The category, screen, analytics, listener and film live only in fields, so after
 * recreation no event is logged and nothing is reported.
 */
package com.bellato.cinemarkapp.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.domain.FilmByCity;
import com.bellato.cinemarkapp.domain.Session;
import com.bellato.cinemarkapp.domain.Theater;
import com.bellato.cinemarkapp.ui.SuggestionType;
import com.bellato.cinemarkapp.util.DateUtils;
import com.bellato.cinemarkapp.util.SharedPreferencesHelperAppSettings;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

/**
 * Before a session is taken, offers the nearby sessions of the same film in XD or D-BOX. Picking
 * one, or keeping the chosen one, reports that session with the theater. "No volver a mostrar"
 * sets the preference that makes the schedules skip this dialog.
 */
public class ScheduleSuggestionDialog extends DialogFragment {

    private String category;
    private String screen;
    private FirebaseAnalytics analytics;
    private SuggestionType type;
    private onClickListener listener;
    private FilmByCity film;
    private ArrayList<Session> sessions;
    private Session session;
    private Theater theater;

    /**
     * sessions fills the list and must not be null, because onCreateDialog reads its size.
     */
    public static ScheduleSuggestionDialog newInstance(String category, String screen, FirebaseAnalytics analytics,
                                                       SuggestionType type, onClickListener listener, Context context,
                                                       FilmByCity film, ArrayList<Session> sessions, Session session,
                                                       Theater theater) {
        ScheduleSuggestionDialog fragment = new ScheduleSuggestionDialog();
        fragment.category = category;
        fragment.screen = screen;
        fragment.analytics = analytics;
        fragment.type = type;
        fragment.listener = listener;
        fragment.film = film;
        fragment.sessions = sessions;
        fragment.session = session;
        fragment.theater = theater;
        Bundle args = new Bundle();
        args.putSerializable("type", type);
        args.putParcelableArrayList("sessions", sessions);
        args.putParcelable("session", session);
        args.putParcelable("theater", theater);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = (SuggestionType) getArguments().getSerializable("type");
            sessions = getArguments().getParcelableArrayList("sessions");
            session = getArguments().getParcelable("session");
            theater = getArguments().getParcelable("theater");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // One label per session, in list order, so item index which maps straight back to
        // sessions.get(which).
        String[] times = new String[sessions.size()];
        for (int i = 0; i < sessions.size(); i++) {
            times[i] = DateUtils.getFormatSuggestion(sessions.get(i).getShowtime());
        }
        // DBOX and XDDBOX each pick their own title; any other type, including null, gets the XD
        // title.
        int title = type == SuggestionType.DBOX ? R.string.title_suggestion_dbox
                : type == SuggestionType.XDDBOX ? R.string.title_suggestion_xd_dbox : R.string.title_suggestion_xd;
        return new AlertDialog.Builder(requireActivity())
                .setTitle(title)
                .setItems(times, (dialog, which) -> choose(sessions.get(which), "Sugerencia_Aceptada"))
                .setPositiveButton(R.string.btn_keep_session, (dialog, which) -> choose(session, "Sugerencia_Rechazada"))
                .setNeutralButton(R.string.btn_no_show_again, (dialog, which) -> {
                    // Saved before reporting, so the preference is set even when there is no
                    // listener.
                    SharedPreferencesHelperAppSettings.saveBoolean(SharedPreferencesHelperAppSettings.PARAM_SKIP_SUGGESTION, true);
                    choose(session, "Sugerencia_No_Mostrar");
                })
                .create();
    }

    /**
     * Logs first, then reports. The event name tells the outcome: Sugerencia_Aceptada for a listed
     * session, Sugerencia_Rechazada for keep, Sugerencia_No_Mostrar for never again.
     */
    private void choose(Session chosen, String event) {
        if (analytics != null) {
            Bundle params = new Bundle();
            // Needs a non-null type whenever analytics is set; Tipo and Pantalla always go in,
            // Categoria and Pelicula only when present.
            params.putString("Tipo", type.toString());
            params.putString("Pantalla", screen);
            if (category != null) params.putString("Categoria", category);
            if (film != null) params.putString("Pelicula", film.getTitle());
            analytics.logEvent(event, params);
        }
        // Picked and kept sessions are reported the same way; the listener can tell them apart
        // only by which session it receives.
        if (listener != null) listener.onSessionClick(chosen, theater);
    }

    public interface onClickListener {
        void onSessionClick(Session session, Theater theater);
    }
}
