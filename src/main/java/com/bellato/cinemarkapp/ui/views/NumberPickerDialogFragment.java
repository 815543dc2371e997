/*
 * Lets the user choose a whole number between minNum and maxNum and passes it to an
 * OnCountSelectedListener. The factory methods set the listener, bounds, message and optional
 * ticket straight into fields instead of fragment arguments. onViewCreated applies the message and
 * bounds to the views. Tapping the select label reports the value, with the ticket when one was
 * given, and then closes the dialog.
 */
package com.bellato.cinemarkapp.ui.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.domain.Ticket;

public class NumberPickerDialogFragment extends DialogFragment implements View.OnClickListener {

    private NumberPicker mNumberPicker;
    /**
     * Both bounds default to 0, so an instance made with the empty constructor offers only the
     * value 0.
     */
    private int minNum = 0;
    private int maxNum = 0;
    private OnCountSelectedListener countSelectedListener;
    private TextView mLabMessage;
    private TextView mLabSelect;
    private String message = null;
    private Ticket mTicket;

    public NumberPickerDialogFragment() {
    }

    public static NumberPickerDialogFragment newInstance(OnCountSelectedListener countSelectedListener, int minNum, int maxNum, String message) {
        NumberPickerDialogFragment f = new NumberPickerDialogFragment();
        f.countSelectedListener = countSelectedListener;
        f.minNum = minNum;
        f.maxNum = maxNum;
        f.message = message;
        return f;
    }

    /**
     * Same as the other factory but also stores a ticket, which makes onClick call the
     * two-argument callback.
     */
    public static NumberPickerDialogFragment newInstance(Ticket mTicket, OnCountSelectedListener countSelectedListener, int minNum, int maxNum, String message) {
        NumberPickerDialogFragment f = new NumberPickerDialogFragment();
        f.countSelectedListener = countSelectedListener;
        f.minNum = minNum;
        f.maxNum = maxNum;
        f.message = message;
        f.mTicket = mTicket;
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        // After the system recreates the fragment the listener, bounds and ticket are gone, so close.
        if (savedInstanceState != null && countSelectedListener == null)
            dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_number_picker, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mNumberPicker = (NumberPicker) view.findViewById(R.id.numberPicker);
        mNumberPicker.setFocusable(false);
        mNumberPicker.setClickable(false);
        mLabMessage = (TextView) view.findViewById(R.id.lab_select_message);
        mLabSelect = (TextView) view.findViewById(R.id.lab_select);
        mLabSelect.setOnClickListener(this);

        // With a null message, the layout's own text in the message label is kept.
        if (message != null)
            mLabMessage.setText(message);

        // No value is set, so the picker starts at its lowest allowed value.
        mNumberPicker.setMinValue(minNum);
        mNumberPicker.setMaxValue(maxNum);
    }

    @Override
    public void onClick(View v) {
        // The ticket's presence decides which overload runs, so a caller that supplied a ticket
        // learns which ticket the count is for.
        if (mTicket != null)
            countSelectedListener.onCountSelected(mNumberPicker.getValue(), mTicket);
        else
            countSelectedListener.onCountSelected(mNumberPicker.getValue());
        dismiss();
    }


    /**
     * Implementers must provide both callbacks, but each selection triggers only one, chosen by
     * whether a ticket was supplied.
     */
    public interface OnCountSelectedListener {
        void onCountSelected(int value);

        void onCountSelected(int value, Ticket ticketType);

    }

}
