/*
 * Fills WhatsNewFragment's four view fields from its inflated layout and nulls them on unbind,
 * which the fragment's onDestroyView calls.
 */
package com.brivivo.GlobeSSA.whatsnew;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivo.GlobeSSA.R;
import com.brivivo.GlobeSSA.customviews.FluxTextView;

public class WhatsNewFragment_ViewBinding<T extends WhatsNewFragment> implements Unbinder {
  protected T target;

  @UiThread
  public WhatsNewFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.listViewWhatsNew = Utils.findRequiredViewAsType(source, R.id.listview_whatsnew, "field 'listViewWhatsNew'", ListView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    // The blocker is bound as a plain View, so no type check is made; the other fields are checked
    // against their declared types.
    target.blocker = Utils.findRequiredView(source, R.id.whats_new_blocker, "field 'blocker'");
    target.noContentSpiel = Utils.findRequiredViewAsType(source, R.id.no_content_spiel, "field 'noContentSpiel'", FluxTextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // Calling unbind twice throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listViewWhatsNew = null;
    target.progressBar = null;
    target.blocker = null;
    target.noContentSpiel = null;

    this.target = null;
  }
}
