package com.brivivo.GlobeSSA.dashboard.util;

/**
 * The callback that CardRefreshTimerTask calls from its run method when its timer fires.
 */
public interface CardTimeRefreshHandler {

    void onTimerTaskDone();
}
