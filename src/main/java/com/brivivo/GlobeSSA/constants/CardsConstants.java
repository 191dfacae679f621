/*
 * String keys naming the five card types: excess usage, usages, remaining balance, rewards and
 * total amount, each a distinct value.
 */
package com.brivivo.GlobeSSA.constants;

public class CardsConstants {
    public static final String CARD_EXCESS_USAGE = "ExcessUsage";
    public static final String CARD_USAGES = "Usages";
    public static final String CARD_REM_BAL = "RemainingBalance";
    public static final String CARD_REWARDS = "Rewards";
    public static final String CARD_TOTAL_AMOUNT = "TotalAmount";
}
