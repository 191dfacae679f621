/*
 * Connects PinInputActivity to its layout. It stores the themed background, digit group and four
 * dot images in the activity's fields, and gives each of the ten number buttons, the delete icon
 * and the reset link a click listener that calls the matching activity method. Each view with a
 * listener is kept, so unbind can detach the listener and drop the reference after clearing the
 * fields.
 */
package com.brivivo.GlobeSSA.settings.pin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivivo.GlobeSSA.R;

public class PinInputActivity_ViewBinding<T extends PinInputActivity> implements Unbinder {
  protected T target;

  /**
   * One field per view with a listener, in the order the listeners are set: ten number buttons,
   * then delete, then reset.
   */
  private View view2131624212;

  private View view2131624213;

  private View view2131624214;

  private View view2131624215;

  private View view2131624216;

  private View view2131624217;

  private View view2131624218;

  private View view2131624219;

  private View view2131624220;

  private View view2131624221;

  private View view2131624222;

  private View view2131624223;

  @UiThread
  public PinInputActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // pinBgTheme and pinGroup are plain View lookups with no cast, since the activity fields are
    // typed View.
    target.pinBgTheme = Utils.findRequiredView(source, R.id.pin_input_theme, "field 'pinBgTheme'");
    target.pinGroup = Utils.findRequiredView(source, R.id.pin_group, "field 'pinGroup'");
    // Each dot lookup fails with an error naming the field if the id is missing or the view is not
    // an ImageView.
    target.ivCode1 = Utils.findRequiredViewAsType(source, R.id.iv_c1, "field 'ivCode1'", ImageView.class);
    target.ivCode2 = Utils.findRequiredViewAsType(source, R.id.iv_c2, "field 'ivCode2'", ImageView.class);
    target.ivCode3 = Utils.findRequiredViewAsType(source, R.id.iv_c3, "field 'ivCode3'", ImageView.class);
    target.ivCode4 = Utils.findRequiredViewAsType(source, R.id.iv_c4, "field 'ivCode4'", ImageView.class);
    View view;
    // The number buttons have no fields; they are found only to attach listeners.
    view = Utils.findRequiredView(source, R.id.btn_1, "method 'onClickNumberButton'");
    view2131624212 = view;
    // DebouncingOnClickListener ignores clicks that arrive while an earlier click is still being
    // dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked button, passed on so onClickNumberButton can read its label.
        target.onClickNumberButton(p0);
      }
    });
    // Buttons two to nine and zero are wired the same way, each to the same handler.
    view = Utils.findRequiredView(source, R.id.btn_2, "method 'onClickNumberButton'");
    view2131624213 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNumberButton(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_3, "method 'onClickNumberButton'");
    view2131624214 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNumberButton(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_4, "method 'onClickNumberButton'");
    view2131624215 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNumberButton(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_5, "method 'onClickNumberButton'");
    view2131624216 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNumberButton(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_6, "method 'onClickNumberButton'");
    view2131624217 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNumberButton(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_7, "method 'onClickNumberButton'");
    view2131624218 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNumberButton(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_8, "method 'onClickNumberButton'");
    view2131624219 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNumberButton(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_9, "method 'onClickNumberButton'");
    view2131624220 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNumberButton(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_0, "method 'onClickNumberButton'");
    view2131624221 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNumberButton(p0);
      }
    });
    // The delete icon is wired to onClickDel without passing the view.
    view = Utils.findRequiredView(source, R.id.iv_btn_del, "method 'onClickDel'");
    view2131624222 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDel();
      }
    });
    // The reset link calls onClickResetPin, which opens the confirmation dialog.
    view = Utils.findRequiredView(source, R.id.tv_reset_pin, "method 'onClickResetPin'");
    view2131624223 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickResetPin();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind can run only once; a second call fails here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are cleared first, then each listener is removed and its view reference dropped.
    target.pinBgTheme = null;
    target.pinGroup = null;
    target.ivCode1 = null;
    target.ivCode2 = null;
    target.ivCode3 = null;
    target.ivCode4 = null;

    // Listeners are removed in the same order they were set in the constructor.
    view2131624212.setOnClickListener(null);
    view2131624212 = null;
    view2131624213.setOnClickListener(null);
    view2131624213 = null;
    view2131624214.setOnClickListener(null);
    view2131624214 = null;
    view2131624215.setOnClickListener(null);
    view2131624215 = null;
    view2131624216.setOnClickListener(null);
    view2131624216 = null;
    view2131624217.setOnClickListener(null);
    view2131624217 = null;
    view2131624218.setOnClickListener(null);
    view2131624218 = null;
    view2131624219.setOnClickListener(null);
    view2131624219 = null;
    view2131624220.setOnClickListener(null);
    view2131624220 = null;
    view2131624221.setOnClickListener(null);
    view2131624221 = null;
    view2131624222.setOnClickListener(null);
    view2131624222 = null;
    view2131624223.setOnClickListener(null);
    view2131624223 = null;

    // Clearing target last is what makes a second unbind fail at the null check.
    this.target = null;
  }
}
