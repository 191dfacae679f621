/*
 * Connects GlobeAppsFragment to its inflated layout. It looks up the list, the blocker, the
 * empty-state text and the progress bar, stores them in the fragment's fields, and forwards list
 * item clicks to the fragment's onItemClick. unbind undoes all of this once, removing the click
 * listener and setting every field back to null.
 */
package com.brivivo.GlobeSSA.apps;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivo.GlobeSSA.R;
import com.brivivo.GlobeSSA.customviews.FluxTextView;

public class GlobeAppsFragment_ViewBinding<T extends GlobeAppsFragment> implements Unbinder {
  protected T target;

  /**
   * Holds on to the list view so that unbind can remove the click listener it set.
   */
  private View view2131624420;

  @UiThread
  public GlobeAppsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing from the layout; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.listview_globe_apps, "field 'listViewGlobeApps' and method 'onItemClick'");
    target.listViewGlobeApps = Utils.castView(view, R.id.listview_globe_apps, "field 'listViewGlobeApps'", ListView.class);
    view2131624420 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClick(p0, p1, p2, p3);
      }
    });
    target.blocker = Utils.findRequiredView(source, R.id.loading_blocker, "field 'blocker'");
    target.tvNoContentSpiel = Utils.findRequiredViewAsType(source, R.id.tv_no_content_spiel, "field 'tvNoContentSpiel'", FluxTextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.prog_bar_globe_apps, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws here, because target is set to null at the end of the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listViewGlobeApps = null;
    target.blocker = null;
    target.tvNoContentSpiel = null;
    target.progressBar = null;

    ((AdapterView<?>) view2131624420).setOnItemClickListener(null);
    view2131624420 = null;

    this.target = null;
  }
}
