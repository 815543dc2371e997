/*
 * Displays a QR bitmap with the film title, booking code, seats and formatted total in a
 * title-less dialog whose close icon dismisses it. newInstance stores every value in fields only
 * and sets no arguments, so nothing is restored after a recreation. For that reason onCreate
 * dismisses when saved state exists but the bitmap is gone, and onCreateView fills the views from
 * the fields.
 */
package com.bellato.cinemarkapp.ui.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.domain.FilmByCity;
import com.bellato.cinemarkapp.util.CurrencyFormat;

/**
 * Shows the QR code of a finished purchase with the film, the booking code, the seats and the
 * total, to be read at the theater's entrance.
 */
public class ShowQrDialogFragment extends DialogFragment {

    private Bitmap qr;
    private FilmByCity film;
    private double total;
    private String code;
    private String seats;

    public static ShowQrDialogFragment newInstance(Context context, Bitmap qr, FilmByCity film, double total,
                                                   String code, String seats) {
        ShowQrDialogFragment fragment = new ShowQrDialogFragment();
        fragment.qr = qr;
        fragment.film = film;
        fragment.total = total;
        fragment.code = code;
        fragment.seats = seats;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set here, before the dialog is built, for STYLE_NO_TITLE and
        // R.style.Dialog to take effect.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog);
        // After the system recreates the fragment the QR is gone (too large to keep), so close.
        if (savedInstanceState != null && qr == null)
            dismiss();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null film leaves the title empty. Code and seats are inserted into their string
        // resources as given, and the total goes through the shared CurrencyFormat first.
        View view = inflater.inflate(R.layout.dialog_show_qr, container, false);
        ((ImageView) view.findViewById(R.id.img_qr)).setImageBitmap(qr);
        ((TextView) view.findViewById(R.id.lab_film_title)).setText(film != null ? film.getTitle() : null);
        ((TextView) view.findViewById(R.id.lab_code)).setText(getString(R.string.lab_qr_code, code));
        ((TextView) view.findViewById(R.id.lab_seats)).setText(getString(R.string.lab_qr_seats, seats));
        ((TextView) view.findViewById(R.id.lab_total)).setText(getString(R.string.lab_qr_total, CurrencyFormat.Companion.getInstance().format(total)));
        view.findViewById(R.id.img_close).setOnClickListener(v -> dismiss());
        return view;
    }
}
