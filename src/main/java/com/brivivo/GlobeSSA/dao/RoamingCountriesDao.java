/*
 * Caches roaming-country lists separately per plan type. The key is "roaming_countries_" followed
 * by the plan type. createCachingSingle reads a stored list lazily on the IO scheduler.
 * getCachedRoamingCountries reads it synchronously. getRoamingCountryById reads the same list and
 * searches it for one entry. Each path uses getPrefDataByKey with a Gson type token, and each
 * synchronous path prints and swallows exceptions, returning null instead.
 */
package com.brivivo.GlobeSSA.dao;

import com.google.gson.reflect.TypeToken;
import com.elbevio.arwensdk.model.ContentResponseResultsRoamingCountriesItem;

import java.util.List;

import rx.Single;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class RoamingCountriesDao extends AbstractDao<List<ContentResponseResultsRoamingCountriesItem>> {

    /**
     * The trailing underscore separates prefix from plan type; for example, plan type "abc" yields
     * "roaming_countries_abc".
     */
    public static final String KEY_ROAMING_COUNTRIES = "roaming_countries_";
    public static final long ROAMING_COUNTRIES_DURATION = 24 * 60 * 60 * 1000; // 24 hours. 60 minutes * 60 seconds * 1000 ms

    private static RoamingCountriesDao roamingCountriesDao;

    private RoamingCountriesDao() {
    }

    public static RoamingCountriesDao getInstance() {
        if (roamingCountriesDao == null) {
            roamingCountriesDao = new RoamingCountriesDao();
        }
        return roamingCountriesDao;
    }

    @Override
    public Single<List<ContentResponseResultsRoamingCountriesItem>> createCachingSingle(final String key) {
        return Single
                .defer(new Func0<Single<List<ContentResponseResultsRoamingCountriesItem>>>() {
                    @Override
                    public Single<List<ContentResponseResultsRoamingCountriesItem>> call() {
                        List<ContentResponseResultsRoamingCountriesItem> data =
                                getPrefDataByKey(key, new TypeToken<List<ContentResponseResultsRoamingCountriesItem>>() {}.getType());
                        return Single.just(data);
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Get cached roaming countries
     *
     * @param planType
     * @return
     */
    public List<ContentResponseResultsRoamingCountriesItem> getCachedRoamingCountries(String planType) {
        List<ContentResponseResultsRoamingCountriesItem> roamingCountriesCached = null;
        // Key building goes through getRoamingCountriesKey so this read matches whatever key the
        // caching Single was created with.
        String key = getRoamingCountriesKey(planType);
        try {
            roamingCountriesCached  = getPrefDataByKey(key, new TypeToken<List<ContentResponseResultsRoamingCountriesItem>>() {}.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return roamingCountriesCached;
    }

    /**
     * Linear search over the cached list for the given plan type. It returns the first item whose
     * getId() equals id, or null when no item matches.
     */
    public ContentResponseResultsRoamingCountriesItem getRoamingCountryById(String planType, int id) {
        ContentResponseResultsRoamingCountriesItem roamingCountry = null;
        String key = getRoamingCountriesKey(planType);
        try {
            List<ContentResponseResultsRoamingCountriesItem> list  = getPrefDataByKey(key, new TypeToken<List<ContentResponseResultsRoamingCountriesItem>>() {}.getType());
            // If the stored list comes back null, the for-each throws a NullPointerException,
            // which the catch below absorbs, so the method returns null rather than failing.
            for (ContentResponseResultsRoamingCountriesItem country : list) {
                if (country.getId() == id) {
                    roamingCountry = country;
                    // Stops at the first match, so when ids repeat, the earliest item in stored
                    // order wins.
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return roamingCountry;
    }

    /**
     * Interface to create a roaming countries key identifier.
     * @param planType
     * @return
     */
    public static String getRoamingCountriesKey(String planType) {
        // Public and static so callers can build the same key before calling createCachingSingle,
        // without needing an instance.
        return KEY_ROAMING_COUNTRIES + planType;
    }

}
