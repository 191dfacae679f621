/*
 * String codes for promo data: single-letter units of measure, flag types, registration types,
 * promo types, one category and the text of a successful registration reply.
 */
package com.brivivo.GlobeSSA.constants;

public class PromosConstants {
    /**
     * Each of the seven unit codes is a single letter and all differ, so a lookup by code never
     * matches two units.
     */
    public static final String UOM_SECOND = "S";
    public static final String UOM_MINUTE = "M";
    public static final String UOM_MEGABYTE = "H";
    public static final String UOM_KILOBYTE = "K";
    public static final String UOM_BYTE = "B";
    public static final String UOM_SMS = "O";
    public static final String UOM_GIGABYTE = "G";
    public static final String CATEGORY_SPEED_REFRESH = "SPEED_REFRESH";
    public static final String FLAG_TYPE_UNLI = "UNLI";
    public static final String FLAG_TYPE_BULK = "BULK";
    /**
     * Two-word flag types contain a space, while the category uses an underscore, so SPEED_REFRESH
     * and SPEED REFRESH are different strings.
     */
    public static final String FLAG_TYPE_NON_DATA = "NON DATA";
    public static final String FLAG_TYPE_SPEED_REFRESH = "SPEED REFRESH";
    public static final String REGISTER_PROMO_TYPE_GENERIC = "GENERIC";
    public static final String REGISTER_PROMO_TYPE_SURF_ALERT = "SURF_ALERT";
    public static final String REGISTER_PROMO_TYPE_ROAMING = "ROAMING";
    /**
     * A full sentence including its final period, not a short code like the other values.
     */
    public static final String REGISTER_SUCCESS = "Request queued.";
    public static final String PROMO_TYPE_COMBO = "COMBO";
    public static final String PROMO_TYPE_CALL = "CALL";
    public static final String PROMO_TYPE_INTL = "INTL";
    public static final String PROMO_TYPE_UNLIDATA = "UNLIDATA";
    public static final String PROMO_TYPE_TEXT = "TEXT";
}
