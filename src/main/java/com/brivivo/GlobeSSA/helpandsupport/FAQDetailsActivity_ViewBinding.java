/*
 * Connects FAQDetailsActivity's three view fields to the layout's views by id, and clears them
 * again on unbind.
 */
package com.brivivo.GlobeSSA.helpandsupport;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivo.GlobeSSA.R;
import com.brivivo.GlobeSSA.customviews.FluxTextView;

public class FAQDetailsActivity_ViewBinding<T extends FAQDetailsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public FAQDetailsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or the view is of
    // another type.
    target.faqDetailsToolbar = Utils.findRequiredViewAsType(source, R.id.faq_details_toolbar, "field 'faqDetailsToolbar'", Toolbar.class);
    target.tvFaqTitle = Utils.findRequiredViewAsType(source, R.id.faq_title, "field 'tvFaqTitle'", FluxTextView.class);
    target.tvFaqBody = Utils.findRequiredViewAsType(source, R.id.faq_body, "field 'tvFaqBody'", FluxTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.faqDetailsToolbar = null;
    target.tvFaqTitle = null;
    target.tvFaqBody = null;

    this.target = null;
  }
}
