package com.brivivo.GlobeSSA.dashboard.util;

/**
 * Operations a dashboard provides to refresh its cards, scroll back to the top and cancel its
 * refresh timers.
 */
public interface DashboardCardRefreshable {

    void refreshCards();

    boolean allowRefreshAllCards();

    void backToTop();

    void cancelRefreshTimers();
}
