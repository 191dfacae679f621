/*
 * Assigns each annotated view field of the list fragment from the inflated layout and clears them
 * all again in unbind. Lookups throw, naming the field, when an id is missing or its view has an
 * unexpected type, so layout mismatches fail at bind time rather than on first use. No click
 * listeners are attached here, so unbind only has fields to clear.
 */
package com.brivivo.GlobeSSA.promos.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivo.GlobeSSA.R;

public class PromoListFragment_ViewBinding<T extends PromoListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public PromoListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.promosEmptyContainer = Utils.findRequiredView(source, R.id.promos_empty_container, "field 'promosEmptyContainer'");
    target.tvPromoEmpty = Utils.findRequiredViewAsType(source, R.id.tv_promo_empty, "field 'tvPromoEmpty'", TextView.class);
    target.promosDetailsContainer = Utils.findRequiredView(source, R.id.promos_details_container, "field 'promosDetailsContainer'");
    target.tvNoPromo = Utils.findRequiredViewAsType(source, R.id.tv_no_promo, "field 'tvNoPromo'", TextView.class);
    target.progressBarPromo = Utils.findRequiredViewAsType(source, R.id.progbar_promo, "field 'progressBarPromo'", ProgressBar.class);
    target.expandableListView = Utils.findRequiredViewAsType(source, R.id.expandable_listview_promos, "field 'expandableListView'", ExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, so the fragment's single unbind in onDestroyView must not be
    // repeated elsewhere.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.promosEmptyContainer = null;
    target.tvPromoEmpty = null;
    target.promosDetailsContainer = null;
    target.tvNoPromo = null;
    target.progressBarPromo = null;
    target.expandableListView = null;
  }
}
