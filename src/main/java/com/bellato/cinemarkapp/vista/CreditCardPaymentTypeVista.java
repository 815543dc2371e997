/*
 * Credit card payment entry that extends the inherited card number and cents with a bank
 * transaction number, a customer tax name and number, and a card type. Each field carries @Expose
 * and is written by Gson under the PascalCase key in its @SerializedName, so renaming the Java
 * field leaves the JSON key unchanged. The accessors pass values straight through with no checks.
 */
package com.bellato.cinemarkapp.vista;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CreditCardPaymentTypeVista extends PaymentTypeVista {

    @Expose
    @SerializedName("BankTransactionNumber")
    private String bankTransactionNumber;

    @Expose
    @SerializedName("CustomerTaxName")
    private String customerTaxName;

    @Expose
    @SerializedName("CustomerTaxNumber")
    private String customerTaxNumber;

    /**
     * Held as free text; nothing here converts it to or checks it against
     * CreditCardUtils.CardType.
     */
    @Expose
    @SerializedName("CardType")
    private String cardType;

    public String getBankTransactionNumber() {
        return bankTransactionNumber;
    }

    public void setBankTransactionNumber(String bankTransactionNumber) {
        this.bankTransactionNumber = bankTransactionNumber;
    }

    public String getCustomerTaxName() {
        return customerTaxName;
    }

    public void setCustomerTaxName(String customerTaxName) {
        this.customerTaxName = customerTaxName;
    }

    public String getCustomerTaxNumber() {
        return customerTaxNumber;
    }

    public void setCustomerTaxNumber(String customerTaxNumber) {
        this.customerTaxNumber = customerTaxNumber;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }
}
