/*
 * Holds a loyalty balance that is read from JSON and written back with Gson; validateClubId
 * survives that round trip because Gson writes every non-transient field.
 */
package com.bellato.cinemarkapp.domain;

import com.google.gson.Gson;

/**
 * A balance of a loyalty member; validateClubId tells whether the member club may use it in this country.
 */
public class BalanceLoyalty {
    private String Name;
    /**
     * Boxed Doubles stay null when the JSON lacks the key, so callers must check them before
     * unboxing.
     */
    private Double PointsRemaining;
    private Double RedemptionRate;
    private boolean validateClubId;

    public String getName() {
        return Name;
    }

    public Double getPointsRemaining() {
        return PointsRemaining;
    }

    public Double getRedemptionRate() {
        return RedemptionRate;
    }

    public boolean getValidateClubId() {
        return validateClubId;
    }

    public void setValidateClubId(boolean validateClubId) {
        this.validateClubId = validateClubId;
    }

    public String serializeToJson() {
        return new Gson().toJson(this);
    }

    /**
     * A new Gson is built on each call, and malformed JSON throws JsonSyntaxException.
     */
    public static BalanceLoyalty create(String json) {
        return new Gson().fromJson(json, BalanceLoyalty.class);
    }

    /**
     * Returns the negation of getValidateClubId.
     */
    public boolean notValidateClubId() {
        return !validateClubId;
    }
}
