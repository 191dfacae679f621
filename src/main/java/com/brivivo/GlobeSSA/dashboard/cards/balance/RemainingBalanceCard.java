/*
 * Shows the prepaid remaining balance as a dashboard card and acts as the view half of a presenter
 * pair. The card creates its presenter and forwards bind, refresh and timer-cancel calls to it.
 * The presenter answers by calling updateCard and displayRefreshTime with a status and a balance.
 * updateCard switches the three containers and the refresh icon for each status on the UI thread,
 * and tapping the refresh icon routes back through refreshDataFromApi to the presenter's API call.
 */
package com.brivivo.GlobeSSA.dashboard.cards.balance;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivivo.GlobeSSA.R;
import com.brivivo.GlobeSSA.dashboard.cards.Card;
import com.brivivo.GlobeSSA.dashboard.cards.CardView;
import com.brivivo.GlobeSSA.dashboard.util.DashboardCardRefresher;
import com.brivivo.GlobeSSA.models.User;
import com.elbevio.arwensdk.model.SubscriberBalanceResultsPrepaidBalance;

public class RemainingBalanceCard extends Card<RemainingBalanceCard.RemainingbalanceCardViewHolder>
        implements CardView<SubscriberBalanceResultsPrepaidBalance> {

    /**
     * Created in the constructor with this card as its view, so every presenter callback lands in
     * updateCard, updateDetails or displayRefreshTime.
     */
    private RemainingBalanceCardPresenter presenter;

    public RemainingBalanceCard(Activity activity,
                                User user,
                                DashboardCardRefresher refresher,
                                boolean forceRefresh) {
        super(activity, refresher);
        presenter = new RemainingBalanceCardPresenter(this, user, forceRefresh);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the item view itself, and parent
        // only supplies layout params.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cards_remainingbal, parent, false);
        // updateCard and displayRefreshTime use this holder, so they need this to have run first
        // or they hit a null holder.
        viewHolder = new RemainingbalanceCardViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onCardBind() {
        presenter.onCardBind();
    }

    @Override
    public void refreshDataFromApi() {
        // Same path as tapping the refresh icon; the presenter first switches the card to Updating
        // and then fetches.
        presenter.callApi();
    }

    @Override
    public void cancelRefreshTimer() {
        // Stops the presenter's periodic timer, whose expiry would otherwise trigger another API
        // call.
        presenter.cancelRefreshTimer();
    }

    @Override
    public void toggleRefreshButtonVisibility(boolean show) {
        // refresh button visibility is driven by updateCard instead
    }

    @Override
    public void updateCard(final CardStatus status, final SubscriberBalanceResultsPrepaidBalance prepaidBalance) {
        // Posted to the UI thread so callers on any thread can use it, since Android views may
        // only be changed on the main thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Stored on the base card first, so a status with no case below is still recorded
                // but leaves the views as they were.
                setCardStatus(status);
                switch (status) {
                    // Hides the content and error views and turns the icon into a spinning,
                    // disabled sync indicator, so it can't be tapped while a request runs.
                    case Updating:
                        viewHolder.cardContainer.setVisibility(View.GONE);
                        viewHolder.updatingContainer.setVisibility(View.VISIBLE);
                        viewHolder.failedContainer.setVisibility(View.GONE);
                        viewHolder.ivRefresh.setVisibility(View.VISIBLE);
                        viewHolder.ivRefresh.setImageResource(R.drawable.ic_card_sync);
                        viewHolder.ivRefresh.setColorFilter(
                                activity.getResources().getColor(R.color.blue_coach));
                        viewHolder.ivRefresh.startAnimation(AnimationUtils
                                .loadAnimation(activity, R.anim.rotate_indefinitely_reverse));
                        viewHolder.ivRefresh.setEnabled(false);
                        break;
                    // Fresh data: the content is shown and the refresh icon is hidden and
                    // disabled, so no manual refresh is offered.
                    case Updated:
                    case UpdatedCache:
                        updateDetails(prepaidBalance);
                        viewHolder.ivRefresh.setVisibility(View.GONE);
                        viewHolder.ivRefresh.clearAnimation();
                        viewHolder.ivRefresh.setEnabled(false);
                        break;
                    // Stale cache: the cached balance is shown, but the icon stays visible, grey
                    // and enabled so the user can retry.
                    case OutdatedCache:
                        updateDetails(prepaidBalance);
                        viewHolder.ivRefresh.setVisibility(View.VISIBLE);
                        viewHolder.ivRefresh.clearAnimation();
                        viewHolder.ivRefresh.setColorFilter(
                                activity.getResources().getColor(R.color.light_gray));
                        viewHolder.ivRefresh.setEnabled(true);
                        break;
                    // No data at all: only the failure view shows, with an enabled grey sync icon
                    // for retry, and clearAnimation stops any spin left over from Updating.
                    case Failed:
                        viewHolder.cardContainer.setVisibility(View.GONE);
                        viewHolder.updatingContainer.setVisibility(View.GONE);
                        viewHolder.failedContainer.setVisibility(View.VISIBLE);
                        viewHolder.ivRefresh.setVisibility(View.VISIBLE);
                        viewHolder.ivRefresh.setImageResource(R.drawable.ic_card_sync);
                        viewHolder.ivRefresh.setColorFilter(
                                activity.getResources().getColor(R.color.light_gray));
                        viewHolder.ivRefresh.clearAnimation();
                        viewHolder.ivRefresh.setEnabled(true);
                        break;
                }
            }
        });
    }

    @Override
    public void updateDetails(SubscriberBalanceResultsPrepaidBalance prepaidBalance) {
        // Dereferences prepaidBalance, so it must not be null; updateCard only reaches here for
        // the statuses that carry data.
        viewHolder.cardContainer.setVisibility(View.VISIBLE);
        viewHolder.updatingContainer.setVisibility(View.GONE);
        viewHolder.failedContainer.setVisibility(View.GONE);
        viewHolder.tvRemainingBal.setText(prepaidBalance.getOutstandingBalance());
        // Lets the shared refresher re-evaluate its refresh-all state now that this card shows a
        // balance.
        getRefresher().checkAllowRefreshAll();
    }

    @Override
    public void displayRefreshTime(final String refreshTimeMessage) {
        // Posted to the UI thread for the same reason as updateCard.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                viewHolder.tvRefreshTime.setText(refreshTimeMessage);
            }
        });
    }

    /**
     * A non-static inner class, so refresh can call the enclosing card's refreshDataFromApi.
     */
    class RemainingbalanceCardViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.remainingbal_container)
        View cardContainer;

        @BindView(R.id.updating_container)
        View updatingContainer;

        @BindView(R.id.failed_container)
        View failedContainer;

        @BindView(R.id.tv_refresh_time)
        TextView tvRefreshTime;

        @BindView(R.id.tv_remaining)
        TextView tvRemainingBal;

        @BindView(R.id.iv_refresh)
        ImageView ivRefresh;

        public RemainingbalanceCardViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields and registers the click handler through the binding
            // class; this must finish before any card callback reads them.
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.iv_refresh)
        public void refresh() {
            refreshDataFromApi();
        }

    }
}
