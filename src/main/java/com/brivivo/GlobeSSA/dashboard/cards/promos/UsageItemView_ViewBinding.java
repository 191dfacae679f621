/*
 * Connects UsageItemView's ten view fields to views found by id in the inflated layout, and routes
 * clicks on the info icon to onClickPromoInfo; unbind reverses both. Each required lookup fails
 * with a message naming the field when the id is missing or the view's type does not match.
 */
package com.brivivo.GlobeSSA.dashboard.cards.promos;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivivo.GlobeSSA.R;
import com.brivivo.GlobeSSA.customviews.FluxTextView;

public class UsageItemView_ViewBinding<T extends UsageItemView> implements Unbinder {
  protected T target;

  private View promoInfoView;

  @UiThread
  public UsageItemView_ViewBinding(final T target, View source) {
    this.target = target;

    target.promoNameContainer = Utils.findRequiredView(source, R.id.promo_name_container, "field 'promoNameContainer'");
    target.ivPromoType = Utils.findRequiredViewAsType(source, R.id.iv_promo_type, "field 'ivPromoType'", ImageView.class);
    target.ivPromoIndicator = Utils.findRequiredViewAsType(source, R.id.iv_promo_unli_indicator, "field 'ivPromoIndicator'", ImageView.class);
    // The info icon is looked up once as a plain View, then cast for the field and also kept in
    // promoInfoView. This lets unbind detach the click listener even after the target's field has
    // been set to null.
    View view = Utils.findRequiredView(source, R.id.iv_promo_info, "field 'ivPromoInfo' and method 'onClickPromoInfo'");
    target.ivPromoInfo = Utils.castView(view, R.id.iv_promo_info, "field 'ivPromoInfo'", ImageView.class);
    promoInfoView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread runs its posted
    // re-enable, so a quick double tap opens only one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPromoInfo();
      }
    });
    target.ivPromoDivider = Utils.findRequiredViewAsType(source, R.id.iv_promo_item_divider, "field 'ivPromoDivider'", ImageView.class);
    target.tvPromoName = Utils.findRequiredViewAsType(source, R.id.tv_promo_item_name, "field 'tvPromoName'", FluxTextView.class);
    target.tvPromoMultiplier = Utils.findRequiredViewAsType(source, R.id.tv_promo_multiplier, "field 'tvPromoMultiplier'", FluxTextView.class);
    target.tvPromoDesc = Utils.findRequiredViewAsType(source, R.id.tv_promo_item_desc, "field 'tvPromoDesc'", FluxTextView.class);
    target.tvPromoQuotaInfo = Utils.findRequiredViewAsType(source, R.id.tv_promo_item_quota_info, "field 'tvPromoQuotaInfo'", FluxTextView.class);
    target.progbarPromoUsage = Utils.findRequiredViewAsType(source, R.id.progbar_promo_item_usage, "field 'progbarPromoUsage'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.promoNameContainer = null;
    target.ivPromoType = null;
    target.ivPromoIndicator = null;
    target.ivPromoInfo = null;
    target.ivPromoDivider = null;
    target.tvPromoName = null;
    target.tvPromoMultiplier = null;
    target.tvPromoDesc = null;
    target.tvPromoQuotaInfo = null;
    target.progbarPromoUsage = null;

    // Removing the listener drops the info icon's link, through the anonymous listener, back to
    // the target.
    promoInfoView.setOnClickListener(null);
    promoInfoView = null;

    this.target = null;
  }
}
