package com.brivivo.GlobeSSA.splashscreen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivo.GlobeSSA.R;

/**
 * Binds the splash background view into the activity's field by id; unbind sets it back to null.
 */
public class SplashScreenActivity_ViewBinding<T extends SplashScreenActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SplashScreenActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Bound as a plain View, so no type check applies to it.
    target.splashBg = Utils.findRequiredView(source, R.id.view_splash_bg, "field 'splashBg'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Bindings can be cleared only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.splashBg = null;

    this.target = null;
  }
}
