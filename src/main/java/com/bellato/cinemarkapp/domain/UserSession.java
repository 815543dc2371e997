/*
 * Wraps a single user session id, which must be given to the constructor because no no-argument
 * constructor exists.
 */
package com.bellato.cinemarkapp.domain;

public class UserSession {
    private String UserSessionId;

    public String getUserSessionId() {
        return UserSessionId;
    }

    public void setUserSessionId(String userSessionId) {
        UserSessionId = userSessionId;
    }

    public UserSession(String userSessionId) {
        UserSessionId = userSessionId;
    }
}
