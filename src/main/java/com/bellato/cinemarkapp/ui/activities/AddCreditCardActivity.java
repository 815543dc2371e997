/*
 * Collects the card holder, number, expiry date, CVV and document, lets the user fill the number
 * from a card scan, and updates the brand logo as the number changes. addCard checks the fields in
 * a fixed order and marks only the first one that fails. Once all checks pass, it puts an
 * AddCreditCard under EXTRA_CARD and the save checkbox under EXTRA_SAVE_CARD in the result intent,
 * then finishes with RESULT_OK.
 */
package com.bellato.cinemarkapp.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.domain.AddCreditCard;
import com.bellato.cinemarkapp.ui.activities.base.NewBaseActivity;
import com.bellato.cinemarkapp.ui.views.TextView;
import com.bellato.cinemarkapp.ui.widget.CustomFontEditText;
import com.bellato.cinemarkapp.util.IntentHelper;
import com.bellato.cinemarkapp.util.cardUtil.CreditCardUtils;

/**
 * Card form started for a result by IntentHelper.goToAddCardActivity: a card that passes the
 * checks goes back to the caller as an AddCreditCard, with whether the user asked to save it.
 */
public class AddCreditCardActivity extends NewBaseActivity {

    public static final String EXTRA_CARD = "add_credit_card";
    public static final String EXTRA_SAVE_CARD = "add_credit_card_save";
    /**
     * onActivityResult compares against this request code to tell the scanner's reply apart from
     * other results.
     */
    private static final int REQUEST_CARD_SCANNER = 201;

    CheckBox mChkSaveCard;
    CustomFontEditText mTxtUserName;
    CustomFontEditText mTxtCardNumber;
    CustomFontEditText mTxtCardExpirationDate;
    ImageView mImgCardTrademark;
    CustomFontEditText mTxtCardCode;
    CustomFontEditText mTxtDocument;
    TextView mLabPayu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.lab_add_card));
        mTxtCardNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs on every edit, so partial numbers are classified too and the logo can
                // change as digits are added.
                mImgCardTrademark.setImageResource(CreditCardUtils.getCardType(s.toString(), false, null).drawable());
            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_add_credit_card;
    }

    @Override
    protected boolean displayHomeAsUp() {
        return true;
    }

    void scanCard() {
        IntentHelper.openCardScanner(this, REQUEST_CARD_SCANNER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked. The presence of the scan extra stands for success, and a
        // reply without it changes nothing.
        if (requestCode == REQUEST_CARD_SCANNER && data != null && data.hasExtra("io.card.payment.scanResult")) {
            io.card.payment.CreditCard scanResult = data.getParcelableExtra("io.card.payment.scanResult");
            // Removing the spaces leaves only the digits, so "1234 5678" becomes "12345678".
            mTxtCardNumber.setText(scanResult.getFormattedCardNumber().replace(" ", ""));
        }
    }

    void addCard() {
        String number = mTxtCardNumber.getText().toString();
        String expiration = mTxtCardExpirationDate.getText().toString();
        // Amex numbers need AMEX_CVV2_LENGTH digits and all other numbers COMMON_CVV2_LENGTH. The
        // length is picked before validation, so an invalid number still gets one.
        int cvvLength = CreditCardUtils.isAmex(number, false, null)
                ? CreditCardUtils.AMEX_CVV2_LENGTH : CreditCardUtils.COMMON_CVV2_LENGTH;
        // Checks stop at the first field that fails, so only one error shows at a time.
        if (mTxtUserName.getText().toString().trim().isEmpty()) {
            mTxtUserName.setError(getString(R.string.hint_card_name));
        } else if (!CreditCardUtils.isValidCardNumber(number)) {
            mTxtCardNumber.setError(getString(R.string.msg_invalid_credit_card));
        } else if (!expiration.matches("(0[1-9]|1[0-2])/?[0-9]{2}")) {
            mTxtCardExpirationDate.setError(getString(R.string.msg_invalid_month));
        } else if (mTxtCardCode.getText().length() != cvvLength) {
            mTxtCardCode.setError(getString(R.string.msg_invalid_cvv));
        } else if (mTxtDocument.getText().toString().trim().isEmpty()) {
            mTxtDocument.setError(getString(R.string.hint_card_document));
        } else {
            AddCreditCard card = new AddCreditCard();
            card.setName(mTxtUserName.getText().toString().trim());
            card.setNumber(number);
            // Stored as typed, so the slash may or may not be present.
            card.setExpirationDate(expiration);
            card.setIdentificationNumber(mTxtDocument.getText().toString().trim());
            card.setPaymentMethod(CreditCardUtils.getCardType(number, false, null).nameCard());
            Intent result = new Intent();
            result.putExtra(EXTRA_CARD, card);
            result.putExtra(EXTRA_SAVE_CARD, mChkSaveCard.isChecked());
            setResult(RESULT_OK, result);
            finish();
        }
    }
}
