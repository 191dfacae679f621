/*
 * Loads the postpaid balance for the user's number and drives a CardView through the Updating,
 * Updated, OutdatedCache and Failed states. onCardBind chooses between an API call and the
 * BalanceDao cache, based on how old the cached entry is. callApi fetches fresh data, may set a
 * due-date alarm, and records success or failure in CardRefreshStateUtil under "TotalAmount".
 * getCachedData is the shared fallback after errors, on timer expiry and for stale data, and each
 * path that shows data also restarts the refresh timer.
 */
package com.brivivo.GlobeSSA.dashboard.cards.balance;

import android.app.AlarmManager;
import android.content.Context;

import com.brivivo.GlobeSSA.alarm.DueDateAlarm;
import com.brivivo.GlobeSSA.alarm.DueDateAlarmManager;
import com.brivivo.GlobeSSA.dao.BalanceDao;
import com.brivivo.GlobeSSA.dao.UserDao;
import com.brivivo.GlobeSSA.dashboard.cards.Card;
import com.brivivo.GlobeSSA.dashboard.cards.CardPresenter;
import com.brivivo.GlobeSSA.dashboard.cards.CardView;
import com.brivivo.GlobeSSA.dashboard.util.CardRefreshStateUtil;
import com.brivivo.GlobeSSA.models.User;
import com.brivivo.GlobeSSA.service.SubscriberBalanceService;
import com.elbevio.arwensdk.model.SubscriberBalance;
import com.elbevio.arwensdk.model.SubscriberBalanceResultsPostpaidBalance;

import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;

public class TotalAmountDueCardPresenter extends CardPresenter<CardView<SubscriberBalanceResultsPostpaidBalance>> {

	/**
	 * When true, onCardBind skips every cache check and calls the API.
	 */
	private boolean forceRefresh;
	/**
	 * Used only to schedule the due-date alarm; a null context skips the alarm but not the card
	 * update.
	 */
	private Context context;

	public TotalAmountDueCardPresenter(CardView view, User user, Context context, boolean forceRefresh) {
		super(view, user);
		this.context       = context;
		this.forceRefresh  = forceRefresh;
	}

	@Override
	public void onCardBind() {
		// The card shows Updating before any branch runs, so even a cache hit passes briefly
		// through that state.
		getView().updateCard(Card.CardStatus.Updating, null);

		if (forceRefresh) {

			callApi();

		} else {

			// The windows below are BALANCE_DURATION, 15 minutes, and AlarmManager.INTERVAL_DAY.
			String key = BalanceDao.getBalanceKey(user.getMobileNumber());
			BalanceDao dao = BalanceDao.getInstance();

			// Fresh within 15 minutes: show cache as up to date; within a day: show as outdated
			if (dao.isDataValid(key, BalanceDao.BALANCE_DURATION)) {
				getCachedData(false);
			} else if (dao.isDataValid(key, AlarmManager.INTERVAL_DAY)) {
				getCachedData(true);
			} else if (CardRefreshStateUtil.hasFailedCard(user.getMobileNumber())) {
				getCachedData(true);
			} else {
				// Reached only when no cache is young enough and no failure is recorded.
				callApi();
			}

		}
	}

	@Override
	public void callApi() {

		getView().updateCard(Card.CardStatus.Updating, null);

		// Results are observed on the main thread, and the subscription is added to the
		// subscriptions held by CardPresenter.
		subscriptions.add(SubscriberBalanceService.getInstance().getSubscriberBalance(user.getMobileNumber(), user.getPlanType())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(new SingleSubscriber<SubscriberBalance>() {
							@Override
							public void onSuccess(SubscriberBalance subscriberBalance) {
								// The alarm is built only when a postpaid balance is present; the
								// card update below runs either way, possibly with null.
								if (subscriberBalance.getResults().getPostpaidBalance() != null) {

									// The user record is looked up again from UserDao by number
									// rather than taken from the presenter's user field.
									DueDateAlarm dueDateAlarm = DueDateAlarmManager.parseDueDateAlarm(subscriberBalance.getResults().getPostpaidBalance(), UserDao.getInstance().findUserByNumber(user.getMobileNumber()));

									if (dueDateAlarm != null && context != null) {
										DueDateAlarmManager.checkDueDateAlarm(context, dueDateAlarm);
									}
								}
								getView().updateCard(Card.CardStatus.Updated, subscriberBalance.getResults().getPostpaidBalance());

								// The time shown is the timestamp BalanceDao holds for this
								// number's key, not the time of this response.
								long refreshTime = BalanceDao.getInstance().getDateSavedTimestamp(BalanceDao.getBalanceKey(user.getMobileNumber()));
								getView().displayRefreshTime(createRefreshedTimeMessage(refreshTime));

								restartRefreshTimer();

								// Clears the failure flag, so later binds go back to age-based
								// cache decisions.
								CardRefreshStateUtil.updateCardState(user.getMobileNumber(), "TotalAmount", false);
							}

							@Override
							public void onError(Throwable error) {
								// With no cached balance getCachedData shows Failed; otherwise the
								// old data appears as OutdatedCache.
								getCachedData(true);
								CardRefreshStateUtil.updateCardState(user.getMobileNumber(), "TotalAmount", true);
							}
						}));
	}

	@Override
	public void getCachedData(boolean isOutdated) {
		SubscriberBalance balance = BalanceDao.getInstance().getCachedSubscriberBalance(user.getMobileNumber());

		if (balance != null) {
			if (isOutdated) {
				getView().updateCard(Card.CardStatus.OutdatedCache, balance.getResults().getPostpaidBalance());
			} else {
				getView().updateCard(Card.CardStatus.Updated, balance.getResults().getPostpaidBalance());
			}

			long refreshTime = BalanceDao.getInstance().getDateSavedTimestamp(BalanceDao.getBalanceKey(user.getMobileNumber()));
			getView().displayRefreshTime(createRefreshedTimeMessage(refreshTime));
			restartRefreshTimer();
		} else {
			// With nothing cached there is nothing to show, so Failed is shown and the refresh
			// timer is not restarted.
			getView().updateCard(Card.CardStatus.Failed, null);
		}
	}

	@Override
	public void onTimerTaskDone() {
		// When the refresh timer expires, the card only re-marks the cached data as outdated and
		// makes no API call; getCachedData then restarts the timer.
		getCachedData(true);
	}
}
