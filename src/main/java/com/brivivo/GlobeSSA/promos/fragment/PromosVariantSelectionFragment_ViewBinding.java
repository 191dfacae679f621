/*
 * Links PromosVariantSelectionFragment's annotated fields to the views in its layout and wires the
 * submit view's click to onClickSubmit. The constructor looks up each id in the given root view
 * and fails if a view is missing or has the wrong type. unbind reverses every assignment and may
 * only be called once.
 */
package com.brivivo.GlobeSSA.promos.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivivo.GlobeSSA.R;
import com.brivivo.GlobeSSA.customviews.FluxTextView;

public class PromosVariantSelectionFragment_ViewBinding<T extends PromosVariantSelectionFragment> implements Unbinder {
  /**
   * Fragment being bound; it becomes null after unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Kept apart from target.tvSubmit so unbind can still remove the click listener after that field
   * is cleared.
   */
  private View tvSubmitView;

  @UiThread
  public PromosVariantSelectionFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.promoContainer = Utils.findRequiredView(source, R.id.promo_item_container, "field 'promoContainer'");
    target.promoTitleContainer = Utils.findRequiredView(source, R.id.promo_item_title_container, "field 'promoTitleContainer'");
    target.tvPromoName = Utils.findRequiredViewAsType(source, R.id.tv_promo_item_name, "field 'tvPromoName'", FluxTextView.class);
    target.tvPromoDuration = Utils.findRequiredViewAsType(source, R.id.tv_promo_item_duration, "field 'tvPromoDuration'", FluxTextView.class);
    target.promoAmountContainer = Utils.findRequiredView(source, R.id.promo_item_amount_container, "field 'promoAmountContainer'");
    target.tvPromoAmount = Utils.findRequiredViewAsType(source, R.id.tv_promo_item_amount, "field 'tvPromoAmount'", FluxTextView.class);
    target.promoDescContainer = Utils.findRequiredView(source, R.id.promo_item_desc_container, "field 'promoDescContainer'");
    target.tvPromoDesc = Utils.findRequiredViewAsType(source, R.id.tv_promo_item_desc, "field 'tvPromoDesc'", FluxTextView.class);
    target.radioGroupVariant = Utils.findRequiredViewAsType(source, R.id.radio_group_variant, "field 'radioGroupVariant'", RadioGroup.class);
    // One lookup serves both the tvSubmit field and the click binding; castView then checks that
    // the view's type is correct.
    View view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClickSubmit'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", FluxTextView.class);
    tvSubmitView = view;
    // The debouncing listener ignores a click that arrives right after another one, so a quick
    // double tap triggers onClickSubmit only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubmit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.promoContainer = null;
    target.promoTitleContainer = null;
    target.tvPromoName = null;
    target.tvPromoDuration = null;
    target.promoAmountContainer = null;
    target.tvPromoAmount = null;
    target.promoDescContainer = null;
    target.tvPromoDesc = null;
    target.radioGroupVariant = null;
    target.tvSubmit = null;

    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;

    this.target = null;
  }
}
