/*
 * Decides for ExcessUsageCard whether to show cached unbilled charges from UnbilledDao or fetch
 * them through SubscriberUnbilledService, and pushes the result to the view with a CardStatus.
 * Cache age selects an up-to-date display, an outdated display or a network call. Failures fall
 * back to the cache and are recorded in CardRefreshStateUtil under "ExcessUsage". Each path that
 * shows data also shows the saved timestamp and restarts the refresh timer, whose expiry re-marks
 * the cache as outdated.
 */
package com.brivivo.GlobeSSA.dashboard.cards.excessusage;

import android.app.AlarmManager;

import com.brivivo.GlobeSSA.dao.UnbilledDao;
import com.brivivo.GlobeSSA.dashboard.cards.Card;
import com.brivivo.GlobeSSA.dashboard.cards.CardPresenter;
import com.brivivo.GlobeSSA.dashboard.cards.CardView;
import com.brivivo.GlobeSSA.dashboard.util.CardRefreshStateUtil;
import com.brivivo.GlobeSSA.models.User;
import com.brivivo.GlobeSSA.service.SubscriberUnbilledService;
import com.elbevio.arwensdk.model.SubscriberUnbilled;
import com.elbevio.arwensdk.model.SubscriberUnbilledResultsUnbilledCharges;

import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;

public class ExcessUsageCardPresenter extends CardPresenter<CardView<SubscriberUnbilledResultsUnbilledCharges>>{

    /**
     * True skips the cache checks on bind and calls the API.
     */
    private boolean forceRefresh;

    public ExcessUsageCardPresenter(CardView view, User user, boolean forceRefresh) {
        super(view, user);
        this.forceRefresh  = forceRefresh;
    }

    @Override
    public void onCardBind() {
        // Shown first, so the spinner appears even when a cache branch replaces it at once.
        getView().updateCard(Card.CardStatus.Updating, null);

        if (forceRefresh) {

            callApi();

        } else {

            // The windows are UNBILLED_DURATION, 15 minutes, and INTERVAL_DAY.
            String key = UnbilledDao.getUnbilledKey(user.getMobileNumber());
            UnbilledDao dao = UnbilledDao.getInstance();

            // Fresh within 15 minutes: show cache as up to date; within a day: show as outdated
            if (dao.isDataValid(key, UnbilledDao.UNBILLED_DURATION)) {
                getCachedData(false);
            } else if (dao.isDataValid(key, AlarmManager.INTERVAL_DAY)) {
                getCachedData(true);
            } else if (CardRefreshStateUtil.hasFailedCard(user.getMobileNumber())) {
                getCachedData(true);
            } else {
                callApi();
            }

        }
    }

    @Override
    public void callApi() {

        getView().updateCard(Card.CardStatus.Updating, null);

        // Fetched by number only; the callbacks run on the main thread and the subscription joins
        // the subscriptions held by CardPresenter.
        subscriptions.add(SubscriberUnbilledService.getInstance().getSubscriberUnbilled(user.getMobileNumber())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<SubscriberUnbilled>() {
                    @Override
                    public void onSuccess(SubscriberUnbilled subscriberUnbilled) {
                        // The unbilled charges go on to ExcessUsageCard.updateDetails, which
                        // expects them to be non-null.
                        getView().updateCard(Card.CardStatus.Updated, subscriberUnbilled.getResults().getUnbilledCharges());

                        // Shows when UnbilledDao last saved data under this number's key, not the
                        // time of this response.
                        long refreshTime = UnbilledDao.getInstance().getDateSavedTimestamp(UnbilledDao.getUnbilledKey(user.getMobileNumber()));
                        getView().displayRefreshTime(createRefreshedTimeMessage(refreshTime));

                        restartRefreshTimer();

                        // Clearing the failure flag lets later binds apply the age rules again.
                        CardRefreshStateUtil.updateCardState(user.getMobileNumber(), "ExcessUsage", false);
                    }

                    @Override
                    public void onError(Throwable error) {
                        // Falls back to whatever is cached, shown as outdated, or to Failed when
                        // nothing is cached.
                        getCachedData(true);
                        CardRefreshStateUtil.updateCardState(user.getMobileNumber(), "ExcessUsage", true);
                    }
                }));
    }

    @Override
    public void getCachedData(boolean isOutdated) {
        SubscriberUnbilled unbilled = UnbilledDao.getInstance().getCachedSubscriberUnbilled(user.getMobileNumber());

        if (unbilled != null) {
            if (isOutdated) {
                getView().updateCard(Card.CardStatus.OutdatedCache, unbilled.getResults().getUnbilledCharges());
            } else {
                getView().updateCard(Card.CardStatus.Updated, unbilled.getResults().getUnbilledCharges());
            }

            long refreshTime = UnbilledDao.getInstance().getDateSavedTimestamp(UnbilledDao.getUnbilledKey(user.getMobileNumber()));
            getView().displayRefreshTime(createRefreshedTimeMessage(refreshTime));
            // Restarted on every cache display, including from onTimerTaskDone, so the timer keeps
            // repeating while cached data is shown.
            restartRefreshTimer();
        } else {
            // Without cached data the refresh timer is not restarted.
            getView().updateCard(Card.CardStatus.Failed, null);
        }
    }

    @Override
    public void onTimerTaskDone() {
        // Timer expiry never calls the API; it only shows the cache again as outdated.
        getCachedData(true);
    }
}
