/*
 * Connects the three view fields of UnliCallTextView to views found by id in the inflated layout,
 * and unbind clears them again. ButterKnife.bind creates this class, and each lookup fails with an
 * error naming the field if the id is absent or the view has the wrong type.
 */
package com.brivivo.GlobeSSA.dashboard.cards.promos;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivo.GlobeSSA.R;

public class UnliCallTextView_ViewBinding<T extends UnliCallTextView> implements Unbinder {
  protected T target;

  @UiThread
  public UnliCallTextView_ViewBinding(T target, View source) {
    this.target = target;

    target.ivPromoType = Utils.findRequiredViewAsType(source, R.id.iv_promo_type, "field 'ivPromoType'", ImageView.class);
    target.tvPromoName = Utils.findRequiredViewAsType(source, R.id.tv_promo_item_name, "field 'tvPromoName'", TextView.class);
    target.ivPromoDivider = Utils.findRequiredViewAsType(source, R.id.iv_promo_item_divider, "field 'ivPromoDivider'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivPromoType = null;
    target.tvPromoName = null;
    target.ivPromoDivider = null;

    this.target = null;
  }
}
