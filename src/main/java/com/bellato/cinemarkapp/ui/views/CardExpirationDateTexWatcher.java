/*
 * Formats and checks a card expiry typed as MM/YY, one edit at a time. Each edit runs
 * afterTextChanged, which reads the new length together with mLastInput, the field text left after
 * the previous edit. From these it pads a lone digit, adds or strips the slash, or, once five
 * characters are present, clears the field and shows a toast when the year or month has already
 * passed.
 */
package com.bellato.cinemarkapp.ui.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.ui.widget.CustomTextInputEditText;

import java.util.Calendar;
import java.util.Date;

public class CardExpirationDateTexWatcher implements TextWatcher {

    /**
     * Field text as it stood after the last handled edit, including any slash or padding this
     * watcher wrote; it starts empty.
     */
    String mLastInput = "";
    CustomTextInputEditText mTxtCardExpirationDate;

    Context context;

    public CardExpirationDateTexWatcher(CustomTextInputEditText txtCardExpirationDate, Context context) {
        this.mTxtCardExpirationDate = txtCardExpirationDate;

        this.context = context;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String currentInput = s.toString();


        // Two characters with no slash typed before means the month is complete: "1" then "2"
        // gives "12", which becomes "12/", while "13" or "00" clear the field.
        if (s.length() == 2 && !mLastInput.endsWith("/")) {
            int month = Integer.parseInt(currentInput);
            if (month <= 12 && month >= 1) {
                mTxtCardExpirationDate.setText(String.format("%s/", mTxtCardExpirationDate.getText().toString()));
                mTxtCardExpirationDate.setSelection(mTxtCardExpirationDate.getText().toString().length());
            } else {
                mTxtCardExpirationDate.setText("");
                mTxtCardExpirationDate.setSelection(mTxtCardExpirationDate.getText().toString().length());
                Toast.makeText(context, context.getString(R.string.msg_invalid_month), Toast.LENGTH_LONG).show();
            }
        } else if (s.length() == 2 && mLastInput.endsWith("/")) {
            int month = Integer.parseInt(currentInput);
            if (month <= 12) {
                mTxtCardExpirationDate.setText(mTxtCardExpirationDate.getText().toString().substring(0, 1));
                mTxtCardExpirationDate.setSelection(mTxtCardExpirationDate.getText().toString().length());
            } else {
                mTxtCardExpirationDate.setText("");
                mTxtCardExpirationDate.setSelection(mTxtCardExpirationDate.getText().toString().length());
                Toast.makeText(context, context.getString(R.string.msg_invalid_month), Toast.LENGTH_LONG).show();
            }
        } else if (s.length() == 1) {
            int month = Integer.parseInt(currentInput);
            if (month > 1) {
                mTxtCardExpirationDate.setText(String.format("0%s/", mTxtCardExpirationDate.getText().toString()));
                mTxtCardExpirationDate.setSelection(mTxtCardExpirationDate.getText().toString().length());
            }
        } else if (currentInput.length() == 5 && currentInput.contains("/")) {
            String[] sendDateArray = currentInput.split("/");
            int year = Integer.parseInt(sendDateArray[1]);
            int month = Integer.parseInt(sendDateArray[0]);
            Date date = new Date();
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            int getMonth = cal.get(Calendar.MONTH);
            int getYear = cal.get(Calendar.YEAR);

            // getYear % 100 keeps the last two digits of the current year, so only two-digit years
            // are compared; a smaller YY clears the field.
            if (year < getYear % 100) {
                mTxtCardExpirationDate.setText("");
                mTxtCardExpirationDate.setSelection(mTxtCardExpirationDate.getText().toString().length());
                Toast.makeText(context, context.getString(R.string.msg_invalid_year), Toast.LENGTH_LONG).show();
            } else if (String.valueOf(getYear).endsWith(String.valueOf(year))) {
                // Calendar.MONTH is zero-based, the entered month is one-based
                if (month < getMonth + 1) {
                    mTxtCardExpirationDate.setText("");
                    mTxtCardExpirationDate.setSelection(mTxtCardExpirationDate.getText().toString().length());
                    Toast.makeText(context, context.getString(R.string.msg_invalid_month), Toast.LENGTH_LONG).show();
                }
            }
        }

        // Read from the field rather than from s so it includes any text just written here; the
        // next call uses it to tell a deleted slash from fresh typing.
        mLastInput = mTxtCardExpirationDate.getText().toString();

    }
}
