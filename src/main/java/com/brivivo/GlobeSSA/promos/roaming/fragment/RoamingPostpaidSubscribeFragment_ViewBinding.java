/*
 * Connects the postpaid subscribe fragment's layout to its fields and handlers. The constructor
 * finds each required view under the given root, stores it on the target, and hooks three radio
 * buttons and the subscribe button to the fragment's methods. Views that carry listeners are also
 * kept in private fields, so unbind can still detach their listeners after it has cleared the
 * target's own fields. unbind works once per instance; afterwards the binding holds no reference
 * to the fragment or its views.
 */
package com.brivivo.GlobeSSA.promos.roaming.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivivo.GlobeSSA.R;
import com.brivivo.GlobeSSA.customviews.FluxTextView;

public class RoamingPostpaidSubscribeFragment_ViewBinding<T extends RoamingPostpaidSubscribeFragment> implements Unbinder {
  protected T target;

  /**
   * These private copies of the listener-bearing views exist for unbind, which clears the target's
   * fields before it removes listeners.
   */
  private View checkStatusView;

  private View activateView;

  private View deactivateView;

  private View subscribeBtnView;

  @UiThread
  public RoamingPostpaidSubscribeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the quoted field, if the id is absent from the inflated layout,
    // so a layout that drops a view fails at construction instead of later.
    target.roamingSubsPromoContainer = Utils.findRequiredView(source, R.id.roaming_post_subs_promo_container, "field 'roamingSubsPromoContainer'");
    target.roamingSubsPromoNameContainer = Utils.findRequiredView(source, R.id.roaming_post_subs_promo_name_container, "field 'roamingSubsPromoNameContainer'");
    // The typed lookup also checks that the found view is a FluxTextView and reports the same
    // field description on a mismatch.
    target.tvPromoName = Utils.findRequiredViewAsType(source, R.id.tv_roaming_post_subs_promo_name, "field 'tvPromoName'", FluxTextView.class);
    target.tvPromoDuration = Utils.findRequiredViewAsType(source, R.id.tv_roaming_post_subs_promo_duration, "field 'tvPromoDuration'", FluxTextView.class);
    target.tvPromoAmount = Utils.findRequiredViewAsType(source, R.id.tv_roaming_post_subs_promo_amount, "field 'tvPromoAmount'", FluxTextView.class);
    target.roamingSubsDescContainer = Utils.findRequiredView(source, R.id.roaming_post_subs_promo_desc_container, "field 'roamingSubsDescContainer'");
    target.tvPromoDesc = Utils.findRequiredViewAsType(source, R.id.tv_roaming_post_subs_promo_desc, "field 'tvPromoDesc'", FluxTextView.class);
    target.tvPromoSelectOpt = Utils.findRequiredViewAsType(source, R.id.tv_roaming_post_subs_promo_selectopt, "field 'tvPromoSelectOpt'", FluxTextView.class);
    // The view is fetched once as a plain View, then cast into the field, and the same instance
    // gets the listener; the description names both field and handler because both depend on this
    // id.
    view = Utils.findRequiredView(source, R.id.rb_check_status, "field 'rbCheckStatus' and method 'onCheckChangedCheckStatus'");
    target.rbCheckStatus = Utils.castView(view, R.id.rb_check_status, "field 'rbCheckStatus'", RadioButton.class);
    checkStatusView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(
        CompoundButton p0,
        boolean p1
      ) {
        target.onCheckChangedCheckStatus(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_activate, "field 'rbActivate' and method 'onCheckChangedActivate'");
    target.rbActivate = Utils.castView(view, R.id.rb_activate, "field 'rbActivate'", RadioButton.class);
    activateView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(
        CompoundButton p0,
        boolean p1
      ) {
        target.onCheckChangedActivate(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_deactivate, "field 'rbDeactivate' and method 'onCheckChangedDeactivate'");
    target.rbDeactivate = Utils.castView(view, R.id.rb_deactivate, "field 'rbDeactivate'", RadioButton.class);
    deactivateView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(
        CompoundButton p0,
        boolean p1
      ) {
        target.onCheckChangedDeactivate(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_roaming_post_subs_promo_subscribe_btn, "field 'tvPromoSubscribeBtn' and method 'onProceedClicked'");
    target.tvPromoSubscribeBtn = Utils.castView(view, R.id.tv_roaming_post_subs_promo_subscribe_btn, "field 'tvPromoSubscribeBtn'", FluxTextView.class);
    subscribeBtnView = view;
    // The debouncing listener drops rapid repeat taps, so a quick double tap does not reach
    // onProceedClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProceedClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails here because the first call ends by setting target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.roamingSubsPromoContainer = null;
    target.roamingSubsPromoNameContainer = null;
    target.tvPromoName = null;
    target.tvPromoDuration = null;
    target.tvPromoAmount = null;
    target.roamingSubsDescContainer = null;
    target.tvPromoDesc = null;
    target.tvPromoSelectOpt = null;
    target.rbCheckStatus = null;
    target.rbActivate = null;
    target.rbDeactivate = null;
    target.tvPromoSubscribeBtn = null;

    ((CompoundButton) checkStatusView).setOnCheckedChangeListener(null);
    checkStatusView = null;
    ((CompoundButton) activateView).setOnCheckedChangeListener(null);
    activateView = null;
    ((CompoundButton) deactivateView).setOnCheckedChangeListener(null);
    deactivateView = null;
    subscribeBtnView.setOnClickListener(null);
    subscribeBtnView = null;

    this.target = null;
  }
}
