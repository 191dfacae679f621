/*
 * The callback the bill details presenter uses to render a postpaid balance together with the
 * epoch-millisecond time of its last refresh.
 */
package com.brivivo.GlobeSSA.dashboard.dialog;

import com.brivivo.GlobeSSA.base.GServicesBaseView;
import com.elbevio.arwensdk.model.SubscriberBalanceResultsPostpaidBalance;

public interface ViewBillDetailsView extends GServicesBaseView {

    void displayBillDetails(SubscriberBalanceResultsPostpaidBalance balance, long lastRefreshTimestamp);
}
