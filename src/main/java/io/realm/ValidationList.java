package io.realm;

import java.util.Arrays;
import java.util.List;

/**
 * The model classes whose proxies Realm creates and checks when a file is opened. Realm loads
 * this class by name and calls getProxyClasses by reflection.
 */
class ValidationList {

    public static List<String> getProxyClasses() {
        return Arrays.asList(
                "com.brivivo.GlobeSSA.legacy.Promo",
                "com.brivivo.GlobeSSA.legacy.UnbilledCharges",
                "com.brivivo.GlobeSSA.legacy.User",
                "com.brivivo.GlobeSSA.legacy.Partition",
                "com.brivivo.GlobeSSA.legacy.Graph",
                "com.brivivo.GlobeSSA.legacy.Alert",
                "com.brivivo.GlobeSSA.legacy.Rewards",
                "com.brivivo.GlobeSSA.legacy.Balance",
                "com.brivivo.GlobeSSA.legacy.RequestHistory"
        );
    }
}
