/*
 * Connects MyPromosItemView's annotated fields to views found by id in the inflated layout and
 * sends unsubscribe button clicks to the row's onClick. findRequiredView throws if an id is
 * missing, and castView checks that the view has the expected type. unbind clears those fields and
 * the click listener so the row no longer reaches the views. A second call to unbind throws
 * IllegalStateException because target is already null.
 */
package com.brivivo.GlobeSSA.accntinfo.fragment.promos;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivivo.GlobeSSA.R;
import com.brivivo.GlobeSSA.customviews.FluxTextView;

public class MyPromosItemView_ViewBinding<T extends MyPromosItemView> implements Unbinder {
  protected T target;

  /**
   * Held separately so that unbind can still remove the listener after the target's field has been
   * set to null.
   */
  private View unsubscribeBtnView;

  @UiThread
  public MyPromosItemView_ViewBinding(T target, View source) {
    this.target = target;

    target.tvPromoItemName = Utils.findRequiredViewAsType(source, R.id.tv_promo_item_name, "field 'tvPromoItemName'", FluxTextView.class);
    target.tvPromoItemDesc = Utils.findRequiredViewAsType(source, R.id.tv_promo_item_desc, "field 'tvPromoItemDesc'", FluxTextView.class);
    target.tvPromoDaysRemaining = Utils.findRequiredViewAsType(source, R.id.tv_promo_item_days_remaining, "field 'tvPromoDaysRemaining'", FluxTextView.class);
    target.tvPromoExpiryDate = Utils.findRequiredViewAsType(source, R.id.tv_promo_item_expirydate, "field 'tvPromoExpiryDate'", FluxTextView.class);
    View view = Utils.findRequiredView(source, R.id.tv_unsubscribe_btn, "field 'tvUnsubscribeBtn' and method 'onClick'");
    target.tvUnsubscribeBtn = Utils.castView(view, R.id.tv_unsubscribe_btn, "field 'tvUnsubscribeBtn'", FluxTextView.class);
    unsubscribeBtnView = view;
    // DebouncingOnClickListener suppresses repeat clicks that arrive in quick succession, so a
    // double tap opens only one confirmation dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvPromoItemName = null;
    target.tvPromoItemDesc = null;
    target.tvPromoDaysRemaining = null;
    target.tvPromoExpiryDate = null;
    target.tvUnsubscribeBtn = null;

    // The listener is cleared before the reference is dropped, so the button no longer calls back
    // into the row.
    unsubscribeBtnView.setOnClickListener(null);
    unsubscribeBtnView = null;

    this.target = null;
  }
}
