/*
 * Holds a card with its full number, a masked number and the CVV; only number and selected have
 * setters in this class.
 */
package com.bellato.cinemarkapp.domain;

/**
 * A payment card the user enters or keeps.
 */
public class CreditCard {
    private String name;
    private String number;
    private String maskedNumber;
    private String cvv;
    private String paymentMethod;
    private boolean selected;

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getMaskedNumber() {
        return maskedNumber;
    }

    public String getCvv() {
        return cvv;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Setting one card as selected does not clear any other card; this class tracks only its own
     * flag.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
