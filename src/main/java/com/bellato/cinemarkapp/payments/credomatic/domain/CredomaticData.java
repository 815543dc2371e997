/*
 * Holds five string fields with getters and setters, each bound to a JSON key by @SerializedName.
 * @Expose matters only when Gson is set to skip fields that lack it.
 */
package com.bellato.cinemarkapp.payments.credomatic.domain;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import okhttp3.MultipartBody;

/**
 * The fields every Credomatic request shares; each request type builds its own form body.
 */
public abstract class CredomaticData {

    @SerializedName("key_id")
    @Expose
    private String keyId;

    /**
     * Every value is a String, so callers must format numbers such as the amount and the time
     * before setting them.
     */
    @SerializedName("hash")
    @Expose
    private String hash;

    @SerializedName("time")
    @Expose
    private String time;

    @SerializedName("amount")
    @Expose
    private String amount;

    @SerializedName("type")
    @Expose
    private String type;

    /**
     * Each subclass builds the form body. The fields here are sent only if that body adds them.
     */
    public abstract MultipartBody getBody();

    public String getKeyId() {
        return keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
