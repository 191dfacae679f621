/*
 * Binds PlanDetailsPromoItemView's two FluxTextView fields to views found by id in the inflated
 * row, and clears them on unbind.
 */
package com.brivivo.GlobeSSA.accntinfo.fragment.plandetails;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivo.GlobeSSA.R;
import com.brivivo.GlobeSSA.customviews.FluxTextView;

public class PlanDetailsPromoItemView_ViewBinding<T extends PlanDetailsPromoItemView> implements Unbinder {
  protected T target;

  @UiThread
  public PlanDetailsPromoItemView_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if either id is missing from the row layout or the view is not a FluxTextView.
    target.tvPromoName = Utils.findRequiredViewAsType(source, R.id.tv_promo_name, "field 'tvPromoName'", FluxTextView.class);
    target.tvPromoDesc = Utils.findRequiredViewAsType(source, R.id.tv_promo_desc, "field 'tvPromoDesc'", FluxTextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvPromoName = null;
    target.tvPromoDesc = null;

    this.target = null;
  }
}
