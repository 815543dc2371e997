/*
 * Checks that the card batch class is chosen from the card number's leading digits, and that an
 * unknown prefix is refused with an exception.
 */
package com.bellato.cinemarkapp.vista.cardActivation;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class StandardCardBatchFactoryTest {

    @Test
    public void cardBatchComesFromThePrefixAndUnknownPrefixesAreRefused() throws Exception {
        StandardCardBatchFactory factory = new StandardCardBatchFactory();
        assertTrue(factory.createFromPrefix("0002123456789") instanceof SVMemberPremium);
        assertTrue(factory.createFromPrefix("0017000000001") instanceof CollageCup);
        try {
            factory.createFromPrefix("0099123456789");
            // fail() throws an AssertionError, which is not an Exception, so the catch below does
            // not hide it.
            fail();
        } catch (Exception expected) {
            // a card of no known batch cannot be signed up
        }
    }
}
