/*
 * Realm-stored record pairing a string id with a long lastRequestTime, holding only plain getters
 * and setters for the two.
 */
package com.brivivo.GlobeSSA.legacy;

import io.realm.RealmObject;

public class RequestHistory extends RealmObject {

    private String id;
    private long lastRequestTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getLastRequestTime() {
        return lastRequestTime;
    }

    public void setLastRequestTime(long lastRequestTime) {
        this.lastRequestTime = lastRequestTime;
    }

}
