/*
 * Wires the help fragment's four container views to its fields and click handlers; ButterKnife
 * finds this class by name when the fragment calls bind. The constructor finds each view, stores
 * it in the fragment and in a private field here, and attaches a listener that forwards clicks to
 * the matching fragment method. unbind then uses those private references to detach the listeners,
 * after nulling the fragment's fields, and finally drops the target.
 */
package com.brivivo.GlobeSSA.helpandsupport;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivivo.GlobeSSA.R;

public class HelpAndSupportFragment_ViewBinding<T extends HelpAndSupportFragment> implements Unbinder {
  protected T target;

  private View view2131624422;

  private View view2131624424;

  private View view2131624426;

  private View view2131624430;

  @UiThread
  public HelpAndSupportFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the inflated layout lacks this id. The quoted text names the
    // field and method so that error points at what needed the view.
    view = Utils.findRequiredView(source, R.id.faqs_container, "field 'faqs' and method 'displayFaqs'");
    target.faqs = view;
    view2131624422 = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.displayFaqs();
      }
    });
    view = Utils.findRequiredView(source, R.id.contactform_container, "field 'contactForm' and method 'displayContactForm'");
    target.contactForm = view;
    view2131624424 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.displayContactForm();
      }
    });
    view = Utils.findRequiredView(source, R.id.twitter_container, "field 'twitter' and method 'tweet'");
    target.twitter = view;
    view2131624426 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tweet();
      }
    });
    view = Utils.findRequiredView(source, R.id.hotline_container, "field 'hotline' and method 'callHotline'");
    target.hotline = view;
    view2131624430 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callHotline();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws, so each bind must be matched by
    // exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.faqs = null;
    target.contactForm = null;
    target.twitter = null;
    target.hotline = null;

    view2131624422.setOnClickListener(null);
    view2131624422 = null;
    view2131624424.setOnClickListener(null);
    view2131624424 = null;
    view2131624426.setOnClickListener(null);
    view2131624426 = null;
    view2131624430.setOnClickListener(null);
    view2131624430 = null;

    // Clearing the target last releases the fragment and marks this binding as cleared for the
    // check at the top of unbind.
    this.target = null;
  }
}
