/*
 * Base for every dashboard card. A subclass inflates its own view holder, keeps it in viewHolder
 * and supplies binding, refresh and refresh-button behavior, while this class carries the host
 * activity, the refresher and the card's status. The status stays null until a subclass sets it,
 * and DashboardFragment then counts the card as not Updated.
 */
package com.brivivo.GlobeSSA.dashboard.cards;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.brivivo.GlobeSSA.dashboard.util.DashboardCardRefresher;

public abstract class Card<T extends RecyclerView.ViewHolder> {

    private boolean allowRefresh;
    protected T viewHolder;
    protected Activity activity;
    private CardStatus cardStatus;
    private DashboardCardRefresher refresher;

    public Card(Activity activity, DashboardCardRefresher refresher) {
        this.activity = activity;
        this.refresher = refresher;
    }

    public boolean isAllowRefresh() {
        return allowRefresh;
    }

    public void setAllowRefresh(boolean allowRefresh) {
        this.allowRefresh = allowRefresh;
    }

    public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent);

    public abstract void onCardBind();

    public abstract void refreshDataFromApi();

    public abstract void toggleRefreshButtonVisibility(boolean visible);

    /**
     * Cards with a presenter stop its pending auto-refresh; the others have nothing to stop.
     */
    public void cancelRefreshTimer() {
    }

    public CardStatus getCardStatus() {
        return cardStatus;
    }

    public void setCardStatus(CardStatus cardStatus) {
        this.cardStatus = cardStatus;
    }

    public DashboardCardRefresher getRefresher() {
        return refresher;
    }

    public void setRefresher(DashboardCardRefresher refresher) {
        this.refresher = refresher;
    }

    /**
     * Updating makes DashboardFragment skip a full refresh; any state other than Updated counts
     * toward allowing one.
     */
    public enum CardStatus {
        Updated,
        UpdatedCache,
        OutdatedCache,
        Updating,
        Failed
    }


}
