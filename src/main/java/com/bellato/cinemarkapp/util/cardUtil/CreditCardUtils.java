/*
 * Classifies a card number string into a brand and checks it with the Luhn checksum. getCardType
 * calls isValidCardNumber first, then tries the Visa, Master, Amex and Diners tests in that order
 * and returns the first match, falling back to CardType.INVALID. Each brand test checks the exact
 * length, and every test except Amex also checks the leading digit. Amex is recognised by length
 * 15 alone, or, for promo cards, by length plus a prefix from the caller's list of activated
 * promos. All members are static and hold no state.
 */
package com.bellato.cinemarkapp.util.cardUtil;

import androidx.annotation.Nullable;

import com.bellato.cinemarkapp.R;

import java.util.ArrayList;

public class CreditCardUtils {

    /**
     * Each constant pairs a drawable resource id with a display name; INVALID is what getCardType
     * returns when the checksum fails or no brand test matches.
     */
    public enum CardType {
        INVALID {
            @Override
            public int drawable() {
                return R.drawable.ic_credit_card_invalid;
            }

            @Override
            public String nameCard() {
                return "";
            }
        }, VISA {
            @Override
            public int drawable() {
                return R.drawable.ic_visa;
            }

            @Override
            public String nameCard() {
                return "VISA";
            }
        }, MASTER {
            @Override
            public int drawable() {
                return R.drawable.ic_mastercard;
            }

            @Override
            public String nameCard() {
                return "MASTERCARD";
            }
        }, AMEX {
            @Override
            public int drawable() {
                return R.drawable.lg_amex_payment;
            }

            @Override
            public String nameCard() {
                return "AMEX";
            }
        }, DINERS {
            @Override
            public int drawable() {
                return R.drawable.ic_diners;
            }

            @Override
            public String nameCard() {
                return "DINERS";
            }
        };

        public abstract int drawable();

        public abstract String nameCard();
    }

    /**
     * Private constructor blocks instantiation, since every member is static.
     */
    private CreditCardUtils() {
    }

    /**
     * Public for callers sizing a CVV field; nothing in this class reads them.
     */
    public static final int COMMON_CVV2_LENGTH = 3;
    public static final int AMEX_CVV2_LENGTH = 4;

    /**
     * Visa accepts either of two lengths, 13 or 16 digits.
     */
    private static final int VISA_LENGTH1 = 13;
    private static final int VISA_LENGTH2 = 16;

    private static final int MASTER_LENGTH = 16;

    private static final int AMEX_LENGTH = 15;

    private static final int DINERS_LENGTH = 14;

    /**
     * Prefixes are single leading characters matched with startsWith; Master accepts either 5 or 2
     * as its first digit.
     */
    private static final String PREFIX_DINERS = "3";
    private static final String PREFIX_VISA = "4";
    private static final String PREFIX_MASTER = "5";
    private static final String PREFIX_MASTER_NEW = "2";

    /**
     * Without the promo flag only the length is checked, so any 15-digit number that reaches this
     * test counts as Amex; with it, the number must also start with an activated promo prefix, and
     * a null list yields false.
     */
    public static boolean isAmex(final String cardNumber, boolean isPromoCard,
                                 @Nullable final ArrayList<String> prefixesOfActivatedPromos) {
        if (isPromoCard) {
            return cardNumber.length() == AMEX_LENGTH && isAvailableForPromo(cardNumber, prefixesOfActivatedPromos);
        }
        return cardNumber.length() == AMEX_LENGTH;
    }

    /**
     * Returns true on the first prefix that matches; a null or empty list gives false.
     */
    public static boolean isAvailableForPromo(final String cardNumber,
                                              @Nullable final ArrayList<String> prefixesOfActivatedPromos) {
        if (prefixesOfActivatedPromos == null) return false;
        for (String prefix : prefixesOfActivatedPromos) {
            if (cardNumber.startsWith(prefix)) return true;
        }
        return false;
    }

    private static boolean isVisa(final String cardNumber) {
        return ((cardNumber.length() == VISA_LENGTH1) || (cardNumber.length() == VISA_LENGTH2)) &&
                cardNumber.startsWith(PREFIX_VISA);
    }

    private static boolean isMaster(final String cardNumber) {
        return (cardNumber.length() == MASTER_LENGTH &&
                (cardNumber.startsWith(PREFIX_MASTER) || cardNumber.startsWith(PREFIX_MASTER_NEW)));
    }

    private static boolean isDiners(final String cardNumber) {
        return cardNumber.length() == DINERS_LENGTH && cardNumber.startsWith(PREFIX_DINERS);
    }

    /**
     * Order matters because the brand tests overlap only through the length-only Amex check.
     * Example: a 15-digit number starting with 4 that passes Luhn fails Visa on length and Master
     * on length, then is AMEX when isPromo is false. A null number makes isValidCardNumber return
     * false, so the result is INVALID rather than an exception.
     */
    public static CardType getCardType(final String cardNumber,
                                       final boolean isPromo,
                                       @Nullable final ArrayList<String> prefixes) {
        return isValidCardNumber(cardNumber) ?
                isVisa(cardNumber) ? CardType.VISA :
                        isMaster(cardNumber) ? CardType.MASTER :
                                isAmex(cardNumber, isPromo, prefixes) ? CardType.AMEX :
                                        isDiners(cardNumber) ? CardType.DINERS :
                                                CardType.INVALID : CardType.INVALID;
    }

    // Luhn checksum; an all-zero number or any non-digit character is rejected
    public static boolean isValidCardNumber(final String number) {
        // A null number throws inside the try, and the catch turns that into false.
        try {
            int k, k2 = 0, k3 = 0, z, checkflow;
            // This first pass only sums the digits to detect an all-zero number. An empty string
            // also leaves k2 at 0 and is rejected.
            for (int j = 0; j < number.length(); j++) {
                String single = "" + number.charAt(j);
                k2 = k2 + Integer.valueOf(single);
            }
            if (k2 == 0) {
                return false;
            } else {
                String cardSplit[] = new String[(number.length())];
                for (int j = 0; j < number.length(); j++) {
                    cardSplit[j] = "" + (number.charAt(j));
                }
                // Walks right to left in steps of two: cardSplit[j] is added as is, and its left
                // neighbour is doubled. For an odd length the loop ends at j == 0, whose leftmost
                // digit is added undoubled.
                for (int j = (cardSplit.length - 1); j >= 0; j = j - 2) {
                    if (j > 0) {
                        k = (Integer.valueOf(cardSplit[j - 1]) * 2);
                        // A doubled digit above 9 is replaced by the sum of its two digits, e.g. 7
                        // * 2 = 14 becomes 1 + 4 = 5.
                        if (k > 9) {
                            String oneValue = "" + k;
                            z = Integer.valueOf(oneValue.substring(0, 1));
                            k = Integer.valueOf(oneValue.substring(1)) + z;
                        }
                        k3 = k3 + k + Integer.valueOf(cardSplit[j]);
                    } else {
                        k3 = k3 + Integer.valueOf(cardSplit[0]);
                    }
                }
                // These three steps compute k3 mod 10: for k3 = 67, 67 / 10 = 6, 6 * 10 = 60, 67 -
                // 60 = 7, so the number is rejected; only a remainder of 0 passes.
                checkflow = (k3 / 10);
                checkflow = checkflow * 10;
                checkflow = k3 - checkflow;
                if (checkflow == 0) {
                    return true;
                } else {
                    return false;
                }
            }
        } catch (Exception e) {
            return false;
        }
    }
}
