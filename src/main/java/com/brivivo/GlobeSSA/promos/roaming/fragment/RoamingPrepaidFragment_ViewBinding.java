/*
 * Connects the prepaid roaming fragment's layout to its fields and its two click handlers. The
 * constructor finds every required view under the given root, assigns it to the target, and routes
 * clicks on the activate and check-status texts to onClickActivate and onClickCheckStatus through
 * debouncing listeners. Those two views are also kept privately so unbind can remove their
 * listeners after clearing the target's fields. unbind may run only once; a second call throws.
 */
package com.brivivo.GlobeSSA.promos.roaming.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivivo.GlobeSSA.R;
import com.brivivo.GlobeSSA.customviews.FluxTextView;

public class RoamingPrepaidFragment_ViewBinding<T extends RoamingPrepaidFragment> implements Unbinder {
  protected T target;

  /**
   * These copies let unbind remove the click listeners after the target's fields have already been
   * set to null.
   */
  private View activateView;

  private View checkStatusView;

  @UiThread
  public RoamingPrepaidFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Any missing id throws during construction with the quoted field description in the message,
    // and a typed lookup also fails when the view is not of the given class.
    target.progBarRoamingPrepaid = Utils.findRequiredViewAsType(source, R.id.progbar_roaming_prepaid, "field 'progBarRoamingPrepaid'", ProgressBar.class);
    target.svRoamingPreSubs = Utils.findRequiredViewAsType(source, R.id.sv_roaming_pre_subs, "field 'svRoamingPreSubs'", ScrollView.class);
    target.roamingPreSubsContainer = Utils.findRequiredView(source, R.id.roaming_pre_subs_details_container, "field 'roamingPreSubsContainer'");
    target.tvIncomingCallsLbl = Utils.findRequiredViewAsType(source, R.id.tv_pre_incomingcalls_lbl, "field 'tvIncomingCallsLbl'", FluxTextView.class);
    target.tvIncomingCalls = Utils.findRequiredViewAsType(source, R.id.tv_pre_incomingcalls, "field 'tvIncomingCalls'", FluxTextView.class);
    target.tvOutgoingCallsLbl = Utils.findRequiredViewAsType(source, R.id.tv_pre_outgoingcalls_lbl, "field 'tvOutgoingCallsLbl'", FluxTextView.class);
    target.tvOutgoingCalls = Utils.findRequiredViewAsType(source, R.id.tv_pre_outgoingcalls, "field 'tvOutgoingCalls'", FluxTextView.class);
    target.tvIncomingSmsLbl = Utils.findRequiredViewAsType(source, R.id.tv_pre_incomingsms_lbl, "field 'tvIncomingSmsLbl'", FluxTextView.class);
    target.tvIncomingSms = Utils.findRequiredViewAsType(source, R.id.tv_pre_incomingsms, "field 'tvIncomingSms'", FluxTextView.class);
    target.tvOutgoingSmsLbl = Utils.findRequiredViewAsType(source, R.id.tv_pre_outgoingsms_lbl, "field 'tvOutgoingSmsLbl'", FluxTextView.class);
    target.tvOutgoingSms = Utils.findRequiredViewAsType(source, R.id.tv_pre_outgoingsms, "field 'tvOutgoingSms'", FluxTextView.class);
    target.tvDataLbl = Utils.findRequiredViewAsType(source, R.id.tv_pre_data_lbl, "field 'tvDataLbl'", FluxTextView.class);
    target.tvData = Utils.findRequiredViewAsType(source, R.id.tv_pre_data, "field 'tvData'", FluxTextView.class);
    target.tvCamelNote = Utils.findRequiredViewAsType(source, R.id.tv_camel_note, "field 'tvCamelNote'", FluxTextView.class);
    // The view is fetched as a plain View so the same instance can be cast into the field and then
    // given the listener.
    view = Utils.findRequiredView(source, R.id.tv_roaming_pre_subs_activate, "field 'tvRoamingSubsActivate' and method 'onClickActivate'");
    target.tvRoamingSubsActivate = Utils.castView(view, R.id.tv_roaming_pre_subs_activate, "field 'tvRoamingSubsActivate'", FluxTextView.class);
    activateView = view;
    // The debouncing listener drops rapid repeat taps, so a quick double tap does not open the
    // activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickActivate();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_roaming_pre_subs_check, "field 'tvRoamingPreSubsCheck' and method 'onClickCheckStatus'");
    target.tvRoamingPreSubsCheck = Utils.castView(view, R.id.tv_roaming_pre_subs_check, "field 'tvRoamingPreSubsCheck'", FluxTextView.class);
    checkStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCheckStatus();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // This guard rejects a second unbind, since the first call ends by setting target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.progBarRoamingPrepaid = null;
    target.svRoamingPreSubs = null;
    target.roamingPreSubsContainer = null;
    target.tvIncomingCallsLbl = null;
    target.tvIncomingCalls = null;
    target.tvOutgoingCallsLbl = null;
    target.tvOutgoingCalls = null;
    target.tvIncomingSmsLbl = null;
    target.tvIncomingSms = null;
    target.tvOutgoingSmsLbl = null;
    target.tvOutgoingSms = null;
    target.tvDataLbl = null;
    target.tvData = null;
    target.tvCamelNote = null;
    target.tvRoamingSubsActivate = null;
    target.tvRoamingPreSubsCheck = null;

    // Removing the listeners drops their captured reference to the fragment.
    activateView.setOnClickListener(null);
    activateView = null;
    checkStatusView.setOnClickListener(null);
    checkStatusView = null;

    this.target = null;
  }
}
