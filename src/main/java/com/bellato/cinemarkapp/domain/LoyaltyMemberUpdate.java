package com.bellato.cinemarkapp.domain;

/**
 * The member sent to the loyalty update: a LoyaltyMember with its login.
 */
public class LoyaltyMemberUpdate extends LoyaltyMember {
    private String MemberLogin;

    public LoyaltyMemberUpdate() {
        super(null, null, null, null);
    }

    public void setMemberLogin(String memberLogin) {
        MemberLogin = memberLogin;
    }
}
