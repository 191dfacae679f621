/*
 * Binds the force-update screen to ForceUpdateActivity: it fills the spiel and redirect text
 * fields and routes clicks on the redirect view to onClickRedirect, while unbind reverses both and
 * throws if called twice.
 */
package com.brivivo.GlobeSSA.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivivo.GlobeSSA.R;

public class ForceUpdateActivity_ViewBinding<T extends ForceUpdateActivity> implements Unbinder {
  protected T target;

  private View view2131624149;

  @UiThread
  public ForceUpdateActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvForceUpdateSpiel = Utils.findRequiredViewAsType(source, R.id.tv_force_update_spiel, "field 'tvForceUpdateSpiel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_redirect, "field 'tvRedirect' and method 'onClickRedirect'");
    // The same view serves both as the tvRedirect field and as the click source, so it is looked
    // up once and cast here.
    target.tvRedirect = Utils.castView(view, R.id.tv_redirect, "field 'tvRedirect'", TextView.class);
    view2131624149 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRedirect();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvForceUpdateSpiel = null;
    target.tvRedirect = null;

    // Detaching the listener stops a late click from calling into an activity whose fields are
    // already null.
    view2131624149.setOnClickListener(null);
    view2131624149 = null;

    this.target = null;
  }
}
