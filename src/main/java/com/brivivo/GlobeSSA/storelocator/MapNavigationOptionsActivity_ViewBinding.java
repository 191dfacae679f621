/*
 * Binds MapNavigationOptionsActivity's two image views and sends their clicks to openGoogleMaps
 * and openWaze; unbind undoes all of it. The constructor fails through Utils if either id is
 * missing from the layout. The two view fields keep the clicked views so unbind can remove their
 * listeners. Clicks go through DebouncingOnClickListener, which guards against repeated taps.
 */
package com.brivivo.GlobeSSA.storelocator;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivivo.GlobeSSA.R;

public class MapNavigationOptionsActivity_ViewBinding<T extends MapNavigationOptionsActivity> implements Unbinder {
  protected T target;

  private View view2131624197;

  private View view2131624198;

  @UiThread
  public MapNavigationOptionsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.nav_maps, "field 'ivGoogleMap' and method 'openGoogleMaps'");
    target.ivGoogleMap = Utils.castView(view, R.id.nav_maps, "field 'ivGoogleMap'", ImageView.class);
    view2131624197 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openGoogleMaps();
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_waze, "field 'ivWaze' and method 'openWaze'");
    target.ivWaze = Utils.castView(view, R.id.nav_waze, "field 'ivWaze'", ImageView.class);
    view2131624198 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openWaze();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivGoogleMap = null;
    target.ivWaze = null;

    // Removing the listeners stops the views from holding the activity through them.
    view2131624197.setOnClickListener(null);
    view2131624197 = null;
    view2131624198.setOnClickListener(null);
    view2131624198 = null;

    this.target = null;
  }
}
