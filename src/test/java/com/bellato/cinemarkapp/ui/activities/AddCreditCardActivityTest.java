/*
 * Fills the add-card form and checks that a wrong card number is marked on its field and keeps the
 * screen open, then that a corrected number closes the screen with RESULT_OK and returns the card
 * and the save choice as result extras.
 */
package com.bellato.cinemarkapp.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.domain.AddCreditCard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AddCreditCardActivityTest {

    @Test
    public void aValidCardGoesBackToTheCallerAndAWrongNumberIsMarked() {
        AddCreditCardActivity activity = Robolectric.setupActivity(AddCreditCardActivity.class);
        ((EditText) activity.findViewById(R.id.txt_card_name)).setText("Ana Perez");
        EditText number = activity.findViewById(R.id.txt_card_number);
        // This number differs from the accepted one only in its last digit, yet addCard sets an
        // error on the number field and leaves the activity running.
        number.setText("4111111111111112");
        ((EditText) activity.findViewById(R.id.txt_card_expiration)).setText("12/30");
        ((EditText) activity.findViewById(R.id.txt_card_code)).setText("123");
        ((EditText) activity.findViewById(R.id.txt_id_number)).setText("01234567");
        activity.addCard();
        assertNotNull(number.getError());
        assertFalse(activity.isFinishing());

        number.setText("4111111111111111");
        // Clicking the save box makes EXTRA_SAVE_CARD true; the payment method VISA is set on the
        // returned card without being typed into the form.
        activity.findViewById(R.id.chk_save_card).performClick();
        activity.addCard();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        AddCreditCard card = shadowOf(activity).getResultIntent().getParcelableExtra(AddCreditCardActivity.EXTRA_CARD);
        assertEquals("4111111111111111", card.getNumber());
        assertEquals("VISA", card.getPaymentMethod());
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra(AddCreditCardActivity.EXTRA_SAVE_CARD, false));
    }
}
