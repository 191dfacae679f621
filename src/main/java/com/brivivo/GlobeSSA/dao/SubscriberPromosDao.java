/*
 * Caches one SubscriberPromo per mobile number. The key is "subs_promos_" followed by the number.
 * createCachingSingle reads the value through getEncryptedPrefDataByKey inside a deferred Single
 * on the IO scheduler. getCachedSubscriberPromo builds the same key and reads it synchronously
 * through getPrefDataByKey. Any exception in that synchronous read results in null.
 */
package com.brivivo.GlobeSSA.dao;

import com.google.gson.reflect.TypeToken;
import com.elbevio.arwensdk.model.SubscriberPromo;

import rx.Single;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class SubscriberPromosDao extends AbstractDao<SubscriberPromo> {

    public static final String KEY_SUBS_PROMOS = "subs_promos_";
    /**
     * 15 * 60 * 1000 = 900,000 ms; the 24-hour constant below is 86,400,000 ms.
     */
    public static final long SUBS_PROMOS_DURATION = 15 * 60 * 1000; // 15 minutes. 60 seconds * 1000 ms
    public static final long SUBS_PROMOS_24HR_DURATION = 24 * 60 * 60 * 1000; // 24 hours. 60 minutes * 60 seconds * 1000 ms

    private static SubscriberPromosDao subscriberPromosDao;

    private SubscriberPromosDao() {
    }

    public static SubscriberPromosDao getInstance() {
        if (subscriberPromosDao == null) {
            subscriberPromosDao = new SubscriberPromosDao();
        }
        return subscriberPromosDao;
    }

    @Override
    public Single<SubscriberPromo> createCachingSingle(final String key) {
        return Single
                .defer(new Func0<Single<SubscriberPromo>>() {
                    // Runs once per subscription, on the IO scheduler set below, so each
                    // subscriber sees the value stored at that moment.
                    @Override
                    public Single<SubscriberPromo> call() {
                        SubscriberPromo data =
                                getEncryptedPrefDataByKey(key, new TypeToken<SubscriberPromo>() {}.getType());
                        return Single.just(data);
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Interface to create a promos key identifier.
     * @param msisdn
     * @return
     */
    public static String getPromosKey(String msisdn) {
        // Concatenation only: number "123" produces "subs_promos_123".
        return KEY_SUBS_PROMOS + msisdn;
    }

    /**
     * Get cached subscriber promo
     * @param msisdn
     * @return
     */
    public SubscriberPromo getCachedSubscriberPromo(String msisdn) {
        SubscriberPromo subsPromoCached = null;
        String key = getPromosKey(msisdn);
        try {
            // The printed-and-swallowed exception leaves subsPromoCached null, which callers must
            // treat as "nothing cached".
            subsPromoCached  = getPrefDataByKey(key, new TypeToken<SubscriberPromo>() {}.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return subsPromoCached;
    }

}
