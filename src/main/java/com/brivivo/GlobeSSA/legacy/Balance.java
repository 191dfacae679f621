package com.brivivo.GlobeSSA.legacy;

import com.google.gson.annotations.Expose;

import io.realm.RealmObject;

public class Balance extends RealmObject {
    @Expose
    private String amount;

    @Expose
    private String dueDate;

    @Expose
    private String cutOffDate;

    @Expose
    private String timeStamp;

    @Expose
    private UnbilledCharges unbilledCharges;

    public Balance() {
        // Empty Constructor
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public String getCutOffDate() {
        return cutOffDate;
    }

    public void setCutOffDate(String cutOffDate) {
        this.cutOffDate = cutOffDate;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public UnbilledCharges getUnbilledCharges() {
        return unbilledCharges;
    }

    public void setUnbilledCharges(UnbilledCharges unbilledCharges) {
        this.unbilledCharges = unbilledCharges;
    }
}
