/*
 * Connects VerificationActivity to its layout. It looks up the resend label, pin entry and back
 * icon in the source view and stores the first two in the activity's fields. Clicks on the resend
 * label and the back icon are routed to resendCode and onBackPressed. The two clickable views are
 * kept so that unbind can detach their listeners.
 */
package com.brivivo.GlobeSSA.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivivo.GlobeSSA.R;
import com.brivivo.GlobeSSA.customviews.FluxTextView;

import me.philio.pinentry.PinEntryView;

public class VerificationActivity_ViewBinding<T extends VerificationActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks the bindings as released.
   */
  protected T target;

  private View view2131624289;

  private View view2131624114;

  @UiThread
  public VerificationActivity_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.resend_verif, "field 'resendCode' and method 'resendCode'");
    target.resendCode = Utils.castView(view, R.id.resend_verif, "field 'resendCode'", FluxTextView.class);
    view2131624289 = view;
    // Clicks go through ButterKnife's debouncing listener rather than straight to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resendCode();
      }
    });
    target.pinEntryView = Utils.findRequiredViewAsType(source, R.id.pin_entry, "field 'pinEntryView'", PinEntryView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackPressed'");
    view2131624114 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.resendCode = null;
    target.pinEntryView = null;

    view2131624289.setOnClickListener(null);
    view2131624289 = null;
    view2131624114.setOnClickListener(null);
    view2131624114 = null;

    this.target = null;
  }
}
