/*
 * Base presenter for data cards. Subclasses load cached data, call the API and bind, while this
 * class formats the last-refreshed text and runs a one-shot auto-refresh timer.
 * restartRefreshTimer replaces any earlier timer with one that runs a CardRefreshTimerTask for
 * this presenter after fifteen minutes, and cancelRefreshTimer stops it.
 */
package com.brivivo.GlobeSSA.dashboard.cards;

import com.brivivo.GlobeSSA.base.GServicesBasePresenter;
import com.brivivo.GlobeSSA.base.GServicesBaseView;
import com.brivivo.GlobeSSA.dashboard.util.CardRefreshTimerTask;
import com.brivivo.GlobeSSA.dashboard.util.CardTimeRefreshHandler;
import com.brivivo.GlobeSSA.models.User;

import java.util.Timer;

import org.threeten.bp.Instant;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.Month;
import org.threeten.bp.ZoneId;
import org.threeten.bp.format.DateTimeFormatter;

public abstract class CardPresenter<T extends GServicesBaseView> extends GServicesBasePresenter<CardView> implements CardTimeRefreshHandler {

    /**
     * Fifteen minutes in milliseconds: 1000 × 60 × 15 = 900,000.
     */
    protected static final long REFRESH_INTERVAL = 1000 * 60 * 15;
    protected User user;
    private Timer refreshTimer;

    public CardPresenter(CardView view, User user) {
        super(view);
        this.user = user;
    }


    public abstract void getCachedData(boolean isOutdated);

    public abstract void callApi();

    public abstract void onCardBind();

    protected String createRefreshedTimeMessage(long timestamp){
        LocalDateTime localDateTime = LocalDateTime.ofInstant(Instant.ofEpochMilli(timestamp),
                ZoneId.systemDefault());

        // A timestamp on the same year and day of year in the system zone gives a time only, such
        // as "as of today 3:05 PM". May is written without an abbreviation period, and the other
        // months get one.
        if(LocalDateTime.now().getYear() == localDateTime.getYear() && LocalDateTime.now().getDayOfYear() == localDateTime.getDayOfYear())
            return "as of today " + localDateTime.format(DateTimeFormatter.ofPattern("h:mm a"));
        else if(localDateTime.getMonth() == Month.MAY)
            return "as of " + localDateTime.format(DateTimeFormatter.ofPattern("MMM dd, yyyy, h:mm a"));
        else
            return "as of " + localDateTime.format(DateTimeFormatter.ofPattern("MMM. dd, yyyy, h:mm a"));
    }


    protected void restartRefreshTimer(){
        if(refreshTimer != null){
            refreshTimer.cancel();
            refreshTimer.purge();
        }
        // A cancelled java.util.Timer can't schedule again, so each restart makes a new one.
        refreshTimer = new Timer();
        refreshTimer.schedule(new CardRefreshTimerTask(this), REFRESH_INTERVAL);
    }

    /**
     * Stops the pending refresh and its thread, for a card that is no longer shown.
     */
    public void cancelRefreshTimer(){
        if(refreshTimer != null){
            refreshTimer.cancel();
        }
    }

}
