/*
 * Binds the eight view fields of a roaming postpaid promo row holder to the views with matching
 * ids in the inflated row, and clears them on unbind. The four containers are looked up as plain
 * Views, and the four text fields are cast to their custom text view types.
 */
package com.brivivo.GlobeSSA.promos.roaming.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivo.GlobeSSA.R;
import com.brivivo.GlobeSSA.customviews.FluxAutoFitTextView;
import com.brivivo.GlobeSSA.customviews.FluxTextView;

public class RoamingPostPromosAdapter$RoamingPostPromosViewHolder_ViewBinding<T extends RoamingPostPromosAdapter.RoamingPostPromosViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public RoamingPostPromosAdapter$RoamingPostPromosViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: a missing id makes ButterKnife throw, with the quoted field
    // description in its message.
    target.promoContainer = Utils.findRequiredView(source, R.id.roaming_post_promo_container, "field 'promoContainer'");
    target.promoNameContainer = Utils.findRequiredView(source, R.id.roaming_post_promo_name_container, "field 'promoNameContainer'");
    target.promoAmountContainer = Utils.findRequiredView(source, R.id.roaming_post_promo_amount_container, "field 'promoAmountContainer'");
    target.promoDescContainer = Utils.findRequiredView(source, R.id.roaming_post_promo_desc_container, "field 'promoDescContainer'");
    target.tvPostPromoName = Utils.findRequiredViewAsType(source, R.id.tv_roaming_post_promo_name, "field 'tvPostPromoName'", FluxAutoFitTextView.class);
    target.tvPostPromoDuration = Utils.findRequiredViewAsType(source, R.id.tv_roaming_post_promo_duration, "field 'tvPostPromoDuration'", FluxTextView.class);
    target.tvPostPromoAmount = Utils.findRequiredViewAsType(source, R.id.tv_roaming_post_promo_amount, "field 'tvPostPromoAmount'", FluxTextView.class);
    target.tvPostPromoDesc = Utils.findRequiredViewAsType(source, R.id.tv_roaming_post_promo_desc, "field 'tvPostPromoDesc'", FluxTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Target is nulled at the end of unbind, so a second call fails here instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.promoContainer = null;
    target.promoNameContainer = null;
    target.promoAmountContainer = null;
    target.promoDescContainer = null;
    target.tvPostPromoName = null;
    target.tvPostPromoDuration = null;
    target.tvPostPromoAmount = null;
    target.tvPostPromoDesc = null;

    // Dropping the holder reference marks the binding as cleared for the check above.
    this.target = null;
  }
}
