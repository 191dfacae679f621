/*
 * Wires PromosActivity's annotated fields and its back click to views in the inflated layout, and
 * undoes the wiring in unbind. The constructor fills the toolbar, title and container fields and
 * fails if any of those ids is absent. It then keeps the back button view so unbind can remove its
 * listener. unbind clears every field it set and throws if called a second time.
 */
package com.brivivo.GlobeSSA.promos;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivivo.GlobeSSA.R;

public class PromosActivity_ViewBinding<T extends PromosActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can detach the click listener it set.
   */
  private View view2131624114;

  @UiThread
  public PromosActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbarPromosList = Utils.findRequiredViewAsType(source, R.id.toolbar_promolist, "field 'toolbarPromosList'", Toolbar.class);
    target.tvPromoItemTitle = Utils.findRequiredViewAsType(source, R.id.tv_promoitem_title, "field 'tvPromoItemTitle'", TextView.class);
    target.promosContainer = Utils.findRequiredView(source, R.id.promos_container, "field 'promosContainer'");
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackPressed'");
    view2131624114 = view;
    // The debouncing listener filters rapid repeated taps before calling onBackPressed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is set to null at the end, a second call to unbind reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarPromosList = null;
    target.tvPromoItemTitle = null;
    target.promosContainer = null;

    view2131624114.setOnClickListener(null);
    view2131624114 = null;

    this.target = null;
  }
}
