/*
 * Binds StoreLocatorFragment's location holder, no-results text, enable-location text and store
 * list, and sends clicks on the enable-location text to enableLocationServices. Each lookup fails
 * through Utils if its id is missing from the layout. unbind nulls every bound field, removes the
 * click listener and throws if called a second time.
 */
package com.brivivo.GlobeSSA.storelocator;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivivo.GlobeSSA.R;

public class StoreLocatorFragment_ViewBinding<T extends StoreLocatorFragment> implements Unbinder {
  protected T target;

  private View view2131624566;

  @UiThread
  public StoreLocatorFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The location holder is bound as a plain View; the other three are cast to their declared
    // widget types.
    target.locationHolder = Utils.findRequiredView(source, R.id.location_holder_ll, "field 'locationHolder'");
    target.noStoreResults = Utils.findRequiredViewAsType(source, R.id.no_store_results, "field 'noStoreResults'", TextView.class);
    view = Utils.findRequiredView(source, R.id.enable_location_tv, "field 'tvEnableLocation' and method 'enableLocationServices'");
    target.tvEnableLocation = Utils.castView(view, R.id.enable_location_tv, "field 'tvEnableLocation'", TextView.class);
    view2131624566 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enableLocationServices();
      }
    });
    target.storeListView = Utils.findRequiredViewAsType(source, R.id.store_list, "field 'storeListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Being cleared marks the binding as spent; a repeat call fails here before touching any
    // field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.locationHolder = null;
    target.noStoreResults = null;
    target.tvEnableLocation = null;
    target.storeListView = null;

    // Only this view has a listener, so it alone is kept in a field and cleared here.
    view2131624566.setOnClickListener(null);
    view2131624566 = null;

    this.target = null;
  }
}
