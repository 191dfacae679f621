/*
 * Holds one breakdown of unbilled charges as a Realm object filled by Gson, each camelCase double
 * field bound by @SerializedName to a snake_case JSON key. Values are only stored and returned; no
 * method adds or checks them.
 */
package com.brivivo.GlobeSSA.legacy;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class UnbilledCharges extends RealmObject {

    /**
     * Kept as delivered rather than computed, so it need not equal the sum of the itemized amounts
     * below.
     */
    @Expose
    @SerializedName("total_unbilled_charges")
    private double totalUnbilledCharges;

    /**
     * A key missing from the JSON leaves its field at Java's default of 0.0.
     */
    @Expose
    @SerializedName("amt_sms_intl")
    private double amtSmsIntl;

    @Expose
    @SerializedName("amt_sms_local")
    private double amtSmsLocal;

    @Expose
    @SerializedName("amt_myglobe")
    private double amtMyglobe;

    @Expose
    @SerializedName("amt_mms")
    private double amtMms;

    @Expose
    @SerializedName("amt_local")
    private double amtLocal;

    @Expose
    @SerializedName("amt_wap")
    private double amtWap;

    @Expose
    @SerializedName("amt_idd")
    private double amtIdd;

    @Expose
    @SerializedName("amt_voice_localp_other_net")
    private double amtVoiceLocalpOtherNet;

    public double getTotalUnbilledCharges() {
        return totalUnbilledCharges;
    }

    public void setTotalUnbilledCharges(double totalUnbilledCharges) {
        this.totalUnbilledCharges = totalUnbilledCharges;
    }

    public double getAmtSmsIntl() {
        return amtSmsIntl;
    }

    public void setAmtSmsIntl(double amtSmsIntl) {
        this.amtSmsIntl = amtSmsIntl;
    }

    public double getAmtSmsLocal() {
        return amtSmsLocal;
    }

    public void setAmtSmsLocal(double amtSmsLocal) {
        this.amtSmsLocal = amtSmsLocal;
    }

    public double getAmtMyglobe() {
        return amtMyglobe;
    }

    public void setAmtMyglobe(double amtMyglobe) {
        this.amtMyglobe = amtMyglobe;
    }

    public double getAmtMms() {
        return amtMms;
    }

    public void setAmtMms(double amtMms) {
        this.amtMms = amtMms;
    }

    public double getAmtLocal() {
        return amtLocal;
    }

    public void setAmtLocal(double amtLocal) {
        this.amtLocal = amtLocal;
    }

    public double getAmtWap() {
        return amtWap;
    }

    public void setAmtWap(double amtWap) {
        this.amtWap = amtWap;
    }

    public double getAmtIdd() {
        return amtIdd;
    }

    public void setAmtIdd(double amtIdd) {
        this.amtIdd = amtIdd;
    }

    public double getAmtVoiceLocalpOtherNet() {
        return amtVoiceLocalpOtherNet;
    }

    public void setAmtVoiceLocalpOtherNet(double amtVoiceLocalpOtherNet) {
        this.amtVoiceLocalpOtherNet = amtVoiceLocalpOtherNet;
    }

}
