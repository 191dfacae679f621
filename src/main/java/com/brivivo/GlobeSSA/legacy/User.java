/*
 * Plain Realm model: private fields with matching getter and setter pairs, and no logic. Realm
 * persists every non-static field here, including the single link to a Rewards object and the list
 * of Promo records.
 */
package com.brivivo.GlobeSSA.legacy;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * Realm-persisted account record of the app versions before Sugar. Read only by the one-time
 * migration to {@link com.brivivo.GlobeSSA.models.User}; phonenum is the number without its leading zero.
 */
public class User extends RealmObject {

    private String phonenum;
    private String name;
    private String alias;
    private String photoPath;
    private String planType;
    private int brandId;
    private String accountnumber;
    /**
     * Kept as text, not a number, so any numeric use must parse it first.
     */
    private String creditLimit;
    private String address;
    /**
     * RealmList of linked Promo objects. On an unmanaged User it stays null until setMyPromos is
     * called.
     */
    private RealmList<Promo> myPromos;
    /**
     * A plain long that nothing in this class interprets. On an unmanaged User it defaults to 0,
     * as brandId does, until set.
     */
    private long lastRequestTime;
    /**
     * Defaults to false until set. Its getter is getIsThrottled, not isThrottled, so callers must
     * use that exact name.
     */
    private boolean isThrottled;
    /**
     * A single linked Rewards object, null when none has been set.
     */
    private Rewards rewards;
    /**
     * The added time and the three lock-in values are all stored as text, and no date format is
     * enforced here.
     */
    private String userAddedTime;
    private String startDateLockin;
    private String endDateLockin;
    private String durationLockin;
    /**
     * Like every String field here, it may be null on a record that never had it set.
     */
    private String customerType;

    public String getPhonenum() {
        return phonenum;
    }

    public void setPhonenum(String phonenum) {
        this.phonenum = phonenum;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getPlanType() {
        return planType;
    }

    public void setPlanType(String planType) {
        this.planType = planType;
    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public String getAccountnumber() {
        return accountnumber;
    }

    public void setAccountnumber(String accountnumber) {
        this.accountnumber = accountnumber;
    }

    public String getCreditLimit() {
        return creditLimit;
    }

    public void setCreditLimit(String creditLimit) {
        this.creditLimit = creditLimit;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public RealmList<Promo> getMyPromos() {
        return myPromos;
    }

    public void setMyPromos(RealmList<Promo> myPromos) {
        this.myPromos = myPromos;
    }

    public long getLastRequestTime() {
        return lastRequestTime;
    }

    public void setLastRequestTime(long lastRequestTime) {
        this.lastRequestTime = lastRequestTime;
    }

    public boolean getIsThrottled() {
        return isThrottled;
    }

    public void setIsThrottled(boolean isThrottled) {
        this.isThrottled = isThrottled;
    }

    public Rewards getRewards() {
        return rewards;
    }

    public void setRewards(Rewards rewards) {
        this.rewards = rewards;
    }

    public String getUserAddedTime() {
        return userAddedTime;
    }

    public void setUserAddedTime(String userAddedTime) {
        this.userAddedTime = userAddedTime;
    }

    public String getStartDateLockin() {
        return startDateLockin;
    }

    public void setStartDateLockin(String startDateLockin) {
        this.startDateLockin = startDateLockin;
    }

    public String getEndDateLockin() {
        return endDateLockin;
    }

    public void setEndDateLockin(String endDateLockin) {
        this.endDateLockin = endDateLockin;
    }

    public String getDurationLockin() {
        return durationLockin;
    }

    public void setDurationLockin(String durationLockin) {
        this.durationLockin = durationLockin;
    }

    public String getCustomerType() {
        return customerType;
    }

    public void setCustomerType(String customerType) {
        this.customerType = customerType;
    }
}
