/*
 * Shows unbilled charges (text, calls, data, others and total) in a dashboard card and leaves all
 * data decisions to ExcessUsageCardPresenter. The presenter calls updateCard and
 * displayRefreshTime, and both methods run their work on the activity's UI thread. Each CardStatus
 * maps to a visible panel and a refresh-icon look: hidden when updated, gray and tappable when
 * outdated or failed, spinning and disabled while updating. Tapping the icon calls back into the
 * presenter for a fresh API call.
 */
package com.brivivo.GlobeSSA.dashboard.cards.excessusage;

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
import com.elbevio.arwensdk.model.SubscriberUnbilledResultsUnbilledCharges;

public class ExcessUsageCard extends Card<ExcessUsageCard.ExcessUsageCardViewHolder> implements CardView<SubscriberUnbilledResultsUnbilledCharges> {

    /**
     * Created in the constructor with this card as its view, so the presenter and the card refer
     * to each other.
     */
    private ExcessUsageCardPresenter presenter;

    public ExcessUsageCard(Activity activity, User user, DashboardCardRefresher refresher, boolean forceRefresh) {
        super(activity, refresher);
        this.presenter = new ExcessUsageCardPresenter(this, user, forceRefresh);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // A view is inflated on every call, but the holder is built only the first time; later
        // calls return that first holder and its views.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cards_excessusage, parent, false);

        if (viewHolder == null) {
            viewHolder = new ExcessUsageCardViewHolder(view);
        }

        return viewHolder;
    }

    @Override
    public void onCardBind() {
        presenter.onCardBind();
    }

    @Override
    public void refreshDataFromApi() {
        // Called from the refresh icon; it goes straight to the API whatever the age of the cache.
        presenter.callApi();
    }

    @Override
    public void cancelRefreshTimer() {
        presenter.cancelRefreshTimer();
    }

    @Override
    public void updateCard(final CardStatus status, final SubscriberUnbilledResultsUnbilledCharges unbilledCharges) {
        try {
            // runOnUiThread runs the block at once when already on the UI thread and otherwise
            // queues it, so the presenter may call this from any thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    setCardStatus(status);

                    switch (status) {
                        // Both updated states show the data and hide the refresh icon, disabling
                        // it so it cannot be tapped.
                        case Updated:
                        case UpdatedCache:
                            updateDetails(unbilledCharges);

                            viewHolder.ivRefresh.setVisibility(View.GONE);
                            viewHolder.ivRefresh.clearAnimation();
                            viewHolder.ivRefresh.setEnabled(false);

                            break;
                        // Outdated data is still shown, but a gray, enabled icon offers a manual
                        // refresh.
                        case OutdatedCache:
                            updateDetails(unbilledCharges);

                            viewHolder.ivRefresh.setVisibility(View.VISIBLE);
                            viewHolder.ivRefresh.clearAnimation();
                            viewHolder.ivRefresh.setColorFilter(activity.getResources().getColor(R.color.light_gray));
                            viewHolder.ivRefresh.setEnabled(true);

                            break;
                        // Updating hides the content and failure panels; the icon turns blue,
                        // spins with rotate_indefinitely_reverse and is disabled, so no second
                        // request can be started from it.
                        case Updating:
                            viewHolder.cardContainer.setVisibility(View.GONE);
                            viewHolder.updatingContainer.setVisibility(View.VISIBLE);
                            viewHolder.failedContainer.setVisibility(View.GONE);

                            viewHolder.ivRefresh.setVisibility(View.VISIBLE);
                            viewHolder.ivRefresh.setImageResource(R.drawable.ic_card_sync);
                            viewHolder.ivRefresh.setColorFilter(activity.getResources().getColor(R.color.blue_coach));
                            viewHolder.ivRefresh.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.rotate_indefinitely_reverse));
                            viewHolder.ivRefresh.setEnabled(false);
                            break;
                        // Failed shows the failure panel and puts back the sync icon in gray, with
                        // the spin stopped, so the user can retry.
                        case Failed:
                            viewHolder.cardContainer.setVisibility(View.GONE);
                            viewHolder.updatingContainer.setVisibility(View.GONE);
                            viewHolder.failedContainer.setVisibility(View.VISIBLE);

                            viewHolder.ivRefresh.setVisibility(View.VISIBLE);
                            viewHolder.ivRefresh.setImageResource(R.drawable.ic_card_sync);
                            viewHolder.ivRefresh.setColorFilter(activity.getResources().getColor(R.color.light_gray));
                            viewHolder.ivRefresh.clearAnimation();
                            viewHolder.ivRefresh.setEnabled(true);
                            break;
                        // Any other status still goes through setCardStatus but leaves the views
                        // unchanged.
                        default:
                            break;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateDetails(SubscriberUnbilledResultsUnbilledCharges unbilledCharges) {
        // Switches the panels back to content; the updated and outdated branches of updateCard
        // rely on this, since they do not set the containers themselves.
        viewHolder.cardContainer.setVisibility(View.VISIBLE);
        viewHolder.updatingContainer.setVisibility(View.GONE);
        viewHolder.failedContainer.setVisibility(View.GONE);

        // unbilledCharges must be non-null here; each amount is shown as the cards_php_lbl string,
        // a space, and the value as returned by the model.
        viewHolder.tvText.setText(activity.getString(R.string.cards_php_lbl) + " " + unbilledCharges.getText());
        viewHolder.tvCalls.setText(activity.getString(R.string.cards_php_lbl) + " " + unbilledCharges.getCall());
        viewHolder.tvData.setText(activity.getString(R.string.cards_php_lbl) + " " + unbilledCharges.getData());
        viewHolder.tvOthers.setText(activity.getString(R.string.cards_php_lbl) + " " + unbilledCharges.getOthers());
        viewHolder.tvTotal.setText(activity.getString(R.string.cards_php_lbl) + " " + unbilledCharges.getTotal());

        // Each time details are shown, the refresher is asked to check again whether refreshing
        // all cards is allowed.
        getRefresher().checkAllowRefreshAll();
    }

    @Override
    public void displayRefreshTime(final String refreshTimeMessage) {
        try {
            // Runs on the UI thread in the same way as updateCard, since the presenter calls this
            // after network results.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    viewHolder.tvRefreshTime.setText(refreshTimeMessage);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void toggleRefreshButtonVisibility(final boolean enable) {

    }

    /**
     * A non-static inner class, so refresh() can reach the outer card's refreshDataFromApi.
     */
    class ExcessUsageCardViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.excessusage_container)
        View cardContainer;

        @BindView(R.id.updating_container)
        View updatingContainer;

        @BindView(R.id.failed_container)
        View failedContainer;

        @BindView(R.id.tv_refresh_time)
        TextView tvRefreshTime;

        @BindView(R.id.iv_refresh)
        ImageView ivRefresh;

        @BindView(R.id.tv_text)
        TextView tvText;

        @BindView(R.id.tv_calls)
        TextView tvCalls;

        @BindView(R.id.tv_data)
        TextView tvData;

        @BindView(R.id.tv_other)
        TextView tvOthers;

        @BindView(R.id.tv_total)
        TextView tvTotal;

        public ExcessUsageCardViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the @BindView fields and wires the @OnClick handler through
            // this holder's binding class.
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.iv_refresh)
        public void refresh() {
            refreshDataFromApi();
        }
    }
}
