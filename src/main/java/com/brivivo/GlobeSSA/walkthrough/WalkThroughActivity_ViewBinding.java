/*
 * Connects WalkThroughActivity's view fields to views found in an inflated hierarchy, and clears
 * them again on unbind.
 */
package com.brivivo.GlobeSSA.walkthrough;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivo.GlobeSSA.R;
import com.viewpagerindicator.CirclePageIndicator;

public class WalkThroughActivity_ViewBinding<T extends WalkThroughActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WalkThroughActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType fails if the id is missing under source or the view has another
    // type, so a layout change that breaks a field shows at bind time.
    target.vgVideoSpiels = Utils.findRequiredViewAsType(source, R.id.girl_text, "field 'vgVideoSpiels'", ViewGroup.class);
    target.tvWalkthroughSpiel = Utils.findRequiredViewAsType(source, R.id.walkthroughspiel, "field 'tvWalkthroughSpiel'", TextView.class);
    target.tvGetStarted = Utils.findRequiredViewAsType(source, R.id.get_started, "field 'tvGetStarted'", TextView.class);
    target.circleIndicator = Utils.findRequiredViewAsType(source, R.id.walkthroughIndicator, "field 'circleIndicator'", CirclePageIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.parallaxSlider, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one cleared target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vgVideoSpiels = null;
    target.tvWalkthroughSpiel = null;
    target.tvGetStarted = null;
    target.circleIndicator = null;
    // Nulling the fields drops the activity's references to the views.
    target.viewPager = null;

    this.target = null;
  }
}
