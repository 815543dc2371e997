package com.bellato.cinemarkapp.domain;

/**
 * The application id and merchant every card gateway request carries.
 */
public class BaseRequestPay {
    private String appId;
    private Merchant merchant;

    public BaseRequestPay(String appId, Merchant merchant) {
        this.appId = appId;
        this.merchant = merchant;
    }
}
