/*
 * Connects each annotated field of SetPinActivity to its view inside a given source view, attaches
 * click listeners that call the activity's handlers, and undoes all of it in unbind. The
 * constructor looks up every view by id and checks that it exists and has the declared type. For
 * the five clickable views it also keeps the view in its own field so the listener can be removed
 * later. unbind may be called at most once, after which the activity's view fields are null.
 */
package com.brivivo.GlobeSSA.settings.pin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivivo.GlobeSSA.R;

/**
 * Generic over T so the same binding works for SetPinActivity subclasses; target is the activity
 * whose fields are filled.
 */
public class SetPinActivity_ViewBinding<T extends SetPinActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the skip link's listener; the four fields below do the same for
   * the back arrow, stepper minus, stepper plus and save button.
   */
  private View view2131624272;

  private View view2131624114;

  private View view2131624267;

  private View view2131624268;

  private View view2131624271;

  /**
   * Must run on the UI thread; a required id that is absent or of the wrong class makes the lookup
   * throw, with the quoted field and method names in the message.
   */
  @UiThread
  public SetPinActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbarSetMyPin = Utils.findRequiredViewAsType(source, R.id.toolbar_setmypin, "field 'toolbarSetMyPin'", Toolbar.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    // Each clickable view is found once, cast for the field, stored, and given a listener, in that
    // order.
    view = Utils.findRequiredView(source, R.id.tv_skip_step, "field 'tvSkipStep' and method 'goToDashboard'");
    target.tvSkipStep = Utils.castView(view, R.id.tv_skip_step, "field 'tvSkipStep'", TextView.class);
    view2131624272 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not start the dashboard twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToDashboard();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onBackPressed'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131624114 = view;
    // Routing the back arrow to onBackPressed gives it the same exit path as the back key,
    // including the animation in finish.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
    target.tvPinNote = Utils.findRequiredViewAsType(source, R.id.tv_setpin_note, "field 'tvPinNote'", TextView.class);
    target.tvPinLabelEnter = Utils.findRequiredViewAsType(source, R.id.tv_pin_label_enter, "field 'tvPinLabelEnter'", TextView.class);
    target.etPinEnter = Utils.findRequiredViewAsType(source, R.id.et_pin_enter, "field 'etPinEnter'", EditText.class);
    target.tvPinLabelReenter = Utils.findRequiredViewAsType(source, R.id.tv_pin_label_reenter, "field 'tvPinLabelReenter'", TextView.class);
    target.etPinVerify = Utils.findRequiredViewAsType(source, R.id.et_pin_verify, "field 'etPinVerify'", EditText.class);
    target.tvAutoLockLbl = Utils.findRequiredViewAsType(source, R.id.tv_autolock_lbl, "field 'tvAutoLockLbl'", TextView.class);
    target.tvStepperField = Utils.findRequiredViewAsType(source, R.id.tv_stepper_field, "field 'tvStepperField'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_stepper_dec, "field 'ivStepperDec' and method 'onClickStepperDecrease'");
    target.ivStepperDec = Utils.castView(view, R.id.iv_stepper_dec, "field 'ivStepperDec'", ImageView.class);
    view2131624267 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickStepperDecrease();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_stepper_inc, "field 'ivStepperInc' and method 'onClickStepperIncrease'");
    target.ivStepperInc = Utils.castView(view, R.id.iv_stepper_inc, "field 'ivStepperInc'", ImageView.class);
    view2131624268 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickStepperIncrease();
      }
    });
    target.tvEmailNote = Utils.findRequiredViewAsType(source, R.id.tv_email_note, "field 'tvEmailNote'", TextView.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_savepin, "field 'tvSavePin' and method 'savePin'");
    target.tvSavePin = Utils.castView(view, R.id.tv_savepin, "field 'tvSavePin'", TextView.class);
    view2131624271 = view;
    // A debounced save keeps one tap from writing the PIN and navigating twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.savePin();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of dereferencing the already cleared view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to its views.
    target.toolbarSetMyPin = null;
    target.tvToolbarTitle = null;
    target.tvSkipStep = null;
    target.ivBack = null;
    target.tvPinNote = null;
    target.tvPinLabelEnter = null;
    target.etPinEnter = null;
    target.tvPinLabelReenter = null;
    target.etPinVerify = null;
    target.tvAutoLockLbl = null;
    target.tvStepperField = null;
    target.ivStepperDec = null;
    target.ivStepperInc = null;
    target.tvEmailNote = null;
    target.etEmail = null;
    target.tvSavePin = null;

    // Listeners are removed before the references are dropped, since each anonymous listener holds
    // the target activity.
    view2131624272.setOnClickListener(null);
    view2131624272 = null;
    view2131624114.setOnClickListener(null);
    view2131624114 = null;
    view2131624267.setOnClickListener(null);
    view2131624267 = null;
    view2131624268.setOnClickListener(null);
    view2131624268 = null;
    view2131624271.setOnClickListener(null);
    view2131624271 = null;

    // Clearing target marks the binding as spent for the check at the top of unbind.
    this.target = null;
  }
}
