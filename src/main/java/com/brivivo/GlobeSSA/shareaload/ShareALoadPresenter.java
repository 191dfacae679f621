/*
 * Supplies the Share-a-load view with mobile number prefixes, taken from a local cache while it is
 * still valid and fetched from a service otherwise. Either way the result reaches the view through
 * onPrefixesLoaded, and nothing is delivered when there is no data.
 */
package com.brivivo.GlobeSSA.shareaload;

import com.brivivo.GlobeSSA.base.GServicesBasePresenter;
import com.brivivo.GlobeSSA.dao.PrefixDao;
import com.brivivo.GlobeSSA.service.ContentPrefixesService;
import com.elbevio.arwensdk.model.ContentResponseResultsPrefixesItem;

import java.util.List;

import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;

public class ShareALoadPresenter extends GServicesBasePresenter<ShareALoadView> {

    public ShareALoadPresenter(final ShareALoadView view) {
        super(view);
    }

    public void getPrefixes() {
        // Cached prefixes are used until they are older than a week.
        if (PrefixDao.getInstance().isDataValid("prefixes", PrefixDao.PREFIX_DURATION)) { // cache for 1 week
            getCachedPrefixes();
        } else {
            callPrefixesApi();
        }
    }

    private void callPrefixesApi() {
        // The subscription goes into the base presenter's subscriptions collection. Results are
        // observed on the main thread because onPrefixesLoaded updates view state.
        subscriptions.add(ContentPrefixesService.getInstance().getPrefixes()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<List<ContentResponseResultsPrefixesItem>>() {
                    @Override
                    public void onSuccess(List<ContentResponseResultsPrefixesItem> prefixes) {
                        getView().onPrefixesLoaded(prefixes);
                    }

                    @Override
                    public void onError(Throwable error) {
                        // do nothing if api call failed
                    }
                }));
    }

    private void getCachedPrefixes() {
        List<ContentResponseResultsPrefixesItem> prefixes = PrefixDao.getInstance().getCachedPrefixes();

        // A null cache result sends nothing to the view, with the same effect as a failed fetch.
        if (prefixes != null) {
            getView().onPrefixesLoaded(prefixes);
        }
    }
}
