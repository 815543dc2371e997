/*
 * Holds the result of a payment transaction as public string fields: state, codes, references,
 * messages and dates. Each field is marked @Expose, so a Gson instance that excludes unannotated
 * fields still reads and writes them. The three constants give the string values that state can be
 * compared against.
 */
package com.bellato.cinemarkapp.domain;

import com.google.gson.annotations.Expose;

public class TransactionResponse {

    public static final String STATE_APPROVED ="APPROVED";
    public static final String STATE_DECLINED ="DECLINED";
    public static final String STATE_PENDING ="PENDING";

    @Expose
    public String state;
    @Expose
    public String bankReference;
    @Expose
    public String errorCode;
    @Expose
    public String operationDate;
    @Expose
    public String orderId;
    @Expose
    public String authorizationCode;
    @Expose
    public String transactionId;
    @Expose
    public String paymentNetworkResponseErrorMessage;
    @Expose
    public String trazabilityCode;
    @Expose
    public String responseMessage;
    @Expose
    public String paymentNetworkResponseCode;
    @Expose
    public String responseCode;
    @Expose
    public String pendingReason;
    @Expose
    public String transactionDate;
    @Expose
    public String transactionTime;
    @Expose
    public String referenceQuestionnaire;
}
