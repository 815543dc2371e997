/*
 * Carries device registration values as five strings with no accessors, so they can only be set
 * through the three constructors, each filling a different subset and leaving the rest null.
 */
package com.bellato.cinemarkapp.domain;

public class RegisterDevice {
    private String app_identifier;
    private String installation_id;
    private String token;
    private String platform;
    private String mac;


    public RegisterDevice(String app_identifier, String installation_id, String token, String platform, String mac) {
        this.app_identifier = app_identifier;
        this.installation_id = installation_id;
        this.token = token;
        this.platform = platform;
        this.mac = mac;
    }


    public RegisterDevice(String app_identifier, String installation_id, String platform) {
        this.app_identifier = app_identifier;
        this.installation_id = installation_id;
        this.platform = platform;
    }

    /**
     * Only platform and mac are set; app_identifier, installation_id and token stay null.
     */
    public RegisterDevice(String platform, String mac) {
        this.platform = platform;
        this.mac = mac;
    }
}
