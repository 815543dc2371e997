/*
 * Holds a member id and new card number, set only by the constructor.
 */
package com.bellato.cinemarkapp.domain;

public class ReplaceCard {
    private String MemberId;
    private String NewCardNumber;

    public ReplaceCard(String memberId, String newCardNumber) {
        MemberId = memberId;
        NewCardNumber = newCardNumber;
    }
}
