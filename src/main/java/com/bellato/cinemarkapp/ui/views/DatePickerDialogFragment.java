/*
 * Shows a DatePicker from a custom layout in a titleless dialog, set up from the fragment
 * arguments. Those arguments can hide the day column by reflecting on the picker's declared
 * fields, and they supply the bounds and the starting date. Tapping Done passes the picked date to
 * the listener given through setDateListener, with a one-based month, then dismisses; Close only
 * dismisses. setDateListener must be called before Done can be tapped.
 */
package com.bellato.cinemarkapp.ui.views;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import com.bellato.cinemarkapp.R;

import java.lang.reflect.Field;

public class DatePickerDialogFragment extends DialogFragment {

    private final static String TAG = DatePickerDialogFragment.class.getName();

    private DatePicker mDatePicker;

    private DatePickerDialog.OnDateSetListener setDateListener;
    private DatePickerDialog.OnDateSetListener cancelDateListener;

    /**
     * These stay 0 when there are no arguments, and then updateDate is never called, so the picker
     * keeps its own starting date.
     */
    private int day = 0;
    private int month = 0;
    private int year = 0;

    // Dates constraints
    private long minDate;

    private long maxDate;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Tapping outside no longer closes the dialog, which leaves the two buttons as the way to
        // end it by touch.
        getDialog().setCanceledOnTouchOutside(false);

        mDatePicker = (DatePicker) view.findViewById(R.id.dlgDatePicker);

        if (getArguments() != null) {

            // The day field is looked up under either of two private field names; if reflection
            // fails, the error is logged and the dialog still shows with the day field visible.
            if (getArguments().getBoolean("HIDE_DAY_FIELD")) {
                try {
                    Field[] datePickerDialogFields = mDatePicker.getClass().getDeclaredFields();
                    for (Field datePickerDialogField : datePickerDialogFields) {
                        if (datePickerDialogField.getName().equals("mDaySpinner") ||
                                datePickerDialogField.getName().equals("mDayPicker")) {
                            datePickerDialogField.setAccessible(true);
                            Object dayPicker = new Object();
                            dayPicker = datePickerDialogField.get(mDatePicker);
                            ((View) dayPicker).setVisibility(View.GONE);
                        }
                    }
                } catch (Exception ex) {
                    Log.e(TAG, "onViewCreated()", ex);
                }
            }

            day = getArguments().getInt("DAY");
            month = getArguments().getInt("MONTH");
            year = getArguments().getInt("YEAR");
            minDate = getArguments().getLong("MIN_DATE");
            // 86400 * 1000 is one day in milliseconds (86,400,000), which fits in an int before it
            // is widened to long, so the upper bound covers one day past MAX_DATE.
            maxDate = getArguments().getLong("MAX_DATE") + 86400 * 1000;

            mDatePicker.setMaxDate(maxDate);
            mDatePicker.setMinDate(minDate);

            // Applied after both bounds are set. DatePicker months are zero-based, so the MONTH
            // argument must be zero-based, even though setDate reports a one-based month.
            mDatePicker.updateDate(year, month, day);

        }

        View dlgDatePickerBtnDone = view.findViewById(R.id.dlgDatePickerBtnDone);
        dlgDatePickerBtnDone.setOnClickListener(setDate);
        View dlgDatePickerBtnClose = view.findViewById(R.id.dlgDatePickerBtnClose);
        dlgDatePickerBtnClose.setOnClickListener(cancelDate);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, android.os.Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_date_picker, container, false);
        // Window features must be requested before content is added, so this happens in
        // onCreateView, before the inflated view is placed in the dialog.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return view;
    }

    private View.OnClickListener setDate = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int day = mDatePicker.getDayOfMonth();
            // Converted to one-based, so listeners get 1 to 12 rather than the platform's
            // zero-based month.
            int month = mDatePicker.getMonth() + 1;
            int year = mDatePicker.getYear();
            setDateListener.onDateSet(mDatePicker, year, month, day);
            dismiss();
        }
    };

    private View.OnClickListener cancelDate = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    public void setDateListener(DatePickerDialog.OnDateSetListener listener) {
        this.setDateListener = listener;
    }
}
