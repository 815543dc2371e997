package com.bellato.cinemarkapp.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.domain.FilmByCity;
import com.bellato.cinemarkapp.domain.Session;
import com.bellato.cinemarkapp.domain.Theater;
import com.bellato.cinemarkapp.util.DateUtils;

/**
 * Warns that the chosen session starts after midnight, that is on the next calendar day, before
 * going on with it. Continuing calls midnightContinue with the theater and the session.
 */
public class MidnightDialogFragment extends DialogFragment {

    private onContinue listener;
    private Session session;
    private Theater theater;

    public static MidnightDialogFragment newInstance(onContinue listener, Session session, Theater theater) {
        MidnightDialogFragment fragment = new MidnightDialogFragment();
        fragment.listener = listener;
        fragment.session = session;
        fragment.theater = theater;
        Bundle args = new Bundle();
        args.putParcelable("session", session);
        args.putParcelable("theater", theater);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            session = getArguments().getParcelable("session");
            theater = getArguments().getParcelable("theater");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The original showtime keeps the real start (00:05 of the next day); the shown one was
        // moved back to 23:55 for the listing.
        String start = session.getShowTimeOriginal() != null ? session.getShowTimeOriginal() : session.getShowtime();
        return new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.title_midnight)
                .setMessage(getString(R.string.msg_midnight, DateUtils.getFormatSuggestion(start)))
                .setPositiveButton(R.string.lab_continue, (dialog, which) -> {
                    if (listener != null) listener.midnightContinue(theater, session);
                })
                .setNegativeButton(R.string.lab_cancel, null)
                .create();
    }

    public interface onContinue {
        void midnightContinue(FilmByCity filmByCity, Session session);

        void midnightContinue(Theater theater, Session session);
    }
}
