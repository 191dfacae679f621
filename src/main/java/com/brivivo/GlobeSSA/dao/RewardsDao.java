/*
 * Caches one SubscriberPoints object per mobile number. The key is "rewards_" followed by the
 * number, and the value is read through getEncryptedPrefDataByKey. createCachingSingle performs
 * that read lazily on the IO scheduler. getCachedSubscriberPoints builds the key from a number and
 * reads it at once, returning null on any exception. The two durations are 15 minutes and 24 hours
 * in milliseconds.
 */
package com.brivivo.GlobeSSA.dao;

import com.google.gson.reflect.TypeToken;
import com.elbevio.arwensdk.model.SubscriberPoints;

import rx.Single;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class RewardsDao extends AbstractDao<SubscriberPoints> {

    public static final String KEY_REWARDS = "rewards_";
    /**
     * 15 * 60 * 1000 = 900,000 ms; the 24-hour value below is 86,400,000 ms.
     */
    public static final long REWARDS_DURATION = 15 * 60 * 1000; // 15 minutes. 60 seconds * 1000 ms
    public static final long REWARDS_24HR_DURATION = 24 * 60 * 60 * 1000; // 24 hours. 60 minutes * 60 seconds * 1000 ms

    private static RewardsDao rewardsDao;

    private RewardsDao() {
    }

    public static RewardsDao getInstance() {
        if (rewardsDao == null) {
            rewardsDao = new RewardsDao();
        }
        return rewardsDao;
    }

    @Override
    public Single<SubscriberPoints> createCachingSingle(final String key) {
        return Single
                .defer(new Func0<Single<SubscriberPoints>>() {
                    @Override
                    public Single<SubscriberPoints> call() {
                        SubscriberPoints data =
                                getEncryptedPrefDataByKey(key, new TypeToken<SubscriberPoints>() {}.getType());
                        return Single.just(data);
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Interface to create a rewards key identifier.
     * @param msisdn
     * @return
     */
    public static String getRewardsKey(String msisdn) {
        return KEY_REWARDS + msisdn;
    }

    /**
     * Get cached subscriber rewards points
     * @param msisdn
     * @return
     */
    public SubscriberPoints getCachedSubscriberPoints(String msisdn) {
        SubscriberPoints subsPointsCached = null;
        // The number must be turned into the same key the caching Single is created with, or this
        // read finds a different entry.
        String key = getRewardsKey(msisdn);
        try {
            subsPointsCached  = getEncryptedPrefDataByKey(key, new TypeToken<SubscriberPoints>() {}.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return subsPointsCached;
    }

}
