/*
 * Connects PlanDetailsFragment's annotated fields and click handlers to views in its inflated
 * layout, and undoes that on unbind. The constructor looks up each required view by id and casts
 * it to the field's type. The three clickable text views get a DebouncingOnClickListener that
 * forwards to the matching fragment method. unbind nulls the fragment's view fields, detaches the
 * listeners and drops the target, so the fragment must not touch these views after onDestroyView.
 */
package com.brivivo.GlobeSSA.accntinfo.fragment.plandetails;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivivo.GlobeSSA.R;

public class PlanDetailsFragment_ViewBinding<T extends PlanDetailsFragment> implements Unbinder {
  protected T target;

  /**
   * The clickable views are held separately from the target's fields so unbind can still detach
   * their listeners after those fields are nulled.
   */
  private View viewTvManagePlan;

  private View viewTvSubscribeToPromos;

  private View viewTvTryAgain;

  @UiThread
  public PlanDetailsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the layout lacks the id or the view has another type, and the
    // description string names the field in the error.
    target.promosCategoryContainer = Utils.findRequiredViewAsType(source, R.id.promos_category_container, "field 'promosCategoryContainer'", LinearLayout.class);
    target.failedToLoadContainer = Utils.findRequiredView(source, R.id.failed_to_load_promos_container, "field 'failedToLoadContainer'");
    target.promosListContainer = Utils.findRequiredView(source, R.id.promos_list_container, "field 'promosListContainer'");
    target.tvMyplan = Utils.findRequiredViewAsType(source, R.id.tv_myplan, "field 'tvMyplan'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_manage_plan, "field 'tvManagePlan' and method 'onClickManagePlan'");
    target.tvManagePlan = Utils.castView(view, R.id.tv_manage_plan, "field 'tvManagePlan'", TextView.class);
    viewTvManagePlan = view;
    // Debouncing drops a quick second tap, so a double tap doesn't start the reload or open the
    // form twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickManagePlan();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_subscribe_to_promos, "field 'tvSubsToPromos' and method 'onClickSubscribeToPromos'");
    target.tvSubsToPromos = Utils.castView(view, R.id.tv_subscribe_to_promos, "field 'tvSubsToPromos'", TextView.class);
    viewTvSubscribeToPromos = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubscribeToPromos();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_try_again, "field 'tvTryAgain' and method 'onClickTryAgain'");
    target.tvTryAgain = Utils.castView(view, R.id.tv_try_again, "field 'tvTryAgain'", TextView.class);
    viewTvTryAgain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTryAgain();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Because target is nulled at the end, a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.promosCategoryContainer = null;
    target.failedToLoadContainer = null;
    target.promosListContainer = null;
    target.tvMyplan = null;
    target.tvManagePlan = null;
    target.tvSubsToPromos = null;
    target.tvTryAgain = null;

    viewTvManagePlan.setOnClickListener(null);
    viewTvManagePlan = null;
    viewTvSubscribeToPromos.setOnClickListener(null);
    viewTvSubscribeToPromos = null;
    viewTvTryAgain.setOnClickListener(null);
    viewTvTryAgain = null;

    this.target = null;
  }
}
