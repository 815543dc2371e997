/*
 * Holds an app identifier and a company id, both set once in the constructor. The class has no
 * getters or setters.
 */
package com.bellato.cinemarkapp.domain;

public class GetSettings
{
    private String app_identifier;
    private int company_id;

    public GetSettings(String app_identifier,int company_id)
    {
        this.app_identifier=app_identifier;
        this.company_id=company_id;
    }
}
