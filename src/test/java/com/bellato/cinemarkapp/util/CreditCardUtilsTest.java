/*
 * Checks card brand detection by prefix and length, the checksum rule on the number, and the rule
 * that a promo Amex counts only with an activated prefix.
 */
package com.bellato.cinemarkapp.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bellato.cinemarkapp.util.cardUtil.CreditCardUtils;
import com.bellato.cinemarkapp.util.cardUtil.CreditCardUtils.CardType;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;

public class CreditCardUtilsTest {

    @Test
    public void brandsFollowPrefixAndLength() {
        // With the flag false and no prefix list, the brand comes from the number alone.
        assertEquals(CardType.VISA, CreditCardUtils.getCardType("4111111111111111", false, null));
        assertEquals(CardType.MASTER, CreditCardUtils.getCardType("5555555555554444", false, null));
        // A number starting with 2221 counts as MASTER, just like the 5xxx number above it.
        assertEquals(CardType.MASTER, CreditCardUtils.getCardType("2221000000000009", false, null));
        assertEquals(CardType.AMEX, CreditCardUtils.getCardType("378282246310005", false, null));
        assertEquals(CardType.DINERS, CreditCardUtils.getCardType("30569309025904", false, null));
    }

    @Test
    public void luhnFailuresAreInvalid() {
        // This is the VISA number from the first test with its last digit changed, so the Luhn sum
        // fails and the result is INVALID instead of VISA.
        assertEquals(CardType.INVALID, CreditCardUtils.getCardType("4111111111111112", false, null));
        // All zeros passes the Luhn sum (0) yet is refused, so validation checks more than the
        // checksum.
        assertFalse(CreditCardUtils.isValidCardNumber("0000000000000000"));
        assertFalse(CreditCardUtils.isValidCardNumber("4111-1111"));
        assertTrue(CreditCardUtils.isValidCardNumber("79927398713"));
    }

    @Test
    public void promoAmexNeedsAnActivatedPrefix() {
        ArrayList<String> prefixes = new ArrayList<>(Arrays.asList("3782"));
        assertTrue(CreditCardUtils.isAmex("378282246310005", true, prefixes));
        // With the flag true, an Amex number that does not start with a listed prefix is refused,
        // and a null list refuses every number.
        assertFalse(CreditCardUtils.isAmex("371449635398431", true, prefixes));
        assertFalse(CreditCardUtils.isAmex("378282246310005", true, null));
    }
}
