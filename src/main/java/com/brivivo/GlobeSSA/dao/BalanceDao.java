/*
 * Caches a SubscriberBalance per subscriber under "balance_" + msisdn, in a lazily created
 * singleton. createCachingSingle reads through GServicesSharedSecuredPrefs.
 * getCachedSubscriberBalance reads the plain preferences instead, so each one matches entries
 * written by saveWithEncryption or save respectively.
 */
package com.brivivo.GlobeSSA.dao;

import com.google.gson.reflect.TypeToken;
import com.elbevio.arwensdk.model.SubscriberBalance;

import rx.Single;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class BalanceDao extends AbstractDao<SubscriberBalance> {

    /**
     * 86,400,000 ms for the 24-hour window; the 15-minute one below is 1000 × 60 × 15 = 900,000
     * ms.
     */
    public static final long BALANCE_24HR_DURATION = 1000 * 60 * 60 * 24; //24 hours
    public static final long BALANCE_DURATION = 1000 * 60 * 15; //15 mins

    // keys
    public static final String KEY_BALANCE = "balance_";

    private static BalanceDao balanceDao;

    private BalanceDao() {}

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static BalanceDao getInstance() {
        if(balanceDao == null) {
            balanceDao = new BalanceDao();
        }
        return balanceDao;
    }

    @Override
    public Single<SubscriberBalance> createCachingSingle(final String key) {

        // Deferred so the secured read and the parse run at subscription time on the io scheduler,
        // and again on each later subscription.
        return Single.defer(new Func0<Single<SubscriberBalance>>() {
            @Override
            public Single<SubscriberBalance> call() {
                SubscriberBalance item = getEncryptedPrefDataByKey(key,
                        new TypeToken<SubscriberBalance>(){}.getType());
                return Single.just(item);
            }
        }).subscribeOn(Schedulers.io());
    }

    public SubscriberBalance getCachedSubscriberBalance(String msisdn) {
        String balanceKey = getBalanceKey(msisdn);
        SubscriberBalance subscriberBalance = null;
        // Exceptions from reading or parsing are printed, and the method returns null.
        try {
            subscriberBalance = getPrefDataByKey(balanceKey,
                    new TypeToken<SubscriberBalance>() {
                    }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return subscriberBalance;
    }

    /**
     * Example: msisdn "X" gives "balance_X"; the timestamp for that entry then lives under
     * "balance_X_timestamp".
     */
    public static String getBalanceKey(String msisdn) {
        return KEY_BALANCE + msisdn;
    }
}
