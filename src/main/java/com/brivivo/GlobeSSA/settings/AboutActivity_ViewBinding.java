/*
 * Binds the about screen's layout to its AboutActivity. The constructor looks up three views into
 * the activity's fields and wires three clickable views to the activity's back, rate-us and visit
 * handlers, keeping each clickable view in a private field. unbind must run once, after binding,
 * on the UI thread. It nulls the activity's view fields, detaches the three click listeners and
 * drops the target, so a second call throws.
 */
package com.brivivo.GlobeSSA.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivivo.GlobeSSA.R;

public class AboutActivity_ViewBinding<T extends AboutActivity> implements Unbinder {
  /**
   * Held so unbind can clear the same activity's fields; null afterwards marks the binding as
   * released.
   */
  protected T target;

  private View view2131624114;

  private View view2131624117;

  private View view2131624118;

  @UiThread
  public AboutActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, so a missing view fails at bind
    // time rather than showing up later as a null.
    target.toolbarAbout = Utils.findRequiredViewAsType(source, R.id.toolbar_about, "field 'toolbarAbout'", Toolbar.class);
    target.backgroundView = Utils.findRequiredView(source, R.id.background_view, "field 'backgroundView'");
    target.tvAppVersion = Utils.findRequiredViewAsType(source, R.id.tv_app_version, "field 'tvAppVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackPressed'");
    view2131624114 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rate_us, "method 'onClickRateUs'");
    view2131624117 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRateUs();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_visit_globe, "method 'onClickVisitGlobe'");
    view2131624118 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVisitGlobe();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarAbout = null;
    target.backgroundView = null;
    target.tvAppVersion = null;

    view2131624114.setOnClickListener(null);
    view2131624114 = null;
    view2131624117.setOnClickListener(null);
    view2131624117 = null;
    view2131624118.setOnClickListener(null);
    view2131624118 = null;

    this.target = null;
  }
}
