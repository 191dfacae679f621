package com.brivivo.GlobeSSA.dashboard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivo.GlobeSSA.R;

/**
 * Binds the dashboard's card list into the fragment's field by id; unbind sets it back to null.
 */
public class DashboardFragment_ViewBinding<T extends DashboardFragment> implements Unbinder {
  protected T target;

  @UiThread
  public DashboardFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the layout lacks rv_cards or it is not a RecyclerView.
    target.rvCards = Utils.findRequiredViewAsType(source, R.id.rv_cards, "field 'rvCards'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Bindings can be cleared only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvCards = null;

    this.target = null;
  }
}
