/*
 * Binds PlanDetailsPromoTypeView's heading FluxTextView and its LinearLayout row container to
 * views found by id in the inflated block, and nulls both on unbind.
 */
package com.brivivo.GlobeSSA.accntinfo.fragment.plandetails;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivo.GlobeSSA.R;
import com.brivivo.GlobeSSA.customviews.FluxTextView;

public class PlanDetailsPromoTypeView_ViewBinding<T extends PlanDetailsPromoTypeView> implements Unbinder {
  protected T target;

  @UiThread
  public PlanDetailsPromoTypeView_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the id is absent or the view has a different type.
    target.tvPromoType = Utils.findRequiredViewAsType(source, R.id.tv_promo_type, "field 'tvPromoType'", FluxTextView.class);
    target.promosContainer = Utils.findRequiredViewAsType(source, R.id.promos_container, "field 'promosContainer'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvPromoType = null;
    target.promosContainer = null;

    this.target = null;
  }
}
