/*
 * Connects a UsagesCardViewHolder's fields to the views in its layout and attaches click handlers
 * that call the holder's promo-details and refresh methods. The constructor looks up each view by
 * id, and the ButterKnife Utils helpers throw if a view is absent or has the wrong type. The two
 * clickable views are kept in fields so that unbind can detach their listeners. unbind clears
 * everything and can succeed only once per binding.
 */
package com.brivivo.GlobeSSA.dashboard.cards.promos;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivivo.GlobeSSA.R;
import com.brivivo.GlobeSSA.customviews.FluxTextView;

public class UsagesCard$UsagesCardViewHolder_ViewBinding<T extends UsagesCard.UsagesCardViewHolder> implements Unbinder {
  /**
   * The holder being filled. unbind sets it to null, which marks the binding as cleared.
   */
  protected T target;

  /**
   * Kept only so that unbind can remove this view's click listener.
   */
  private View promoDetailsBtnView;

  private View refreshView;

  @UiThread
  public UsagesCard$UsagesCardViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    target.cardContainer = Utils.findRequiredView(source, R.id.usages_container, "field 'cardContainer'");
    target.updatingContainer = Utils.findRequiredView(source, R.id.updating_container, "field 'updatingContainer'");
    target.failedContainer = Utils.findRequiredView(source, R.id.failed_container, "field 'failedContainer'");
    target.tvRefreshTime = Utils.findRequiredViewAsType(source, R.id.tv_refresh_time, "field 'tvRefreshTime'", TextView.class);
    target.usagesPromosContainer = Utils.findRequiredViewAsType(source, R.id.usages_promos_container, "field 'usagesPromosContainer'", LinearLayout.class);
    target.ivViewPromoDivider = Utils.findRequiredViewAsType(source, R.id.iv_view_promo_divider, "field 'ivViewPromoDivider'", ImageView.class);
    // One view backs both the field and the click handler, so it is looked up once and then cast.
    View view = Utils.findRequiredView(source, R.id.tv_view_promo_details_btn, "field 'tvViewPromoDetailsBtn' and method 'onClickViewPromoDetails'");
    target.tvViewPromoDetailsBtn = Utils.castView(view, R.id.tv_view_promo_details_btn, "field 'tvViewPromoDetailsBtn'", FluxTextView.class);
    promoDetailsBtnView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap leads to one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewPromoDetails();
      }
    });
    target.ivInfo = Utils.findRequiredViewAsType(source, R.id.iv_info, "field 'ivInfo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_refresh, "field 'ivRefresh' and method 'refresh'");
    target.ivRefresh = Utils.castView(view, R.id.iv_refresh, "field 'ivRefresh'", ImageView.class);
    refreshView = view;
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
    // A second unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cardContainer = null;
    target.updatingContainer = null;
    target.failedContainer = null;
    target.tvRefreshTime = null;
    target.usagesPromosContainer = null;
    target.ivViewPromoDivider = null;
    target.tvViewPromoDetailsBtn = null;
    target.ivInfo = null;
    target.ivRefresh = null;

    // Removing the listeners drops the anonymous classes that hold the target, so the views no
    // longer reach the holder.
    promoDetailsBtnView.setOnClickListener(null);
    promoDetailsBtnView = null;

    refreshView.setOnClickListener(null);
    refreshView = null;

    this.target = null;
  }
}
