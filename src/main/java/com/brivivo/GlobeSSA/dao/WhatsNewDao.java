/*
 * Caches the featured-content list in preferences and reads it back as a typed list through Gson
 * type tokens. getInstance lazily creates the single shared instance. createCachingSingle wraps
 * the read for a given key in an RxJava Single. getCachedWhatsNew reads the same entry
 * synchronously, under a literal key equal to KEY_WHATS_NEW.
 */
package com.brivivo.GlobeSSA.dao;

import com.google.gson.reflect.TypeToken;
import com.elbevio.arwensdk.model.ContentResponseResultsFeaturedContentsItem;

import java.util.List;

import rx.Single;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

/**
 * DAO used to store and retrieve What's New
 */
public class WhatsNewDao extends AbstractDao<List<ContentResponseResultsFeaturedContentsItem>> {

    /**
     * One day in milliseconds: 1000 × 60 × 60 × 24 = 86,400,000.
     */
    public static final long WHATS_NEW_DURATION = 1000 * 60 * 60 * 24;
    public static final String KEY_WHATS_NEW = "featured-content";
    private static WhatsNewDao whatsNewDao;

    private WhatsNewDao() {

    }


    public static WhatsNewDao getInstance() {
        if (whatsNewDao == null)
            whatsNewDao = new WhatsNewDao();
        return whatsNewDao;
    }

    @Override
    public Single<List<ContentResponseResultsFeaturedContentsItem>> createCachingSingle(final String key) {
        // defer postpones the read until each subscription, so every subscriber sees the
        // preferences as they are then; subscribeOn moves that read onto the io scheduler.
        return Single.defer(new Func0<Single<List<ContentResponseResultsFeaturedContentsItem>>>() {
            @Override
            public Single<List<ContentResponseResultsFeaturedContentsItem>> call() {
                List<ContentResponseResultsFeaturedContentsItem> featuredContentsItem =
                        getPrefDataByKey(key, new TypeToken<List<ContentResponseResultsFeaturedContentsItem>>() {
                        }.getType());
                return Single.just(featuredContentsItem);
            }
        }).subscribeOn(Schedulers.io());
    }

    public List<ContentResponseResultsFeaturedContentsItem> getCachedWhatsNew() {
        List<ContentResponseResultsFeaturedContentsItem> featuredContentsItem = null;
        // Any exception from the read is printed and swallowed, so callers get null in that case.
        try {
            featuredContentsItem = getPrefDataByKey("featured-content", new TypeToken<List<ContentResponseResultsFeaturedContentsItem>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return featuredContentsItem;

    }


}
