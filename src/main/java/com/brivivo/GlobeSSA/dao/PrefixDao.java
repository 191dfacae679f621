/*
 * Holds the cached list of number-prefix items under the fixed key "prefixes", behind one lazily
 * created instance. createCachingSingle reads the stored list through getPrefDataByKey inside a
 * deferred Single on the IO scheduler, so the read happens per subscription and off the caller's
 * thread. getCachedPrefixes does the same read synchronously and returns null if it throws.
 */
package com.brivivo.GlobeSSA.dao;

import com.google.gson.reflect.TypeToken;
import com.elbevio.arwensdk.model.ContentResponseResultsPrefixesItem;

import java.util.List;

import rx.Single;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class PrefixDao extends AbstractDao<List<ContentResponseResultsPrefixesItem>> {

    public static final String KEY_PREFIX = "prefixes";
    /**
     * Computed as int first: 7 * 24 * 60 * 60 * 1000 = 604,800,000 ms, which still fits under
     * 2,147,483,647 before widening to long; a multiplier of 28 days would give 2,419,200,000 and
     * overflow the int.
     */
    public static final long PREFIX_DURATION = 7 * 24 * 60 * 60 * 1000; // 1 week. 24 hours[60 minutes * 60 seconds * 1000 ms]

    private static PrefixDao prefixDao;

    private PrefixDao() {

    }

    public static PrefixDao getInstance() {
        if (prefixDao == null) {
            prefixDao = new PrefixDao();
        }

        return prefixDao;
    }

    @Override
    public Single<List<ContentResponseResultsPrefixesItem>> createCachingSingle(final String key) {
        return Single
                .defer(new Func0<Single<List<ContentResponseResultsPrefixesItem>>>() {
                    @Override
                    public Single<List<ContentResponseResultsPrefixesItem>> call() {
                        List<ContentResponseResultsPrefixesItem> data =
                                getPrefDataByKey(key, new TypeToken<List<ContentResponseResultsPrefixesItem>>() {}.getType());
                        return Single.just(data);
                    }
                })
                .subscribeOn(Schedulers.io());
    }


    /**
     * Get cached prefixes
     * @return
     */
    public List<ContentResponseResultsPrefixesItem> getCachedPrefixes() {
        List<ContentResponseResultsPrefixesItem> prefixesListCached = null;
        String key = KEY_PREFIX;
        try {
            // The anonymous TypeToken subclass carries List<ContentResponseResultsPrefixesItem> as
            // a full generic type, which a plain List.class cannot do after erasure.
            prefixesListCached  = getPrefDataByKey(key, new TypeToken<List<ContentResponseResultsPrefixesItem>>() {}.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return prefixesListCached;
    }

}
