/*
 * Mutable pair of a card constant string and a failure flag, both given to the constructor; the
 * class has no logic beyond its getters and setters.
 */
package com.brivivo.GlobeSSA.models;

public class CardRefreshState {

    private String cardConstant;
    /**
     * False unless the constructor or setFailed sets it true.
     */
    private boolean failed;

    public CardRefreshState(String cardConstant, boolean failed) {
        this.cardConstant = cardConstant;
        this.failed = failed;
    }

    public String getCardConstant() {
        return cardConstant;
    }

    public void setCardConstant(String cardConstant) {
        this.cardConstant = cardConstant;
    }

    public boolean isFailed() {
        return failed;
    }

    public void setFailed(boolean failed) {
        this.failed = failed;
    }
}
