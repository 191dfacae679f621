package com.brivivo.GlobeSSA.dashboard.util;

import android.view.View;

/**
 * Actions on a dashboard's cards: refreshing them from a root view, checking whether all cards may
 * refresh, and showing or hiding the refresh button. The back-to-top and timer-cancelling actions
 * each take a DashboardCardRefreshable argument.
 */
public interface DashboardCardRefresher {

    void refreshCards(View rootView);

    void checkAllowRefreshAll();

    void showRefreshCardButton();

    void hideRefreshCardButton();

    void backToTop(DashboardCardRefreshable refreshable);

    void cancelRefreshTimers(DashboardCardRefreshable refreshable);

}
