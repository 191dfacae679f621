/*
 * Shows a dashboard card with the subscriber's reward point balance and hands its lifecycle to a
 * RewardsCardPresenter. The presenter chooses between cache and network and reports back through
 * updateCard and displayRefreshTime. updateCard switches between the content, updating and failed
 * containers and sets the refresh icon's look and enabled state to match, while updateDetails
 * formats the balance. The view holder is created on the first onCreateViewHolder call and must
 * exist before the presenter reports, because every update dereferences it. Its refresh icon
 * starts a new API call, and its redeem text opens a confirmation dialog that leaves for a
 * separate rewards app.
 */
package com.brivivo.GlobeSSA.dashboard.cards.rewards;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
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
import com.brivivo.GlobeSSA.util.GServicesAlertBuilder;
import com.brivivo.GlobeSSA.util.OSUtil;
import com.brivivo.GlobeSSA.util.StringUtil;
import com.elbevio.arwensdk.model.SubscriberPoints;

import java.text.DecimalFormat;

public class RewardsCard extends Card<RewardsCard.RewardsCardViewHolder> implements CardView<SubscriberPoints> {
    /**
     * Created in the constructor with this card as its view, so every decision about which data to
     * show is made in the presenter.
     */
    private RewardsCardPresenter presenter;

    public RewardsCard(Activity activity, User user, DashboardCardRefresher refresher, boolean forceRefresh) {
        super(activity, refresher);
        // forceRefresh makes the presenter skip the cache check on bind and call the API straight
        // away.
        presenter = new RewardsCardPresenter(this, user, forceRefresh);
    }

    /**
     * Get recycler view viewholder for this card.
     *
     * @return the viewholder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        // A new layout is inflated on each call, but only the first holder is kept, and later
        // calls return that same holder and its views.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cards_rewards, viewGroup, false);
        if (viewHolder == null) {
            viewHolder = new RewardsCardViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onCardBind() {
        presenter.onCardBind();
    }

    @Override
    public void refreshDataFromApi() {
        presenter.callApi();
    }

    @Override
    public void cancelRefreshTimer() {
        presenter.cancelRefreshTimer();
    }

    @Override
    public void toggleRefreshButtonVisibility(boolean isClickable) {

    }

    @Override
    public void updateCard(final CardStatus status, final SubscriberPoints points) {
        // The presenter may report from another thread, so all view changes are posted to the UI
        // thread. When the caller is already on the UI thread, run executes immediately, so
        // exceptions inside it are also caught here.
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setCardStatus(status);

                    switch (status) {
                        // Fresh data: the details are shown and the refresh icon is hidden and
                        // disabled, since there is nothing newer to fetch yet.
                        case Updated:
                        case UpdatedCache:
                            updateDetails(points);

                            viewHolder.ivRefresh.setVisibility(View.GONE);
                            viewHolder.ivRefresh.clearAnimation();
                            viewHolder.ivRefresh.setEnabled(false);
                            break;

                        // Cached data past its validity window: the details still show, but the
                        // gray refresh icon stays visible and clickable so the user can request
                        // new data.
                        case OutdatedCache:
                            updateDetails(points);

                            viewHolder.ivRefresh.setVisibility(View.VISIBLE);
                            viewHolder.ivRefresh.clearAnimation();
                            viewHolder.ivRefresh.setColorFilter(activity.getResources().getColor(R.color.light_gray));
                            viewHolder.ivRefresh.setEnabled(true);
                            break;

                        // While a request runs, only the updating container shows and the icon
                        // spins in blue. Disabling the icon keeps a tap from starting a second
                        // request.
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

                        // No data at all: the failed container replaces the content, and the icon
                        // is reset to the still sync image and left enabled for a retry.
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
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Update card details.
     *
     * @param subscriberPoints the data to be updated on the card.
     */
    @Override
    public void updateDetails(SubscriberPoints subscriberPoints) {
        // Showing the content container here is what makes the Updated and cache cases visible,
        // because those cases in updateCard do not set the containers themselves.
        viewHolder.cardContainer.setVisibility(View.VISIBLE);
        viewHolder.updatingContainer.setVisibility(View.GONE);
        viewHolder.failedContainer.setVisibility(View.GONE);

        DecimalFormat df = new DecimalFormat("#,##0.00");

        // Any failure while reading or parsing, including a null response, results or value,
        // leaves the balance at 0, so the card shows 0.00 PTS instead of failing.
        double rewardsPts = 0;
        try {
            rewardsPts = Double.parseDouble(subscriberPoints.getResults().getSubscriberPoints());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The pattern groups thousands and always prints two decimals: "1234.5" becomes 1,234.50
        // and "7" becomes 7.00.
        viewHolder.tvRewardsPts.setText(df.format(rewardsPts));

        // Only a balance of exactly one takes the singular label, so 1.00 shows " PT" while 0.00
        // and 1.50 show " PTS".
        if (rewardsPts == 1) {
            viewHolder.tvRewardsPtsLbl.setText(" PT");
        } else {
            viewHolder.tvRewardsPtsLbl.setText(" PTS");
        }

        // Lets the shared refresher re-check its state each time this card shows data.
        getRefresher().checkAllowRefreshAll();
    }

    @Override
    public void displayRefreshTime(final String refreshTimeMessage) {
        try {
            // Posted to the UI thread like updateCard, because the presenter calls this straight
            // after a result arrives.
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

    /**
     * Holds the card's views, and as an inner class it can reach the card's activity and
     * refreshDataFromApi directly.
     */
    class RewardsCardViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rewards_container)
        View cardContainer;

        @BindView(R.id.updating_container)
        View updatingContainer;

        @BindView(R.id.failed_container)
        View failedContainer;

        @BindView(R.id.tv_refresh_time)
        TextView tvRefreshTime;

        @BindView(R.id.iv_gift)
        ImageView ivGift;

        @BindView(R.id.tv_rewards_pts)
        TextView tvRewardsPts;

        @BindView(R.id.tv_rewards_pts_lbl)
        TextView tvRewardsPtsLbl;

        @BindView(R.id.tv_redeem_rewards)
        TextView tvRedeemRewards;

        @BindView(R.id.iv_refresh)
        ImageView ivRefresh;

        public RewardsCardViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            /**
            * Set the rewards icon to an animated state with sparkling effects
            */
            ivGift.setBackgroundResource(R.drawable.gift_stars_animation);
            // The cast requires the background resource to be a frame animation; otherwise
            // building the holder throws ClassCastException.
            final AnimationDrawable frameAnimation = (AnimationDrawable) ivGift.getBackground();
            frameAnimation.start();
        }

        /**
         * Taps arrive through the binding's debounced listener and start an API call through the
         * presenter.
         */
        @OnClick(R.id.iv_refresh)
        public void refresh() {
            refreshDataFromApi();
        }

        @OnClick(R.id.tv_redeem_rewards)
        public void redeemRewards() {
            StringBuilder message = new StringBuilder("You are now leaving GServices.");

            // Nothing happens until the user confirms. Cancel passes no listener, so only Confirm
            // acts.
            GServicesAlertBuilder.create(activity,
                    StringUtil.appendDataChargeSpielOn3G(activity, message.toString()),
                    "Confirm", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // redirect to g-rewards

                            String packageName = "com.globe.grewards";
                            // The app is launched only when it is both installed and enabled;
                            // otherwise the user is sent to its store listing.
                            if (OSUtil.isPackageInstalled(activity, packageName) && OSUtil.isPackageEnabled(activity, packageName)) {
                                Intent LaunchIntent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
                                activity.startActivity(LaunchIntent);
                            } else {
                                try {
                                    // The market scheme needs an app that handles it, and when
                                    // none does, the same listing is opened at its web address
                                    // instead.
                                    activity.startActivity( new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName)));
                                } catch (ActivityNotFoundException anfe) {
                                    activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
                                }
                            }
                        }
                    }, "Cancel", null).show();
        }
    }
}
