/*
 * Binds SettingsFragment's layout. The constructor fills eleven view fields and attaches seven
 * listeners: one checked-change listener on the PIN switch and six debounced click listeners that
 * call the fragment's click handlers. Each view with a listener is also kept in a private field so
 * unbind can detach exactly those listeners after nulling the fragment's fields. unbind runs once
 * per binding; the target is nulled last, so a second call throws IllegalStateException.
 */
package com.brivivo.GlobeSSA.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivivo.GlobeSSA.R;

public class SettingsFragment_ViewBinding<T extends SettingsFragment> implements Unbinder {
  /**
   * Null after unbind; it is also the guard that rejects a second unbind.
   */
  protected T target;

  private View view2131624547;

  private View view2131624548;

  private View view2131624550;

  private View view2131624553;

  private View view2131624555;

  private View view2131624556;

  private View view2131624557;

  @UiThread
  public SettingsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the listener; castView then checks the type and fails
    // at bind time if the layout uses a different widget.
    view = Utils.findRequiredView(source, R.id.pin_switch, "field 'pinSwitch' and method 'onPinCheckedChanged'");
    target.pinSwitch = Utils.castView(view, R.id.pin_switch, "field 'pinSwitch'", Switch.class);
    view2131624547 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onPinCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_settings_change_code, "field 'tvSettingsChangeCode' and method 'onClickChangePin'");
    target.tvSettingsChangeCode = Utils.castView(view, R.id.tv_settings_change_code, "field 'tvSettingsChangeCode'", TextView.class);
    view2131624548 = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a double tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChangePin();
      }
    });
    target.ivChangeCodeDivider = Utils.findRequiredViewAsType(source, R.id.iv_change_code_separator, "field 'ivChangeCodeDivider'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.theme_container, "field 'themeContainer' and method 'onClickThemes'");
    // Assigned without a cast because the field is a plain View.
    target.themeContainer = view;
    view2131624550 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickThemes();
      }
    });
    // Bindings that only fill a field, like this one, get no listener and no private copy.
    target.tvSettingsTheme = Utils.findRequiredViewAsType(source, R.id.tv_settings_theme, "field 'tvSettingsTheme'", TextView.class);
    target.ivThemeHint = Utils.findRequiredViewAsType(source, R.id.iv_theme_hint, "field 'ivThemeHint'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_about_page, "field 'tvAboutPage' and method 'onClickAbout'");
    target.tvAboutPage = Utils.castView(view, R.id.tv_about_page, "field 'tvAboutPage'", TextView.class);
    view2131624553 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAbout();
      }
    });
    // Bound here but shown or hidden by the fragment's PIN toggling, not by the about click.
    target.ivAboutDivider = Utils.findRequiredViewAsType(source, R.id.iv_about_separator, "field 'ivAboutDivider'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_lock_app, "field 'tvLockApp' and method 'onClickLockApp'");
    target.tvLockApp = Utils.castView(view, R.id.tv_lock_app, "field 'tvLockApp'", TextView.class);
    view2131624555 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLockApp();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fb, "field 'ivFb' and method 'onClickFb'");
    target.ivFb = Utils.castView(view, R.id.iv_fb, "field 'ivFb'", ImageView.class);
    view2131624556 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFb();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tw, "field 'ivTwitter' and method 'onClickTwitter'");
    target.ivTwitter = Utils.castView(view, R.id.iv_tw, "field 'ivTwitter'", ImageView.class);
    view2131624557 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTwitter();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pinSwitch = null;
    target.tvSettingsChangeCode = null;
    target.ivChangeCodeDivider = null;
    target.themeContainer = null;
    target.tvSettingsTheme = null;
    target.ivThemeHint = null;
    target.tvAboutPage = null;
    target.ivAboutDivider = null;
    target.tvLockApp = null;
    target.ivFb = null;
    target.ivTwitter = null;

    ((CompoundButton) view2131624547).setOnCheckedChangeListener(null);
    view2131624547 = null;
    view2131624548.setOnClickListener(null);
    view2131624548 = null;
    view2131624550.setOnClickListener(null);
    view2131624550 = null;
    view2131624553.setOnClickListener(null);
    view2131624553 = null;
    view2131624555.setOnClickListener(null);
    view2131624555 = null;
    view2131624556.setOnClickListener(null);
    view2131624556 = null;
    view2131624557.setOnClickListener(null);
    view2131624557 = null;

    // Nulled last; from here on any further unbind call fails at the guard.
    this.target = null;
  }
}
