/*
 * Connects a ShareALoadFragment to its layout. The constructor looks up the three input fields and
 * the two clickable views, assigning the fields and wiring click handlers to the views, and unbind
 * undoes all of it. The fragment creates this through ButterKnife.bind and calls unbind once, when
 * its view is destroyed.
 */
package com.brivivo.GlobeSSA.shareaload;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivivo.GlobeSSA.R;
import com.brivivo.GlobeSSA.customviews.FluxEditText;

public class ShareALoadFragment_ViewBinding<T extends ShareALoadFragment> implements Unbinder {
  protected T target;

  /**
   * The click views are kept so unbind can remove their listeners.
   */
  private View view2131624560;

  private View view2131624563;

  @UiThread
  public ShareALoadFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each findRequired lookup throws if its id is missing from the layout or has the wrong type.
    target.etMobtel = Utils.findRequiredViewAsType(source, R.id.et_mobtel, "field 'etMobtel'", FluxEditText.class);
    target.etAmount = Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'etAmount'", FluxEditText.class);
    target.etPin = Utils.findRequiredViewAsType(source, R.id.et_pin, "field 'etPin'", FluxEditText.class);
    view = Utils.findRequiredView(source, R.id.iv_phonebook, "method 'onClickPhonebook'");
    view2131624560 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not run the
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPhonebook();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'onClickShare'");
    view2131624563 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShare();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etMobtel = null;
    target.etAmount = null;
    target.etPin = null;

    view2131624560.setOnClickListener(null);
    view2131624560 = null;
    view2131624563.setOnClickListener(null);
    view2131624563 = null;

    this.target = null;
  }
}
