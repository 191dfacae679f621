/*
 * Persistent user profile: a Sugar ORM record holding account, contract, plan and device-state
 * fields for one mobile number. It is also Serializable, so whole instances can be written with
 * Java serialization. Values enter through setters and the msisdn constructor and leave through
 * getters. save() stores the current field values through SugarRecord. getPlanName is the only
 * getter that substitutes a value, returning '-' when no plan name is set.
 */
package com.brivivo.GlobeSSA.models;

import com.orm.SugarRecord;
import com.elbevio.arwensdk.model.LoginModelResults;

import java.io.Serializable;

public class User extends SugarRecord implements Serializable {


    private String accountNumber;

    private String accountName;

    private String mobileNumber;

    private String billingAddress;

    /**
     * Held as text rather than a number, so any formatting is kept as given and no arithmetic is
     * done here.
     */
    private String creditLimit;

    private boolean fromRealmRecord;

    private GServicesAccessToken accessToken;

    private String customerType;

    private String brandType;

    private String planType;
    /**
     * The dates and the duration are raw strings; this class does not parse or validate them.
     */
    private String cutOffDate;
    private String contractDuration;
    private String contractExpiry;

    private String photoPath;

    private String nickName;

    private String planName;

    public String getPlanName() {
        // Returns '-' in place of null so callers can display it directly. For example, a user
        // with no plan name shows '-', while an empty string is returned unchanged.
        return planName==null?"-":planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    /**
     * 0 until setCreatedTimestamp is called; no constructor sets it.
     */
    private long createdTimestamp;

    private boolean isServiceUnit;

    private boolean needUpdateDeviceInfo;

    private boolean isThrottled;

    /**
     * Static, so Java serialization does not write it with each instance.
     */
    public static String EXTRA_USER_MODEL = "extraUserModel";


    /**
     * Leaves every field at its default: null strings and access token, false flags and a 0
     * timestamp.
     */
    public User() {

    }

    /**
     * Sets only mobileNumber. For example, new User(msisdn) gives a user whose getPlanName returns
     * '-' and whose other strings are null.
     */
    public User(String msisdn) {
        this.mobileNumber = msisdn;
    }

    public User(LoginModelResults results) {
    }

    public User(SoftlaneModel softlaneModel) {
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }


    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getBillingAddress() {
        return billingAddress;
    }

    public void setBillingAddress(String billingAddress) {
        this.billingAddress = billingAddress;
    }

    public String getCreditLimit() {
        return creditLimit;
    }

    public void setCreditLimit(String creditLimit) {
        this.creditLimit = creditLimit;
    }

    public String getCustomerType() {
        return customerType;
    }

    public void setCustomerType(String customerType) {
        this.customerType = customerType;
    }

    public String getBrandType() {
        return brandType;
    }

    public void setBrandType(String brandType) {
        this.brandType = brandType;
    }

    public String getPlanType() {
        return planType;
    }

    public void setPlanType(String planType) {
        this.planType = planType;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public long getCreatedTimestamp() {
        return createdTimestamp;
    }

    public void setCreatedTimestamp(long createdTimestamp) {
        this.createdTimestamp = createdTimestamp;
    }

    public String getCutOffDate() {
        return cutOffDate;
    }

    public void setCutOffDate(String cutOffDate) {
        this.cutOffDate = cutOffDate;
    }

    public String getContractDuration() {
        return contractDuration;
    }

    public void setContractDuration(String contractDuration) {
        this.contractDuration = contractDuration;
    }

    public String getContractExpiry() {
        return contractExpiry;
    }

    public void setContractExpiry(String contractExpiry) {
        this.contractExpiry = contractExpiry;
    }

    public boolean isServiceUnit() {
        return isServiceUnit;
    }

    public void setServiceUnit(boolean serviceUnit) {
        isServiceUnit = serviceUnit;
    }

    public boolean isNeedUpdateDeviceInfo() {
        return needUpdateDeviceInfo;
    }

    public void setNeedUpdateDeviceInfo(boolean needUpdateDeviceInfo) {
        this.needUpdateDeviceInfo = needUpdateDeviceInfo;
    }

    public boolean isThrottled() {
        return isThrottled;
    }

    public void setThrottled(boolean throttled) {
        isThrottled = throttled;
    }

    public boolean isFromRealmRecord() {
        return fromRealmRecord;
    }

    public void setFromRealmRecord(boolean fromRealmRecord) {
        this.fromRealmRecord = fromRealmRecord;
    }

    public GServicesAccessToken getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(GServicesAccessToken accessToken) {
        this.accessToken = accessToken;
    }


    /**
     * Passes straight to SugarRecord.save(), which inserts or updates the row and returns the
     * record id.
     */
    @Override
    public long save() {

        return super.save();
    }
}
