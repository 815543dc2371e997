/*
 * Holds a request for a transactional e-mail, filled through setters only; params_to_json nests a
 * ReportPurchaseToMail object.
 */
package com.bellato.cinemarkapp.domain;

/**
 * The request for a transactional e-mail of a booking or purchase.
 */
public class NottificaEmail {
    private String app_identifier;
    private String token;
    private String email;
    private String full_name;
    /**
     * template is a plain int, and this class defines no named values for it.
     */
    private int template;
    /**
     * The object is stored by reference, so later changes to it show up in this request.
     */
    private ReportPurchaseToMail params_to_json;

    public void setApp_identifier(String app_identifier) {
        this.app_identifier = app_identifier;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public void setTemplate(int template) {
        this.template = template;
    }

    public void setParams_to_json(ReportPurchaseToMail params_to_json) {
        this.params_to_json = params_to_json;
    }
}
