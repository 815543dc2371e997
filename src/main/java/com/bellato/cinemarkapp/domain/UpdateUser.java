/*
 * Pairs a loyalty member update with the user session id it belongs to, through plain getters and
 * setters with no checks.
 */
package com.bellato.cinemarkapp.domain;

public class UpdateUser {

    private LoyaltyMemberUpdate LoyaltyMember;
    private String UserSessionId;

    public LoyaltyMemberUpdate getLoyaltyMember() {
        return LoyaltyMember;
    }

    public void setLoyaltyMember(LoyaltyMemberUpdate loyaltyMember) {
        LoyaltyMember = loyaltyMember;
    }

    public String getUserSessionId() {
        return UserSessionId;
    }

    public void setUserSessionId(String userSessionId) {
        UserSessionId = userSessionId;
    }
}
