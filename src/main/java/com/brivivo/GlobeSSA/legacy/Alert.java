package com.brivivo.GlobeSSA.legacy;

import io.realm.RealmObject;

public class Alert extends RealmObject {
    public static final String ALERT_TYPE_SPEED_REFRESH = "speed_refresh";
    public static final String ALERT_TYPE_CONSUMABLE = "consumable";
    public static final String ALERT_TYPE_EXPIRY = "expiry";

    private String id;
    private String title;
    private String expiryMessage;
    private String lastConsumableMsg;
    private String promoExpiryTimestamp;
    private String type;
    private boolean isRead;
    private long createAt;
    private String phoneNum;
    private String negativeMsg;
    private String positiveMsg;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getExpiryMessage() {
        return expiryMessage;
    }

    public void setExpiryMessage(String expiryMessage) {
        this.expiryMessage = expiryMessage;
    }

    public String getLastConsumableMsg() {
        return lastConsumableMsg;
    }

    public void setLastConsumableMsg(String lastConsumableMsg) {
        this.lastConsumableMsg = lastConsumableMsg;
    }

    public String getPromoExpiryTimestamp() {
        return promoExpiryTimestamp;
    }

    public void setPromoExpiryTimestamp(String promoExpiryTimestamp) {
        this.promoExpiryTimestamp = promoExpiryTimestamp;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean getIsRead() {
        return isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }

    public long getCreateAt() {
        return createAt;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getNegativeMsg() {
        return negativeMsg;
    }

    public void setNegativeMsg(String negativeMsg) {
        this.negativeMsg = negativeMsg;
    }

    public String getPositiveMsg() {
        return positiveMsg;
    }

    public void setPositiveMsg(String positiveMsg) {
        this.positiveMsg = positiveMsg;
    }
}
