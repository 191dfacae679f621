/*
 * Fetches roaming-country items from the content endpoint as a Single, passing a subscriber type
 * as well as content type and token, through one lazily created instance; these items are the kind
 * that displayRoamingStandardRates receives.
 */
package com.brivivo.GlobeSSA.rx.asyncwrapper;

import com.elbevio.arwensdk.model.ContentResponseResultsRoamingCountriesItem;

import java.util.List;
import java.util.concurrent.Callable;

import rx.Single;
import rx.schedulers.Schedulers;

public class ContentRoamingCountriesAsyncWrapper extends RxAsyncWrapper {

    private static ContentRoamingCountriesAsyncWrapper contentRoamingCountriesAsyncWrapper;

    private ContentRoamingCountriesAsyncWrapper() {
    }

    /**
     * Creates the instance on the first call; later calls get the same one.
     */
    public static ContentRoamingCountriesAsyncWrapper getInstance() {
        if (contentRoamingCountriesAsyncWrapper == null) {
            contentRoamingCountriesAsyncWrapper = new ContentRoamingCountriesAsyncWrapper();
        }
        return contentRoamingCountriesAsyncWrapper;
    }

    /**
     * subscriberType fills the sixth argument position and contentType the second, and every other
     * position is an empty string.
     */
    public Single<List<ContentResponseResultsRoamingCountriesItem>> createContentRoamingCountriesSingle(final String contentType,
                                                                                                        final String subscriberType,
                                                                                                        final String accessToken) {
        return Single.fromCallable(new Callable<List<ContentResponseResultsRoamingCountriesItem>>() {
            @Override
            public List<ContentResponseResultsRoamingCountriesItem> call() throws Exception {
                // Runs on an io thread for each subscription, and only the roamingCountries list
                // is returned; exceptions from the call arrive as the Single's error.
                return client.v1ContentFunctionGet(
                        "", contentType, "", "", "", subscriberType, "", accessToken).getResults().getRoamingCountries();
            }
        }).subscribeOn(Schedulers.io());
    }
}
