/*
 * Decides for the rewards card whether to show cached points or fetch fresh ones, and tells the
 * card view which status to display. onCardBind chooses a path from the forceRefresh flag, the
 * user's plan type, the age of the cached entry and whether a failed refresh was recorded. callApi
 * and getCachedData then report through updateCard and displayRefreshTime and restart the refresh
 * timer. A failed request falls back to the cache and records a failure, which later binds read so
 * they do not retry the API. When the timer fires, postpaid users see the cache again while other
 * plans fetch again.
 */
package com.brivivo.GlobeSSA.dashboard.cards.rewards;

import com.brivivo.GlobeSSA.dao.RewardsDao;
import com.brivivo.GlobeSSA.dashboard.cards.Card;
import com.brivivo.GlobeSSA.dashboard.cards.CardPresenter;
import com.brivivo.GlobeSSA.dashboard.cards.CardView;
import com.brivivo.GlobeSSA.dashboard.util.CardRefreshStateUtil;
import com.brivivo.GlobeSSA.models.User;
import com.brivivo.GlobeSSA.service.SubscriberPointsService;
import com.elbevio.arwensdk.model.SubscriberPoints;

import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;

public class RewardsCardPresenter extends CardPresenter<CardView<SubscriberPoints>> {
    private boolean forceRefresh;

    public RewardsCardPresenter(CardView<SubscriberPoints> cardView, User user, boolean forceRefresh) {
        super(cardView, user);
        this.forceRefresh = forceRefresh;
    }

    @Override
    public void onCardBind() {
        // The spinner is shown first on every bind, so the card never shows old content while the
        // choice below runs.
        getView().updateCard(Card.CardStatus.Updating, null);
        if (forceRefresh) {
            callApi();
        } else {
            String cacheKey = RewardsDao.getRewardsKey(user.getMobileNumber());
            RewardsDao dao = RewardsDao.getInstance();

            // For a postpaid user, an entry past REWARDS_DURATION but inside REWARDS_24HR_DURATION
            // is shown as outdated cache. Past both, the API is called unless a failed refresh was
            // recorded, in which case the cache is shown as outdated. Other plans skip the 24-hour
            // step.
            if (user.getPlanType().equalsIgnoreCase("POSTPAID")) {
                if (!dao.isDataValid(cacheKey, RewardsDao.REWARDS_DURATION)) {
                    if (dao.isDataValid(cacheKey, RewardsDao.REWARDS_24HR_DURATION)) {
                        getCachedData(true);
                    } else {
                        if (CardRefreshStateUtil.hasFailedCard(user.getMobileNumber())) {
                            getCachedData(true);
                        } else {
                            callApi();
                        }
                    }
                } else {
                    getCachedData(false);
                }
            } else {
                if (!dao.isDataValid(cacheKey, RewardsDao.REWARDS_DURATION)) {
                    if (CardRefreshStateUtil.hasFailedCard(user.getMobileNumber())) {
                        getCachedData(true);
                    } else {
                        callApi();
                    }
                } else {
                    getCachedData(false);
                }
            }
        }
    }

    @Override
    public void callApi() {
        // Setting Updating again means a refresh tapped on a card already showing data also
        // switches to the spinner.
        getView().updateCard(Card.CardStatus.Updating, null);
        // Results are observed on the main thread, and the subscription is kept in the shared
        // subscriptions collection.
        subscriptions.add(SubscriberPointsService.getInstance().getSubscriberPoints(user.getMobileNumber())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<SubscriberPoints>() {
                    @Override
                    public void onSuccess(SubscriberPoints subscriberPoints) {
                        getView().updateCard(Card.CardStatus.Updated, subscriberPoints);

                        // The time shown comes from the DAO's save timestamp for this number, not
                        // from the response.
                        long timestamp = RewardsDao.getInstance().getDateSavedTimestamp(RewardsDao.getRewardsKey(user.getMobileNumber()));
                        getView().displayRefreshTime(createRefreshedTimeMessage(timestamp));

                        restartRefreshTimer();
                        CardRefreshStateUtil.updateCardState(user.getMobileNumber(), "Rewards", false);
                    }

                    @Override
                    public void onError(Throwable error) {
                        // Falls back to the cache marked outdated; with no cache at all, the card
                        // shows Failed.
                        getCachedData(true);
                        CardRefreshStateUtil.updateCardState(user.getMobileNumber(), "Rewards", true);
                    }
                }));
    }

    @Override
    public void getCachedData(boolean isOutdated) {
        SubscriberPoints subscriberPoints = RewardsDao.getInstance().getCachedSubscriberPoints(user.getMobileNumber());
        // Without cached points the card goes to Failed and the refresh timer is not restarted.
        if (subscriberPoints != null) {
            if (isOutdated) {
                getView().updateCard(Card.CardStatus.OutdatedCache, subscriberPoints);
            } else {
                getView().updateCard(Card.CardStatus.Updated, subscriberPoints);
            }
            long timestamp = RewardsDao.getInstance().getDateSavedTimestamp(RewardsDao.getRewardsKey(user.getMobileNumber()));
            getView().displayRefreshTime(createRefreshedTimeMessage(timestamp));
            restartRefreshTimer();
        } else {
            getView().updateCard(Card.CardStatus.Failed, null);
        }
    }

    @Override
    public void onTimerTaskDone() {
        if (user.getPlanType().equalsIgnoreCase("POSTPAID")) {
            getCachedData(true);
        } else {
            callApi();
        }
    }
}
