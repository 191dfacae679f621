/*
 * Stores one subscriber promo as a Realm object filled by Gson, with quotas, dates and unit codes
 * all kept as strings. Static helpers work on lists of these records: getDataType labels the
 * user's active data promos, the computeUtilized and computeSurfPromoPercentageUsed methods sum
 * flag-2 quotas after scaling each by getDataMultiplier, and computeLatestExpiryDate finds the
 * furthest flag-1 expiry. getMaxQuota and getRemainingQuota substitute "0" for invalid strings and
 * getPromoType substitutes "", so the helpers can parse or compare those values without null
 * checks.
 */
package com.brivivo.GlobeSSA.legacy;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.brivivo.GlobeSSA.util.StringUtil;

import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Promo extends RealmObject {

    /**
     * Unit codes compared against uom; only UOM_BYTE, UOM_MEGABYTE and UOM_GIGABYTE get a
     * multiplier other than 1.0 in getDataMultiplier.
     */
    public static final String UOM_BYTE = "B";
    public static final String UOM_KILOBYTE = "K";
    public static final String UOM_MEGABYTE = "H";
    public static final String UOM_GIGABYTE = "G";
    public static final String UOM_MINUTE = "M";
    public static final String UOM_SECOND = "S";
    public static final String UOM_OCCURRENCE = "O";

    @Expose
    private String planType;
    @Expose
    private String offerInstance;
    @Expose
    private String maxQuota;
    @Expose
    private String serviceId;
    @Expose
    private String offer;
    @Expose
    private String description;
    @Expose
    private String utilizedQuota;
    @Expose
    private String type;
    @Expose
    private String remValidityDays;
    @Expose
    private String uom;
    @Expose
    private String remainingQuota;
    @Expose
    private String currentDate;
    @Expose
    private String keyword;
    @Expose
    private String expiryDate;
    @Expose
    private String promoId;
    @Expose
    private String promoType;
    @Expose
    private String title;
    @Expose
    private String timestamp;
    /**
     * Selector read by the static helpers: 1 marks promos checked for the GoSurf/PowerSurf label
     * and the latest expiry, 2 marks promos whose quotas are summed into usage.
     */
    @Expose
    private int flag;
    @Expose
    private String promoStop;
    @Expose
    private String usedPercentage;
    @Expose
    private String I;

    /**
     * Falls back to "0" whenever StringUtil.isStringValid rejects the stored value, so the result
     * can go straight into Double.parseDouble.
     */
    public String getRemainingQuota() {
        return StringUtil.isStringValid(remainingQuota) ? remainingQuota : "0";
    }

    public void setRemainingQuota(String remainingQuota) {
        this.remainingQuota = remainingQuota;
    }

    public String getUom() {
        return uom;
    }

    public void setUom(String uom) {
        this.uom = uom;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getOffer() {
        return offer;
    }

    public void setOffer(String offer) {
        this.offer = offer;
    }

    public String getOfferInstance() {
        return offerInstance;
    }

    public void setOfferInstance(String offerInstance) {
        this.offerInstance = offerInstance;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getUtilizedQuota() {
        return utilizedQuota;
    }

    public void setUtilizedQuota(String utilizedQuota) {
        this.utilizedQuota = utilizedQuota;
    }

    public String getUsedPercentage() {
        return usedPercentage;
    }

    public void setUsedPercentage(String usedPercentage) {
        this.usedPercentage = usedPercentage;
    }

    public String getPromoStop() {
        return promoStop;
    }

    public void setPromoStop(String promoStop) {
        this.promoStop = promoStop;
    }

    public String getI() {
        return I;
    }

    public void setI(String I) {
        this.I = I;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getCurrentDate() {
        return currentDate;
    }

    public void setCurrentDate(String currentDate) {
        this.currentDate = currentDate;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Same "0" fallback; getDataType treats that as no quota and skips the promo, and the
     * percentage helpers trim and parse the result.
     */
    public String getMaxQuota() {
        return StringUtil.isStringValid(maxQuota) ? maxQuota : "0";
    }

    public void setMaxQuota(String maxQuota) {
        this.maxQuota = maxQuota;
    }

    public String getPlanType() {
        return planType;
    }

    public void setPlanType(String planType) {
        this.planType = planType;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getRemValidityDays() {
        return remValidityDays;
    }

    public void setRemValidityDays(String remValidityDays) {
        this.remValidityDays = remValidityDays;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    /**
     * Returns "" instead of an invalid value so getDataMultiplier can call equalsIgnoreCase on it.
     */
    public String getPromoType() {
        return StringUtil.isStringValid(promoType) ? promoType : "";
    }

    public void setPromoType(String promoType) {
        this.promoType = promoType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPromoId() {
        return promoId;
    }

    public void setPromoId(String promoId) {
        this.promoId = promoId;
    }

    /**
     * Skips promos whose expiry date is before now, and flag-1 promos whose max quota parses to
     * zero; a kept flag-1 promo's lowercased title sets the GoSurf or PowerSurf match. Any match
     * outranks flag 2: both give "Surf Promo", one gives its own name, otherwise a kept flag-2
     * promo gives "All-day Internet Access", and with none of these the result is "".
     */
    public static String getDataType(User user) {
        String dataType = "";
        List<Integer> flags = new ArrayList<>();
        boolean containsGoSurf = false;
        boolean containsPowerSurf = false;
        for (Promo p : user.getMyPromos()) {
            if (!TextUtils.isEmpty(p.getExpiryDate())) {
                Date expiryDate = StringUtil.parseDateString(p.getExpiryDate());
                Date currentDate = new Date();
                if (expiryDate.before(currentDate)) continue;
            }
            if (p.getFlag() == 1) {
                // getMaxQuota never returns null, so the zero test decides; a zero quota skips the
                // promo before its flag reaches flags.
                if (p.getMaxQuota() != null && Double.parseDouble(p.getMaxQuota()) != 0) {
                    String title = p.getTitle().toLowerCase();
                    if (title.startsWith("gosurf")) {
                        containsGoSurf = true;
                    } else if (title.startsWith("powersurf")) {
                        containsPowerSurf = true;
                    }
                } else continue;
            }
            flags.add(p.getFlag());
        }

        if (containsGoSurf || containsPowerSurf) {
            if (containsGoSurf && containsPowerSurf) {
                dataType = "Surf Promo";
            } else if (containsGoSurf && !containsPowerSurf) {
                dataType = "GoSurf";
            } else if (!containsGoSurf && containsPowerSurf) {
                dataType = "PowerSurf";
            }
        } else if (flags.contains(2)) {
            dataType = "All-day Internet Access";
        }

        return dataType;
    }

    /**
     * Adds the flag-2 utilized quotas, each scaled by its own unit multiplier so mixed units sum;
     * an empty list gives 0.0. utilizedQuota has no default, so it must hold a number.
     */
    public static double computeUtilizedSurfPromo(List<Promo> promos) {
        double utilized = 0.0;
        for (Promo p : promos) {
            if (p.getFlag() == 2) {
                double multiplier = getDataMultiplier(p.getUom(), p.getPromoType());
                utilized += Double.parseDouble(p.getUtilizedQuota()) * multiplier;
            }
        }
        return utilized;
    }

    /**
     * Single-promo form; any flag other than 2 gives 0.0.
     */
    public static double computeUtilizedSurfPromo(Promo p) {
        double utilized = 0.0;
        if (p.getFlag() == 2) {
            double multiplier = getDataMultiplier(p.getUom(), p.getPromoType());
            utilized += Double.parseDouble(p.getUtilizedQuota()) * multiplier;
        }
        return utilized;
    }

    /**
     * Example: a "G" promo with 1 used of 2 gives 1048576 of 2097152 and an "H" promo with 512 of
     * 1024 gives 524288 of 1048576, so 1572864 of 3145728 is 50.0. A zero total max, including no
     * flag-2 promos, returns 0.0 rather than dividing.
     */
    public static double computeSurfPromoPercentageUsed(List<Promo> promos) {
        double percentage = 0.0;
        double utilized = 0.0;
        double max = 0.0;
        for (Promo p : promos) {
            if (p.getFlag() == 2) {
                double multiplier = getDataMultiplier(p.getUom(), p.getPromoType());
                utilized += Double.parseDouble(p.getUtilizedQuota()) * multiplier;
                max += Double.parseDouble(p.getMaxQuota().trim()) * multiplier;
            }
        }
        if (max != 0) {
            percentage = (utilized / max) * 100;
        }
        return percentage;
    }

    /**
     * Computes the percentage used for a surf promo.
     *
     * @return double representing the percentage utilized.
     */
    public static double computeSurfPromoPercentageUsed(Promo p) {
        // With one promo the multiplier cancels, so 512 used of 1024 is 50.0 in any unit.
        double percentage = 0.0;
        double utilized = 0.0;
        double max = 0.0;
        if (p.getFlag() == 2) {
            double multiplier = getDataMultiplier(p.getUom(), p.getPromoType());
            utilized += Double.parseDouble(p.getUtilizedQuota()) * multiplier;
            max += Double.parseDouble(p.getMaxQuota().trim()) * multiplier;
            if (max != 0) {
                percentage = (utilized / max) * 100;
            }
        }
        return percentage;
    }

    /**
     * Starts from the current time, so the result is never earlier than now; an empty list or no
     * later flag-1 expiry returns now.
     */
    public static Date computeLatestExpiryDate(List<Promo> promos) {
        Date latestDate = new Date();
        for (Promo p : promos) {
            if (p.getFlag() == 1 && !TextUtils.isEmpty(p.getExpiryDate())) {
                Date promoExpiry = StringUtil.parseDateString(p.getExpiryDate());
                if (promoExpiry.after(latestDate)) {
                    latestDate = promoExpiry;
                }
            }
        }
        return latestDate;
    }

    /**
     * Example: 2 with uom "G" becomes 2097152, 2048 with "B" becomes 2.0, and 2 with "H" becomes
     * 2048. An empty uom gets 1024 only when promoType equals "data" ignoring case; every other
     * code keeps 1.0. A null uom makes the switch throw NullPointerException.
     */
    public static double getDataMultiplier(String uom, String promoType) {
        double multiplier = 1.0;
        switch (uom) {
            case UOM_GIGABYTE:
                multiplier = 1024 * 1024;
                break;
            case UOM_BYTE:
                multiplier = 1 / 1024.0;
                break;
            case UOM_MEGABYTE:
                multiplier = 1024;
                break;
            case "":
                if (promoType.equalsIgnoreCase("data")) multiplier = 1024;
                break;
            default:
                multiplier = 1.0;
                break;
        }
        return multiplier;
    }

}
