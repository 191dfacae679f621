/*
 * Shows the subscriber's promo usage on a dashboard card, turning the status and promo list it
 * gets from UsagesCardPresenter into view state. The card creates its presenter in the constructor
 * and forwards bind, refresh and timer cancellation to it. The presenter calls back through
 * updateCard and displayRefreshTime, which post their work to the UI thread. updateDetails
 * rebuilds the promo rows on each call and asks the dashboard to remove the card when no promo
 * qualifies; prepaid users also lose the card when loading fails.
 */
package com.brivivo.GlobeSSA.dashboard.cards.promos;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivivo.GlobeSSA.R;
import com.brivivo.GlobeSSA.accntinfo.AccountInfoActivity;
import com.brivivo.GlobeSSA.common.UserPromoChecker;
import com.brivivo.GlobeSSA.customviews.FluxTextView;
import com.brivivo.GlobeSSA.dashboard.CardRemovable;
import com.brivivo.GlobeSSA.dashboard.cards.Card;
import com.brivivo.GlobeSSA.dashboard.cards.CardView;
import com.brivivo.GlobeSSA.dashboard.util.CardRefreshStateUtil;
import com.brivivo.GlobeSSA.dashboard.util.DashboardCardRefresher;
import com.brivivo.GlobeSSA.models.User;
import com.elbevio.arwensdk.model.SubscriberPromoResultsSubscriberPromosPromosItem;

import java.util.ArrayList;
import java.util.List;

/**
 * activity, viewHolder, setCardStatus and the refresher come from Card. The card is the view its
 * presenter reports to.
 */
public class UsagesCard extends Card<UsagesCard.UsagesCardViewHolder> implements CardView<List<SubscriberPromoResultsSubscriberPromosPromosItem>> {

    /**
     * Created with this card as its view, so calls run in both directions between the two.
     */
    private UsagesCardPresenter presenter;
    private User user;
    /**
     * Used to take this card off the dashboard when it has nothing to show.
     */
    private CardRemovable cardRemovable;

    /**
     * forceRefresh goes to the presenter and makes its first bind call the API instead of reading
     * the cache.
     */
    public UsagesCard(Activity activity, User user, DashboardCardRefresher refresher, CardRemovable cardRemovable, boolean forceRefresh) {
        super(activity, refresher);
        presenter = new UsagesCardPresenter(this, user, forceRefresh);
        this.user = user;
        this.cardRemovable = cardRemovable;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        // A new view is inflated on every call, but only the first is used. Once viewHolder
        // exists, later calls return it and the new view is discarded.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cards_usages, viewGroup, false);

        if(viewHolder == null) {
            viewHolder = new UsagesCardViewHolder(v);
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

    /**
     * Left empty. The refresh button's visibility is set by updateCard for each status.
     */
    @Override
    public void toggleRefreshButtonVisibility(boolean visible) {

    }

    @Override
    public void updateCard(final CardStatus status, final List<SubscriberPromoResultsSubscriberPromosPromosItem> promos) {

        try {
            // All view changes are posted to the UI thread. The catch covers only failures while
            // posting, not exceptions thrown later inside run.
            activity.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    // The status is recorded on the Card before the views change.
                    setCardStatus(status);
                    switch (status) {
                        // Fresh data: the rows are shown and the refresh button is hidden and
                        // disabled.
                        case Updated:
                        case UpdatedCache:
                            updateDetails(promos);
                            viewHolder.ivRefresh.setVisibility(View.GONE);
                            viewHolder.ivRefresh.clearAnimation();
                            viewHolder.ivRefresh.setEnabled(false);
                            break;
                        // Stale cache: the rows are shown, and a gray, enabled refresh button lets
                        // the user fetch newer data.
                        case OutdatedCache:
                            updateDetails(promos);
                            viewHolder.ivRefresh.setVisibility(View.VISIBLE);
                            viewHolder.ivRefresh.clearAnimation();
                            viewHolder.ivRefresh.setColorFilter(activity.getResources().getColor(R.color.light_gray));
                            viewHolder.ivRefresh.setEnabled(true);
                            break;
                        // Loading: only the updating container is visible, and the refresh icon
                        // spins in blue. It is disabled so a second request cannot start from it.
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
                        // Failure: the failed container shows, the refresh icon stops spinning and
                        // is enabled again, and the card's refresh state is written with false.
                        case Failed:
                            viewHolder.cardContainer.setVisibility(View.GONE);
                            viewHolder.updatingContainer.setVisibility(View.GONE);
                            viewHolder.failedContainer.setVisibility(View.VISIBLE);
                            viewHolder.ivRefresh.setVisibility(View.VISIBLE);
                            viewHolder.ivRefresh.setImageResource(R.drawable.ic_card_sync);
                            viewHolder.ivRefresh.setColorFilter(activity.getResources().getColor(R.color.light_gray));
                            viewHolder.ivRefresh.clearAnimation();
                            viewHolder.ivRefresh.setEnabled(true);
                            CardRefreshStateUtil.updateCardState(user.getMobileNumber(), "Usages", false);

                            // Prepaid users lose the card on failure, while postpaid users keep it
                            // with its retry button. Both removals are posted for 100 ms later, so
                            // they run after this UI callback has returned.
                            if(user.getPlanType().equalsIgnoreCase("PREPAID")){
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        cardRemovable.removeCard(UsagesCard.this);
                                    }
                                }, 100);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        cardRemovable.removeBackToTop();
                                    }
                                }, 100);
                            }
                            break;
                    }

                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void updateDetails(List<SubscriberPromoResultsSubscriberPromosPromosItem> promos) {

        viewHolder.cardContainer.setVisibility(View.VISIBLE);
        viewHolder.updatingContainer.setVisibility(View.GONE);
        viewHolder.failedContainer.setVisibility(View.GONE);
        // Old rows are removed first, so repeated updates don't stack duplicates.
        viewHolder.usagesPromosContainer.removeAllViews();

        List<SubscriberPromoResultsSubscriberPromosPromosItem> validPromosForDashboard = new ArrayList<>();

        for(int i=0; i<promos.size(); i++) {
            SubscriberPromoResultsSubscriberPromosPromosItem promo = promos.get(i);
            String name = UserPromoChecker.getPromoDisplayName(promo);
            String uom = UserPromoChecker.getPromoUom(promo);
            int quota = UserPromoChecker.getPromoMaxQuota(promo);
            String promoType = UserPromoChecker.getPromoFlag(promo);

            // Each row except the last draws a divider. With three promos, rows 0 and 1 get one
            // and row 2 does not.
            boolean showDivider = true;
            if(promos.size()-1==i){
                showDivider = false;
            }

            // A named COMBO promo with no unit and zero quota is shown as an unlimited-call row.
            if(!name.equals("") && promoType.equalsIgnoreCase("COMBO") && uom.equals("") && quota==0) {
                viewHolder.usagesPromosContainer.addView(new UnliCallTextView(activity, promo, showDivider));
                validPromosForDashboard.add(promo);
            }
            else {
                // Any other named promo becomes a usage row unless its unit is "E". A promo with
                // an empty name matches neither branch and is never shown.
                if (!uom.equalsIgnoreCase("E") && !name.equals("")) {
                    viewHolder.usagesPromosContainer.addView(new UsageItemView(activity, promo, user, showDivider));
                    validPromosForDashboard.add(promo);
                }
            }
        }
        // No displayable promo: the refresh state is written and the card is removed after 100 ms.
        // Prepaid users also lose the back-to-top control.
        if(validPromosForDashboard.isEmpty()) {
            CardRefreshStateUtil.updateCardState(user.getMobileNumber(), "Usages", false);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    cardRemovable.removeCard(UsagesCard.this);
                }
            }, 100);

            if (user.getPlanType().equalsIgnoreCase("PREPAID")) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        cardRemovable.removeBackToTop();
                    }
                }, 100);
            }
        }else{
            // Only a card that has rows asks the refresher to check whether a refresh of all cards
            // is allowed.
            getRefresher().checkAllowRefreshAll();
        }
    }

    @Override
    public void displayRefreshTime(final String refreshTimeMessage) {
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    viewHolder.tvRefreshTime.setText(refreshTimeMessage);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * An inner class, so its click handlers use the card's activity and user. ButterKnife.bind
     * fills the annotated fields through the binding class.
     */
    class UsagesCardViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.usages_container) View cardContainer;
        @BindView(R.id.updating_container) View updatingContainer;
        @BindView(R.id.failed_container) View failedContainer;
        @BindView(R.id.iv_refresh) ImageView ivRefresh;
        @BindView(R.id.tv_refresh_time) TextView tvRefreshTime;
        @BindView(R.id.usages_promos_container) LinearLayout usagesPromosContainer;
        @BindView(R.id.iv_view_promo_divider) ImageView ivViewPromoDivider;
        @BindView(R.id.tv_view_promo_details_btn) FluxTextView tvViewPromoDetailsBtn;
        @BindView(R.id.iv_info) ImageView ivInfo;

        public UsagesCardViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

        @OnClick(R.id.tv_view_promo_details_btn)
        public void onClickViewPromoDetails() {
            // Opens account info on tab 1 with the user attached, using a push transition.
            Intent intent = new Intent(activity, AccountInfoActivity.class);
            intent.putExtra("user", user);
            intent.putExtra("tab", 1);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.push_go_enter_anim, R.anim.push_go_exit_anim);
        }

        @OnClick({R.id.iv_refresh})
        public void refresh() {
            refreshDataFromApi();
        }
    }
}
