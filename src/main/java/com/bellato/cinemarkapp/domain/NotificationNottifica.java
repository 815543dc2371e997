package com.bellato.cinemarkapp.domain;

/**
 * The request that marks a notification of the device as deleted.
 */
public class NotificationNottifica {
    private String installation_id;
    private String id;
    private String token;

    public void setInstallation_id(String installation_id) {
        this.installation_id = installation_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
