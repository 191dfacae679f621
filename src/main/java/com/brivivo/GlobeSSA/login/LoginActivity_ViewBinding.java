/*
 * Connects LoginActivity's annotated fields and click handlers to the views under a given root.
 * The constructor finds each required view, casts it into the target's field, and wires the clear
 * and submit views to clearMobtelText and registerMobileNumber. unbind reverses all of this and
 * may run only once.
 */
package com.brivivo.GlobeSSA.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivivo.GlobeSSA.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listeners.
   */
  private View view2131624156;

  private View view2131624157;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.login_clear_text, "field 'ivClearText' and method 'clearMobtelText'");
    target.ivClearText = Utils.castView(view, R.id.login_clear_text, "field 'ivClearText'", ImageView.class);
    view2131624156 = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so
    // one quick double tap cannot submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearMobtelText();
      }
    });
    target.etMobtelInput = Utils.findRequiredViewAsType(source, R.id.login_mobtel, "field 'etMobtelInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_submit_mobtel, "field 'tvLoginSubmit' and method 'registerMobileNumber'");
    target.tvLoginSubmit = Utils.castView(view, R.id.login_submit_mobtel, "field 'tvLoginSubmit'", TextView.class);
    view2131624157 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.registerMobileNumber();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivClearText = null;
    target.etMobtelInput = null;
    target.tvLoginSubmit = null;

    view2131624156.setOnClickListener(null);
    view2131624156 = null;
    view2131624157.setOnClickListener(null);
    view2131624157 = null;

    this.target = null;
  }
}
