/*
 * Binds the countries screen's six view fields to views with matching ids in its inflated layout,
 * and clears them on unbind. The search container is kept as a plain View, and the rest are cast
 * to their widget types, including the sticky-header list view.
 */
package com.brivivo.GlobeSSA.promos.roaming.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivo.GlobeSSA.R;
import com.brivivo.GlobeSSA.common.ui.indexablestickylistview.StickyListHeadersListView;

public class RoamingCountriesFragment_ViewBinding<T extends RoamingCountriesFragment> implements Unbinder {
  protected T target;

  @UiThread
  public RoamingCountriesFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required, so a layout missing any of these ids throws with the quoted field
    // name.
    target.countriesSearchContainer = Utils.findRequiredView(source, R.id.countries_search_container, "field 'countriesSearchContainer'");
    target.etRoamingCountrySearch = Utils.findRequiredViewAsType(source, R.id.et_roaming_country_search, "field 'etRoamingCountrySearch'", EditText.class);
    target.progBarRoamingCountries = Utils.findRequiredViewAsType(source, R.id.progress_bar_roaming_countries, "field 'progBarRoamingCountries'", ProgressBar.class);
    target.tvRoamingNoResult = Utils.findRequiredViewAsType(source, R.id.tv_roaming_search_noresult, "field 'tvRoamingNoResult'", TextView.class);
    target.tvRoamingEmpty = Utils.findRequiredViewAsType(source, R.id.tv_roaming_countries_empty, "field 'tvRoamingEmpty'", TextView.class);
    target.listViewRoamingCountries = Utils.findRequiredViewAsType(source, R.id.listview_roaming_countries, "field 'listViewRoamingCountries'", StickyListHeadersListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the first one nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.countriesSearchContainer = null;
    target.etRoamingCountrySearch = null;
    target.progBarRoamingCountries = null;
    target.tvRoamingNoResult = null;
    target.tvRoamingEmpty = null;
    target.listViewRoamingCountries = null;

    // Clearing the reference also stops the binding from holding the fragment.
    this.target = null;
  }
}
