/*
 * Connects a RewardsCardViewHolder to its inflated layout. The constructor looks up each required
 * view by id and assigns it to the holder's fields. It also attaches debounced click listeners
 * that forward taps on the redeem text to the holder's redeemRewards and taps on the refresh icon
 * to its refresh. unbind reverses this by clearing the fields and listeners, and it may run only
 * once per binding.
 */
package com.brivivo.GlobeSSA.dashboard.cards.rewards;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivivo.GlobeSSA.R;

public class RewardsCard$RewardsCardViewHolder_ViewBinding<T extends RewardsCard.RewardsCardViewHolder> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the click listener after the holder's own field has been
   * nulled.
   */
  private View tvRedeemRewardsView;

  private View ivRefreshView;

  @UiThread
  public RewardsCard$RewardsCardViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredView fails with the quoted description if the layout has no view with this id,
    // so a layout missing any of these ids cannot be bound.
    target.cardContainer = Utils.findRequiredView(source, R.id.rewards_container, "field 'cardContainer'");
    target.updatingContainer = Utils.findRequiredView(source, R.id.updating_container, "field 'updatingContainer'");
    target.failedContainer = Utils.findRequiredView(source, R.id.failed_container, "field 'failedContainer'");
    target.tvRefreshTime = Utils.findRequiredViewAsType(source, R.id.tv_refresh_time, "field 'tvRefreshTime'", TextView.class);
    target.ivGift = Utils.findRequiredViewAsType(source, R.id.iv_gift, "field 'ivGift'", ImageView.class);
    target.tvRewardsPts = Utils.findRequiredViewAsType(source, R.id.tv_rewards_pts, "field 'tvRewardsPts'", TextView.class);
    target.tvRewardsPtsLbl = Utils.findRequiredViewAsType(source, R.id.tv_rewards_pts_lbl, "field 'tvRewardsPtsLbl'", TextView.class);
    View view;
    // One lookup serves both the field and the click handler, which is why the description names
    // both.
    view = Utils.findRequiredView(source, R.id.tv_redeem_rewards, "field 'tvRedeemRewards' and method 'redeemRewards'");
    target.tvRedeemRewards = Utils.castView(view, R.id.tv_redeem_rewards, "field 'tvRedeemRewards'", TextView.class);
    tvRedeemRewardsView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a double tap opens one redeem dialog or starts one refresh.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.redeemRewards();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_refresh, "field 'ivRefresh' and method 'refresh'");
    target.ivRefresh = Utils.castView(view, R.id.iv_refresh, "field 'ivRefresh'", ImageView.class);
    ivRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refresh();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of touching
    // views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cardContainer = null;
    target.updatingContainer = null;
    target.failedContainer = null;
    target.tvRefreshTime = null;
    target.ivGift = null;
    target.tvRewardsPts = null;
    target.tvRewardsPtsLbl = null;
    target.tvRedeemRewards = null;
    target.ivRefresh = null;

    // Removing the listeners stops these views from holding the anonymous listeners, which capture
    // the holder.
    tvRedeemRewardsView.setOnClickListener(null);
    tvRedeemRewardsView = null;
    ivRefreshView.setOnClickListener(null);
    ivRefreshView = null;

    this.target = null;
  }
}
