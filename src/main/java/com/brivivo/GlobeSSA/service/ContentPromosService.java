/*
 * Loads the promo groups for one brand and caches them per brand. getPromos builds a cache key
 * with ContentPromosDao.getContentPromosKey and sends the brand along with the "promos" request.
 * It uses the stored access token when valid. Otherwise it fetches a new token and chains the
 * request onto it with flatMap. Each successful list is saved under that brand's key before it
 * reaches subscribers.
 */
package com.brivivo.GlobeSSA.service;

import com.google.gson.reflect.TypeToken;
import com.brivivo.GlobeSSA.dao.ContentPromosDao;
import com.brivivo.GlobeSSA.prefs.AccessTokenSharedPrefs;
import com.brivivo.GlobeSSA.rx.asyncwrapper.AccessTokenAsyncWrapper;
import com.brivivo.GlobeSSA.rx.asyncwrapper.ContentPromoAsyncWrapper;
import com.elbevio.arwensdk.model.CognitoModel;
import com.elbevio.arwensdk.model.ContentResponseResultsPromoGroupsItem;

import java.lang.reflect.Type;
import java.util.List;

import rx.Single;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Service for getting the content promos.
 */

public class ContentPromosService extends Service {

    private static ContentPromosService contentPromosService;

    private ContentPromosService() {}

    public static ContentPromosService getInstance() {
        if (contentPromosService == null) {
            contentPromosService = new ContentPromosService();
        }
        return contentPromosService;
    }

    public Single<List<ContentResponseResultsPromoGroupsItem>> getPromos (final String brand) {

        Single<List<ContentResponseResultsPromoGroupsItem>> contentPromosSingle;
        // Unlike the msisdn-keyed services, the brand is used both in the request and in the cache
        // key, so each brand's promos are stored separately.
        final String key = ContentPromosDao.getContentPromosKey(brand);

        // Token validity is checked when getPromos is called; subscribing later does not recheck
        // it.
        if(AccessTokenSharedPrefs.isAccessTokenValid()) {
            contentPromosSingle = ContentPromoAsyncWrapper.getInstance().createContentPromosSingle("promos", brand, AccessTokenSharedPrefs.getAccessToken());
        } else {
            // The brand is captured from the final parameter so the chained request asks for the
            // same brand once the new token arrives.
            contentPromosSingle = AccessTokenAsyncWrapper.getInstance().createAccessTokenSingle(AccessTokenSharedPrefs.getDeveloperId(),
                    AccessTokenSharedPrefs.getClientId())
                    .flatMap( new Func1<CognitoModel, Single<List<ContentResponseResultsPromoGroupsItem>>>() {
                        @Override
                        public Single<List<ContentResponseResultsPromoGroupsItem>> call(CognitoModel cognitoModel) {
                            return ContentPromoAsyncWrapper.getInstance().createContentPromosSingle("promos",brand, cognitoModel.getResults().getAccessToken());
                        }
                    });
        }

        // The list is saved under the brand key only on success; on error the cached list for that
        // brand stays as it was.
        return contentPromosSingle.doOnSuccess( new Action1<List<ContentResponseResultsPromoGroupsItem>>() {
            @Override
            public void call(List<ContentResponseResultsPromoGroupsItem> contentResponseResultsPromosItems) {
                Type type = new TypeToken<List<ContentResponseResultsPromoGroupsItem>>(){}.getType();
                ContentPromosDao.getInstance().save(contentResponseResultsPromosItems, type,key);
            }
        });



    }

}
