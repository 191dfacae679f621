/*
 * Decides where the balance card's data comes from and drives the card view through its states. On
 * bind it shows Updating, then either calls the API or falls back to the cache. It calls the API
 * when a refresh is forced, or when the cache has expired and no failure is recorded. An expired
 * cache after a recorded failure is shown as outdated. An API success shows fresh data and the
 * save time, restarts the refresh timer and clears the failure flag, while an API error falls back
 * to the outdated cache and sets the flag.
 */
package com.brivivo.GlobeSSA.dashboard.cards.balance;

import com.brivivo.GlobeSSA.dao.BalanceDao;
import com.brivivo.GlobeSSA.dashboard.cards.Card;
import com.brivivo.GlobeSSA.dashboard.cards.CardPresenter;
import com.brivivo.GlobeSSA.dashboard.cards.CardView;
import com.brivivo.GlobeSSA.dashboard.util.CardRefreshStateUtil;
import com.brivivo.GlobeSSA.models.User;
import com.brivivo.GlobeSSA.service.SubscriberBalanceService;
import com.elbevio.arwensdk.model.SubscriberBalance;
import com.elbevio.arwensdk.model.SubscriberBalanceResultsPrepaidBalance;

import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;

public class RemainingBalanceCardPresenter extends CardPresenter<CardView<SubscriberBalanceResultsPrepaidBalance>> {

    /**
     * Set once at construction; when true, every bind skips the cache check and fetches.
     */
    private boolean forceRefresh;

    public RemainingBalanceCardPresenter(CardView view,
                                         User user,
                                         boolean forceRefresh) {
        super(view, user);
        this.forceRefresh = forceRefresh;
    }

    @Override
    public void onCardBind() {
        getView().updateCard(Card.CardStatus.Updating, null);
        if (forceRefresh) {
            callApi();
        } else {
            String key = BalanceDao.getBalanceKey(user.getMobileNumber());
            // cached balance is considered valid for 15 minutes
            if (!BalanceDao.getInstance().isDataValid(key, BalanceDao.BALANCE_DURATION)) {
                // Expired cache after a recorded failure: the stale copy is shown instead of
                // calling again, and a retry is left to the refresh icon or the restarted timer.
                if (CardRefreshStateUtil.hasFailedCard(user.getMobileNumber())) {
                    getCachedData(true);
                } else {
                    callApi();
                }
            } else {
                // The cache is still valid, so it is shown as Updated with no network call.
                getCachedData(false);
            }
        }
    }

    @Override
    public void callApi() {
        getView().updateCard(Card.CardStatus.Updating, null);
        // Added to subscriptions, which are shared with the base presenter; observeOn moves the
        // results to the main thread.
        subscriptions.add(SubscriberBalanceService.getInstance()
                .getSubscriberBalance(user.getMobileNumber(), user.getPlanType())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<SubscriberBalance>() {
                    @Override
                    public void onSuccess(SubscriberBalance subscriberBalance) {
                        getView().updateCard(Card.CardStatus.Updated, subscriberBalance.getResults()
                                .getPrepaidBalance());
                        // Reads the cache save time for this number's key, so the shown time
                        // reflects the last saved balance rather than the moment of this callback.
                        long timestamp =
                                BalanceDao.getInstance().getDateSavedTimestamp(BalanceDao.getBalanceKey(user.getMobileNumber()));
                        getView().displayRefreshTime(createRefreshedTimeMessage(timestamp));
                        restartRefreshTimer();
                        // Clears this card's failure flag, so the next expired-cache bind calls
                        // the API instead of showing stale data.
                        CardRefreshStateUtil.updateCardState(user.getMobileNumber(), "RemainingBalance", false);
                    }

                    @Override
                    public void onError(Throwable error) {
                        // On error the outdated cache is shown, or Failed if nothing is cached,
                        // and the flag set next makes later expired-cache binds prefer the cache.
                        getCachedData(true);
                        CardRefreshStateUtil.updateCardState(user.getMobileNumber(), "RemainingBalance", true);
                    }
                }));
    }

    @Override
    public void getCachedData(boolean outdated) {
        SubscriberBalance subscriberBalance =
                BalanceDao.getInstance().getCachedSubscriberBalance(user.getMobileNumber());
        // A null result means nothing is cached for this number, which ends in the Failed status
        // below.
        if (subscriberBalance != null) {
            if (outdated) {
                getView().updateCard(Card.CardStatus.OutdatedCache, subscriberBalance.getResults().getPrepaidBalance());
            } else {
                getView().updateCard(Card.CardStatus.Updated, subscriberBalance.getResults().getPrepaidBalance());
            }
            // The refresh time and timer are set only when cached data exists, so a Failed card
            // gets neither.
            long timestamp =
                    BalanceDao.getInstance().getDateSavedTimestamp(BalanceDao.getBalanceKey(user.getMobileNumber()));
            getView().displayRefreshTime(createRefreshedTimeMessage(timestamp));
            restartRefreshTimer();
        } else {
            getView().updateCard(Card.CardStatus.Failed, null);
        }
    }

    @Override
    public void onTimerTaskDone() {
        // Each timer expiry triggers a new fetch, and a successful fetch restarts the timer again.
        callApi();
    }

}
