/*
 * A timer task that calls the given handler's onTimerTaskDone each time the timer runs it, on the
 * timer's background thread, so the handler must not be null.
 */
package com.brivivo.GlobeSSA.dashboard.util;

import java.util.TimerTask;

public class CardRefreshTimerTask extends TimerTask {

    private CardTimeRefreshHandler timeRefreshHandler;

    public CardRefreshTimerTask(CardTimeRefreshHandler handler) {
        timeRefreshHandler = handler;
    }

    @Override
    public void run() {
        timeRefreshHandler.onTimerTaskDone();
    }
}
