package com.brivivo.GlobeSSA.whatsnew;

import com.brivivo.GlobeSSA.base.GServicesBasePresenter;
import com.brivivo.GlobeSSA.dao.WhatsNewDao;
import com.brivivo.GlobeSSA.service.ContentFeaturedService;
import com.elbevio.arwensdk.model.ContentResponseResultsFeaturedContentsItem;

import java.util.List;

import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Loads featured content. It serves the cached copy while it is fresh, otherwise it refreshes from
 * the API.
 */
public class WhatsNewPresenter extends GServicesBasePresenter<WhatsNewView> {

    public WhatsNewPresenter(WhatsNewView view) {
        super(view);
    }

    public void getFeaturedContents() {
        // check first if cached data is still valid
        // data is invalid if it is older than a day

        boolean isValid = WhatsNewDao.getInstance().isDataValid("featured-content", WhatsNewDao.WHATS_NEW_DURATION);
        if (isValid) {
            getCachedFeaturedContent();

        } else {
            // data is invalid so call api
            // if cache is empty hide the blocker
            // else show the cache with the blocker over it

            if (WhatsNewDao.getInstance().getCachedWhatsNew() == null) {
                // With no cache there is nothing under the blocker, so it stays hidden while the
                // API call runs.
                getView().toggleLoadingBlocker(false);
            } else {
                getCachedFeaturedContent();
                getView().toggleLoadingBlocker(true);
            }

            callFeaturedContentApi();
        }
    }

    private void callFeaturedContentApi() {
        // Kept in subscriptions with the presenter. observeOn delivers results on the main thread,
        // so the view can be updated.
        subscriptions.add(ContentFeaturedService.getInstance().getFeaturedContents()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<List<ContentResponseResultsFeaturedContentsItem>>() {

                    @Override
                    public void onSuccess(List<ContentResponseResultsFeaturedContentsItem> featuredContents) {
                        getView().toggleLoadingBlocker(false);
                        getView().onSuccessGetWhatsNew(featuredContents);
                    }

                    @Override
                    public void onError(Throwable error) {
                        // On error the cached content is shown again, which also stops the
                        // progress bar; with no cache the no-content text shows.
                        getCachedFeaturedContent();
                    }
                }));
    }

    private void getCachedFeaturedContent() {
        List<ContentResponseResultsFeaturedContentsItem> featuredContents = WhatsNewDao.getInstance().getCachedWhatsNew();
        // A null cache reports failure; an empty one counts as success and shows no content.
        if (featuredContents != null) {
            getView().onSuccessGetWhatsNew(featuredContents);
        } else {
            getView().onFailureGetWhatsNew();
        }
    }
}
