/*
 * Connects the area fragment's annotated fields to views in the inflated layout and routes taps on
 * the subscribe text to onClickSubscribe; unbind reverses each assignment. Each lookup throws,
 * naming the field, when the id is absent or the view has another type, so a layout change shows
 * up as soon as the fragment binds.
 */
package com.brivivo.GlobeSSA.promos.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivivo.GlobeSSA.R;
import com.brivivo.GlobeSSA.customviews.FluxTextView;

public class DuoAreaSelectFragment_ViewBinding<T extends DuoAreaSelectFragment> implements Unbinder {
  protected T target;

  /**
   * Held apart from the target so unbind can still detach the click listener after the target
   * reference is cleared.
   */
  private View tvDuoSubscribeView;

  @UiThread
  public DuoAreaSelectFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.progBarDuoSelect = Utils.findRequiredViewAsType(source, R.id.progbar_duoselect, "field 'progBarDuoSelect'", ProgressBar.class);
    target.duoSelectDetailsContainer = Utils.findRequiredView(source, R.id.duoselect_details_container, "field 'duoSelectDetailsContainer'");
    target.tvDuoSelectDesc = Utils.findRequiredViewAsType(source, R.id.tv_duoselect_desc, "field 'tvDuoSelectDesc'", FluxTextView.class);
    target.spinDuo = Utils.findRequiredViewAsType(source, R.id.spin_duoselect_desc, "field 'spinDuo'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.tv_duoselect_subscribe, "field 'tvDuoSubscribe' and method 'onClickSubscribe'");
    target.tvDuoSubscribe = Utils.castView(view, R.id.tv_duoselect_subscribe, "field 'tvDuoSubscribe'", FluxTextView.class);
    tvDuoSubscribeView = view;
    // The debouncing listener drops rapid repeat clicks, so one double tap does not open two
    // confirm dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubscribe();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of doing nothing, so each bind must be paired with exactly
    // one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progBarDuoSelect = null;
    target.duoSelectDetailsContainer = null;
    target.tvDuoSelectDesc = null;
    target.spinDuo = null;
    target.tvDuoSubscribe = null;

    tvDuoSubscribeView.setOnClickListener(null);
    tvDuoSubscribeView = null;
  }
}
