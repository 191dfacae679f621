/*
 * Connects RoamingActivity to its layout. The constructor fills the three view fields and routes
 * clicks on the back icon to onBackPressed, and unbind reverses all of it.
 */
package com.brivivo.GlobeSSA.promos.roaming;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivivo.GlobeSSA.R;

public class RoamingActivity_ViewBinding<T extends RoamingActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the back icon's listener, because the target has no field for
   * that view.
   */
  private View view2131624114;

  @UiThread
  public RoamingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws at bind time, with the quoted description, if the layout lacks the id. A
    // renamed id therefore fails at once rather than later.
    target.toolbarRoamingCountries = Utils.findRequiredViewAsType(source, R.id.toolbar_roaming_countries, "field 'toolbarRoamingCountries'", Toolbar.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.roamingContainer = Utils.findRequiredView(source, R.id.roaming_container, "field 'roamingContainer'");
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackPressed'");
    view2131624114 = view;
    // The debouncing listener drops repeat taps that arrive in quick succession, so one burst of
    // taps gives one back action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarRoamingCountries = null;
    target.tvToolbarTitle = null;
    target.roamingContainer = null;

    view2131624114.setOnClickListener(null);
    view2131624114 = null;

    this.target = null;
  }
}
