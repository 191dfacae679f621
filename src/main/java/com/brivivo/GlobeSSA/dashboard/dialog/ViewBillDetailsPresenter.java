/*
 * Reads the stored refresh timestamp for the user's balance and passes it, with the postpaid
 * balance, to the view while still in the constructor, so the view must be ready to render before
 * the presenter is created.
 */
package com.brivivo.GlobeSSA.dashboard.dialog;

import com.brivivo.GlobeSSA.base.GServicesBasePresenter;
import com.brivivo.GlobeSSA.dao.BalanceDao;
import com.brivivo.GlobeSSA.models.User;
import com.elbevio.arwensdk.model.SubscriberBalanceResultsPostpaidBalance;

public class ViewBillDetailsPresenter extends GServicesBasePresenter<ViewBillDetailsView> {

    public ViewBillDetailsPresenter(ViewBillDetailsView view, User user, SubscriberBalanceResultsPostpaidBalance postpaidBalance) {
        super(view);

        // The user must not be null, because its mobile number selects the balance key.
        long lastRefreshedTime = BalanceDao.getInstance().getDateSavedTimestamp(BalanceDao.getBalanceKey(user.getMobileNumber()));
        getView().displayBillDetails(postpaidBalance, lastRefreshedTime);
    }

    @Override
    public void onDestroy() {

    }
}
