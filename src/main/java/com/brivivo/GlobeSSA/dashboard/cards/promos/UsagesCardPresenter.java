/*
 * Chooses, for the usages card, between showing cached subscriber promos and fetching fresh ones,
 * and reports the result to its view as a card status and a promo list. onCardBind first shows the
 * loading state. It then decides between the cache and the API by forceRefresh, data age, plan
 * type and whether a failed card was recorded. callApi fetches and saves to SubscriberPromosDao,
 * and falls back to the cache on error. getCachedData renames and sorts the cached promos. The
 * success path of each restarts the refresh timer, whose onTimerTaskDone reloads the cache for
 * postpaid users and calls the API for everyone else.
 */
package com.brivivo.GlobeSSA.dashboard.cards.promos;

import com.google.gson.reflect.TypeToken;
import com.brivivo.GlobeSSA.common.UserPromoChecker;
import com.brivivo.GlobeSSA.dao.SubscriberPromosDao;
import com.brivivo.GlobeSSA.dashboard.cards.Card;
import com.brivivo.GlobeSSA.dashboard.cards.CardPresenter;
import com.brivivo.GlobeSSA.dashboard.cards.CardView;
import com.brivivo.GlobeSSA.dashboard.util.CardRefreshStateUtil;
import com.brivivo.GlobeSSA.models.User;
import com.brivivo.GlobeSSA.prefs.UserSharedPrefs;
import com.brivivo.GlobeSSA.service.SubscriberPromoService;
import com.elbevio.arwensdk.model.ContentResponseResultsPromoGroupsItem;
import com.elbevio.arwensdk.model.SubscriberPromo;
import com.elbevio.arwensdk.model.SubscriberPromoResultsSubscriberPromos;
import com.elbevio.arwensdk.model.SubscriberPromoResultsSubscriberPromosPromosItem;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;

public class UsagesCardPresenter extends CardPresenter<CardView<SubscriberPromoResultsSubscriberPromos>> {

    /**
     * When true, onCardBind skips every cache check and goes to the API.
     */
    private boolean forceRefresh;

    public UsagesCardPresenter(CardView view, User user, boolean forceRefresh) {
        super(view, user);
        this.forceRefresh = forceRefresh;
    }

    @Override
    public void onCardBind() {
        // Each path starts from the loading view, so the card never sits on old content while the
        // cache is checked.
        getView().updateCard(Card.CardStatus.Updating, null);

        if(forceRefresh){
            callApi();
        }else {
            // Cache entries are keyed by mobile number.
            String usageCardKey = SubscriberPromosDao.getPromosKey(user.getMobileNumber());
            SubscriberPromosDao subscriberPromosDao = SubscriberPromosDao.getInstance();

            // Postpaid tolerates older data than prepaid before making a network call.
            if(user.getPlanType().equalsIgnoreCase("POSTPAID")) {
                // cache younger than 15 mins is shown as is; up to 24hrs it is shown as outdated
                if (!subscriberPromosDao.isDataValid(usageCardKey, SubscriberPromosDao.SUBS_PROMOS_DURATION)) {
                    // For example, postpaid data older than SUBS_PROMOS_DURATION but within
                    // SUBS_PROMOS_24HR_DURATION is shown as outdated without a network call.
                    if (subscriberPromosDao.isDataValid(usageCardKey, SubscriberPromosDao.SUBS_PROMOS_24HR_DURATION)) {
                        getCachedData(true);
                    } else {
                        // after an earlier failure use the outdated cache instead of calling the API
                        if (CardRefreshStateUtil.hasFailedCard(user.getMobileNumber())) {
                            getCachedData(true);
                        } else {
                            callApi();
                        }
                    }
                } else {
                    getCachedData(false);
                }
            }else{
                // cache younger than 15 mins is shown as is, else call the API
                if (!subscriberPromosDao.isDataValid(usageCardKey, SubscriberPromosDao.SUBS_PROMOS_DURATION)) {
                    // after an earlier failure use the outdated cache instead of calling the API
                    if (CardRefreshStateUtil.hasFailedCard(user.getMobileNumber())) {
                        // Prepaid has no second window, so stale data goes to the API unless a
                        // failure was already recorded.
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
        // Loading is shown again because callApi is also reached from the refresh button and the
        // timer, not only from onCardBind.
        getView().updateCard(Card.CardStatus.Updating, null);

        // The subscription is kept in subscriptions, and results are delivered on the main thread.
        subscriptions.add(SubscriberPromoService.getInstance().getSubscriberPromos(user.getMobileNumber(), user.getPlanType())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<SubscriberPromo>() {
                    @Override
                    public void onSuccess(SubscriberPromo subscriberPromo) {
                        CardRefreshStateUtil.updateCardState(user.getMobileNumber(), "Usages", false);
                        // The fresh list is shown as Updated before it is saved.
                        getView().updateCard(Card.CardStatus.Updated, subscriberPromo.getResults().getSubscriberPromos().getPromos());
                        new TypeToken<List<ContentResponseResultsPromoGroupsItem>>() {
                        }.getType();
                        String key = SubscriberPromosDao.getPromosKey(UserSharedPrefs.getCurrentUserMsisdn());
                        Type usagesType = new TypeToken<SubscriberPromo>() {}.getType();
                        SubscriberPromosDao.getInstance().save(subscriberPromo, usagesType, key);

                        // The refresh time shown is the saved timestamp read back from the DAO.
                        long dateSavedTimestamp = SubscriberPromosDao.getInstance().getDateSavedTimestamp(SubscriberPromosDao.getPromosKey(user.getMobileNumber()));
                        getView().displayRefreshTime(createRefreshedTimeMessage(dateSavedTimestamp));

                        // Restarting the timer counts the next onTimerTaskDone from this
                        // successful load.
                        restartRefreshTimer();
                    }

                    @Override
                    public void onError(Throwable error) {
                        // On error the cache is shown instead, marked outdated only if it is older
                        // than SUBS_PROMOS_DURATION. If nothing is cached, getCachedData reports
                        // Failed.
                        String usageCardKey = SubscriberPromosDao.getPromosKey(user.getMobileNumber());
                        if (SubscriberPromosDao.getInstance().isDataValid(usageCardKey, SubscriberPromosDao.SUBS_PROMOS_DURATION)) {
                            getCachedData(false);
                        } else {
                            getCachedData(true);
                        }

                        // A ClassCastException is not recorded. Any other error writes true to the
                        // card's refresh state.
                        if(!(error instanceof ClassCastException)){
                            CardRefreshStateUtil.updateCardState(user.getMobileNumber(), "Usages", true);
                        }
                    }
                }));
    }

    @Override
    public void getCachedData(boolean markAsOutdated) {
        // A null result means nothing is cached for this number, and the card goes to Failed.
        SubscriberPromo subsPromo = SubscriberPromosDao.getInstance().getCachedSubscriberPromo(user.getMobileNumber());
        if(subsPromo!=null) {
            List<SubscriberPromoResultsSubscriberPromosPromosItem> promos = subsPromo.getResults().getSubscriberPromos().getPromos();

            // An UNLIDATA promo with zero quota gets a fixed display name. The promo objects are
            // changed directly, before sorting.
            for(SubscriberPromoResultsSubscriberPromosPromosItem promo: promos){
                String promoType = UserPromoChecker.getPromoFlag(promo);
                int quota = UserPromoChecker.getPromoMaxQuota(promo);
                if(promoType.equalsIgnoreCase("UNLIDATA") && quota == 0){
                    promo.setDisplayName("All-day internet access");
                }
            }

            // The sort uses String.compareTo, which is case sensitive, so "Zen" comes before
            // "apps". Every promo needs a display name here.
            Collections.sort(promos, new Comparator<SubscriberPromoResultsSubscriberPromosPromosItem>() {
                public int compare(SubscriberPromoResultsSubscriberPromosPromosItem promo1, SubscriberPromoResultsSubscriberPromosPromosItem promo2) {
                    return promo1.getDisplayName().compareTo(promo2.getDisplayName());
                }
            });

            // markAsOutdated selects OutdatedCache, which shows the refresh button. Otherwise the
            // cache counts as Updated.
            if (markAsOutdated) {
                getView().updateCard(Card.CardStatus.OutdatedCache, promos);
            } else {
                getView().updateCard(Card.CardStatus.Updated, promos);
            }

            long dateSavedTimestamp = SubscriberPromosDao.getInstance().getDateSavedTimestamp(SubscriberPromosDao.getPromosKey(user.getMobileNumber()));
            getView().displayRefreshTime(createRefreshedTimeMessage(dateSavedTimestamp));

            restartRefreshTimer();
        }else{
            getView().updateCard(Card.CardStatus.Failed, null);
        }
    }

    @Override
    public void onTimerTaskDone() {
        // Refresh Usage data
        if(user.getPlanType().equalsIgnoreCase("POSTPAID")) {
            // On each timer tick, postpaid users only get the cache again, marked outdated,
            // leaving a fetch to the refresh button. Other plans fetch again.
            getCachedData(true);
        }else{
            callApi();
        }
    }
}
