/*
 * Realm-stored record with three Gson-exposed fields and no logic. The three-argument constructor
 * fills them through the setters. The empty constructor is the no-argument one Realm needs to
 * create instances.
 */
package com.brivivo.GlobeSSA.legacy;

import com.google.gson.annotations.Expose;

import io.realm.RealmObject;

/**
 * One promo's share of a {@link Graph}: its utilized value and max quota, in the graph's unit.
 */
public class Partition extends RealmObject {
    @Expose
    private String promoId;

    @Expose
    private double value;

    @Expose
    private double maxQuota;

    public Partition() {
        // Empty Constructor
    }

    /**
     * Values are stored as given, with no check that value stays within maxQuota.
     */
    public Partition(String promoId, double value, double maxQuota) {
        this.setPromoId(promoId);
        this.setValue(value);
        this.setMaxQuota(maxQuota);
    }

    public String getPromoId() {
        return promoId;
    }

    public void setPromoId(String promoId) {
        this.promoId = promoId;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public double getMaxQuota() {
        return maxQuota;
    }

    public void setMaxQuota(double maxQuota) {
        this.maxQuota = maxQuota;
    }
}
