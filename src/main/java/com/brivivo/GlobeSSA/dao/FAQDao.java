/*
 * Gives one shared, lazily created access point to a cached list of FAQ items kept under a string
 * key. Both read paths go through the inherited getPrefDataByKey and pass a Gson TypeToken so the
 * list element type is kept at runtime. createCachingSingle wraps that read in a deferred Single
 * on the IO scheduler. getCachedFaq does the same read at once for KEY_FAQS and turns any
 * exception into a null result.
 */
package com.brivivo.GlobeSSA.dao;

import com.google.gson.reflect.TypeToken;
import com.elbevio.arwensdk.model.ContentResponseResultsFaqsItem;

import java.util.List;

import rx.Single;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class FAQDao extends AbstractDao<List<ContentResponseResultsFaqsItem>> {

    public static final String KEY_FAQS = "faqs";
    /**
     * The product is computed in int arithmetic as 86,400,000 ms, far below the int limit, and
     * only then widened to long.
     */
    public static final long FAQS_DURATION = 24 * 60 * 60 * 1000; // 24 hours. 60 minutes * 60 seconds * 1000 ms

    private static FAQDao faqDao;

    private FAQDao() {
    }

    public static FAQDao getInstance() {
        if (faqDao == null) {
            faqDao = new FAQDao();
        }
        return faqDao;
    }

    @Override
    public Single<List<ContentResponseResultsFaqsItem>> createCachingSingle(final String key) {
        // Because of defer, the stored value is read at subscribe time and again on every
        // subscription, not when this Single is built.
        return Single
                .defer(new Func0<Single<List<ContentResponseResultsFaqsItem>>>() {
                    @Override
                    public Single<List<ContentResponseResultsFaqsItem>> call() {
                        List<ContentResponseResultsFaqsItem> data =
                                getPrefDataByKey(key, new TypeToken<List<ContentResponseResultsFaqsItem>>() {}.getType());
                        return Single.just(data);
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Get cached faqs
     * @return
     */
    public List<ContentResponseResultsFaqsItem> getCachedFaq() {
        List<ContentResponseResultsFaqsItem> faqListCached = null;
        String key = KEY_FAQS;
        try {
            faqListCached  = getPrefDataByKey(key,
                    new TypeToken<List<ContentResponseResultsFaqsItem>>() {}.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return faqListCached;
    }

}
