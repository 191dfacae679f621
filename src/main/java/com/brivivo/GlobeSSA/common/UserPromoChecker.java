package com.brivivo.GlobeSSA.common;

import com.brivivo.GlobeSSA.dao.SubscriberPromosDao;
import com.brivivo.GlobeSSA.models.User;
import com.elbevio.arwensdk.model.SubscriberPromo;
import com.elbevio.arwensdk.model.SubscriberPromoResultsSubscriberPromosPromosItem;

import java.util.ArrayList;
import java.util.List;

public class UserPromoChecker {

    /**
     * True as soon as any UNLIDATA promo has warning level 3. An empty list gives false.
     */
    public static boolean isUserThrottled(List<SubscriberPromoResultsSubscriberPromosPromosItem>
                                                  promos) {
        boolean isThrottled = false;

        for (SubscriberPromoResultsSubscriberPromosPromosItem promo : promos) {
            if (getPromoFlag(promo).equalsIgnoreCase("UNLIDATA")) {
                if (promo.getWarningLevel() == 3) { // 3 = throttled
                    isThrottled = true;
                    break;
                }
            }
        }

        return isThrottled;
    }

    /**
     * Returns a boolean on whether the cached list of promos for a given user is valid enough to
     * be displayed on his dashboard. It is false only if the cached promos are still fresh and
     * none of them is valid for the dashboard.
     */
    public static boolean checkCardPromosValidity(User user) {
        // get promos key
        String promosKey = SubscriberPromosDao.getPromosKey(user.getMobileNumber());

        // initialize boolean of cache checking
        boolean isValid = true;

        // get subscriber promo dao
        SubscriberPromosDao subscriberPromosDao = SubscriberPromosDao.getInstance();

        // get cached subscriber promo
        SubscriberPromo subscriberPromo =
                subscriberPromosDao.getCachedSubscriberPromo(user.getMobileNumber());

        // With no cached promo the result stays true.
        if (subscriberPromo != null) {
            // Any exception from the getter chain, such as a missing results object, is swallowed
            // and leaves the result true.
            try {
                // SUBS_PROMOS_DURATION is a 15-minute freshness window. A stale cache or null promo list
                // leaves the result true.
                List<SubscriberPromoResultsSubscriberPromosPromosItem> promos =
                        subscriberPromo.getResults().getSubscriberPromos().getPromos();

                // if subscriber promo data is valid, get the promo objects from the list
                if (promos != null && subscriberPromosDao.isDataValid(promosKey,
                        SubscriberPromosDao.SUBS_PROMOS_DURATION)) {
                    // filter for the valid promos for dashboard
                    List<SubscriberPromoResultsSubscriberPromosPromosItem>
                            validPromosForDashboard = filterValidPromosForDashboardOnly(promos);

                    // if there are no valid promos, then it's not valid
                    if (validPromosForDashboard.isEmpty()) {
                        isValid = false;
                    }
                }
            } catch(Exception e) {
                e.printStackTrace();
            }
        }

        return isValid;
    }

    /**
     * Returns a new list and leaves the input unchanged. Missing fields read as "" or 0 through
     * the getters below.
     */
    public static List<SubscriberPromoResultsSubscriberPromosPromosItem>
    filterValidPromosForDashboardOnly(
            List<SubscriberPromoResultsSubscriberPromosPromosItem> promos) {
        String uom;
        int maxQuota;
        String promoFlag;
        String displayName;

        SubscriberPromoResultsSubscriberPromosPromosItem promo;

        List<SubscriberPromoResultsSubscriberPromosPromosItem> validPromosForDashboard
                = new ArrayList<>();

        for (int i = 0; i < promos.size(); i++) {
            promo = promos.get(i);

            uom = getPromoUom(promo);
            promoFlag = getPromoFlag(promo);
            maxQuota = getPromoMaxQuota(promo);
            displayName = getPromoDisplayName(promo);

            // if the promo is a NON DATA promo and uom is empty && max quota is 0
            if (promoFlag.equalsIgnoreCase("NON DATA") && uom.equals("")
                    && maxQuota == 0) {
                validPromosForDashboard.add(promo);
            } else {
                // A NON DATA promo that fails the first test can still be kept here.
                if (!uom.equalsIgnoreCase("E") && !displayName.equals("")) {
                    validPromosForDashboard.add(promo);
                }
            }
        }
        return validPromosForDashboard;
    }

    /**
     * A null name becomes "", so callers can use equals without a null check.
     */
    public static String getPromoDisplayName(
            SubscriberPromoResultsSubscriberPromosPromosItem promo) {
        String displayName = "";

        if (promo.getDisplayName() != null) {
            displayName = promo.getDisplayName();
        }
        return displayName;
    }

    public static String getPromoFlag(SubscriberPromoResultsSubscriberPromosPromosItem promo) {
        String promoFlag = "";

        if (promo.getFlag() != null) {
            promoFlag = promo.getFlag();
        }
        return promoFlag;
    }

    public static int getPromoMaxQuota(SubscriberPromoResultsSubscriberPromosPromosItem promo) {
        int maxQuota = 0;

        // This guard avoids the NullPointerException from unboxing a null quota; a missing quota
        // reads as 0.
        if (promo.getMaxQuota() != null) {
            maxQuota = promo.getMaxQuota();
        }
        return maxQuota;
    }

    public static String getPromoUom(SubscriberPromoResultsSubscriberPromosPromosItem promo) {
        String uom = "";

        if (promo.getUom() != null) {
            uom = promo.getUom();
        }
        return uom;
    }
}
