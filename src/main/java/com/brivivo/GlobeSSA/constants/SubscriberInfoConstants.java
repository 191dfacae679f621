/*
 * Lowercase keys naming four kinds of subscriber info: brand, contract, details and cutoff.
 */
package com.brivivo.GlobeSSA.constants;

public class SubscriberInfoConstants {
    public static final String INFO_TYPE_BRAND = "brand";
    public static final String INFO_TYPE_CONTRACT = "contract";
    public static final String INFO_TYPE_DETAILS = "details";
    public static final String INFO_TYPE_CUTOFF = "cutoff";
}
