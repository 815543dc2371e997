/*
 * Carries a member login request: session id, login, password, a flag for whether the member
 * should be returned, and a fixed client address string. Values go in through the four-argument
 * constructor or the setters, and the class itself does no validation.
 */
package com.bellato.cinemarkapp.domain;

public class ValidateUser {

    /**
     * Public, unlike the other fields, so it can be set directly as well as through
     * setUserSessionId.
     */
    public String UserSessionId;
    private String MemberPassword;
    private String MemberLogin;
    private boolean ReturnMember;
    /**
     * Has no getter or setter; the field initializer and the four-argument constructor both assign
     * this same fixed value.
     */
    private String OptionalClientId = "203.0.113.126";

    /**
     * Leaves login, password and session id null and ReturnMember false, while OptionalClientId
     * still gets its initializer value.
     */
    public ValidateUser() {
    }

    public ValidateUser(String userSessionId, String memberPassword, String memberLogin, boolean returnMember) {
        UserSessionId = userSessionId;
        MemberPassword = memberPassword;
        MemberLogin = memberLogin;
        OptionalClientId = "203.0.113.126";
        ReturnMember = returnMember;
    }

    public String getMemberPassword() {
        return MemberPassword;
    }

    public void setMemberPassword(String memberPassword) {
        MemberPassword = memberPassword;
    }

    public String getMemberLogin() {
        return MemberLogin;
    }

    public void setMemberLogin(String memberLogin) {
        MemberLogin = memberLogin;
    }

    public boolean getReturnMember() {
        return ReturnMember;
    }

    public void setReturnMember(boolean returnMember) {
        ReturnMember = returnMember;
    }

    public String getUserSessionId() {
        return UserSessionId;
    }

    public void setUserSessionId(String userSessionId) {
        UserSessionId = userSessionId;
    }
}
