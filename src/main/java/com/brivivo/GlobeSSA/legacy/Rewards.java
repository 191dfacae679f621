/*
 * Holds a reward-points summary as a Realm object whose snake_case field names serve as the JSON
 * keys, since Gson uses field names when no @SerializedName is given. Every value, points
 * included, is a String, so callers parse the counts themselves.
 */
package com.brivivo.GlobeSSA.legacy;

import com.google.gson.annotations.Expose;

import io.realm.RealmObject;

public class Rewards extends RealmObject {

    @Expose
    private String timestamp;
    @Expose
    private String bonus_points;
    @Expose
    private String expiration;
    @Expose
    private String provisional_points;
    @Expose
    private String regular_points;
    /**
     * Stored as received; nothing here derives it from the bonus, provisional or regular points.
     */
    @Expose
    private String total_points;

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getBonus_points() {
        return bonus_points;
    }

    public void setBonus_points(String bonus_points) {
        this.bonus_points = bonus_points;
    }

    public String getExpiration() {
        return expiration;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }

    public String getProvisional_points() {
        return provisional_points;
    }

    public void setProvisional_points(String provisional_points) {
        this.provisional_points = provisional_points;
    }

    public String getRegular_points() {
        return regular_points;
    }

    public void setRegular_points(String regular_points) {
        this.regular_points = regular_points;
    }

    public String getTotal_points() {
        return total_points;
    }

    public void setTotal_points(String total_points) {
        this.total_points = total_points;
    }
}
