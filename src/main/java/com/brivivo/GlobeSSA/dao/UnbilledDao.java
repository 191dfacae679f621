/*
 * Caches one SubscriberUnbilled object per mobile number. The key is "unbilled_" followed by the
 * number. Both createCachingSingle, which reads lazily on the IO scheduler, and
 * getCachedSubscriberUnbilled, which reads at once, go through getEncryptedPrefDataByKey with a
 * Gson type token. The synchronous path returns null on any exception.
 */
package com.brivivo.GlobeSSA.dao;

import com.google.gson.reflect.TypeToken;
import com.elbevio.arwensdk.model.SubscriberUnbilled;

import rx.Single;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class UnbilledDao extends AbstractDao<SubscriberUnbilled> {

    public static final String KEY_UNBILLED = "unbilled_";
    /**
     * 15 * 60 * 1000 evaluates to 900,000 ms; UNBILLED_24HR_DURATION is 86,400,000 ms. Both fit in
     * int before widening.
     */
    public static final long UNBILLED_DURATION = 15 * 60 * 1000; // 15 minutes. 60 seconds * 1000 ms
    public static final long UNBILLED_24HR_DURATION = 24 * 60 * 60 * 1000; // 24 hours. 60 minutes * 60 seconds * 1000 ms

    private static UnbilledDao unbilledDao;

    private UnbilledDao() {
    }

    public static UnbilledDao getInstance() {
        if (unbilledDao == null) {
            unbilledDao = new UnbilledDao();
        }
        return unbilledDao;
    }

    @Override
    public Single<SubscriberUnbilled> createCachingSingle(final String key) {
        return Single
                .defer(new Func0<Single<SubscriberUnbilled>>() {
                    @Override
                    public Single<SubscriberUnbilled> call() {
                        // The TypeToken tells the read which class to rebuild from the stored
                        // data.
                        SubscriberUnbilled data =
                                getEncryptedPrefDataByKey(key, new TypeToken<SubscriberUnbilled>() {}.getType());
                        return Single.just(data);
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Interface to create an unbilled key identifier.
     * @param msisdn
     * @return
     */
    public static String getUnbilledKey(String msisdn) {
        // Number "123" gives "unbilled_123"; the same helper must be used wherever this key is
        // written or read.
        return KEY_UNBILLED + msisdn;
    }

    /**
     * Get cached subscriber unbilled
     * @param msisdn
     * @return
     */
    public SubscriberUnbilled getCachedSubscriberUnbilled(String msisdn) {
        SubscriberUnbilled subsUnbilledCached = null;
        String key = getUnbilledKey(msisdn);
        try {
            // Any exception during the read is printed and leaves the result null.
            subsUnbilledCached  = getEncryptedPrefDataByKey(key, new TypeToken<SubscriberUnbilled>() {}.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return subsUnbilledCached;
    }

}
