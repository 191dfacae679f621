/*
 * Looks up the color swatch and selection-mark image views in one inflated theme item and stores
 * them on the ThemeViewHolder; unbind clears both fields and then the held target.
 */
package com.brivivo.GlobeSSA.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivo.GlobeSSA.R;

public class ThemesActivity$ThemesColorAdapter$ThemeViewHolder_ViewBinding<T extends ThemesActivity.ThemesColorAdapter.ThemeViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ThemesActivity$ThemesColorAdapter$ThemeViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the item layout lacks the id or the view
    // is not an ImageView.
    target.ivColor = Utils.findRequiredViewAsType(source, R.id.iv_color, "field 'ivColor'", ImageView.class);
    target.ivColorSelect = Utils.findRequiredViewAsType(source, R.id.iv_color_select, "field 'ivColorSelect'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivColor = null;
    target.ivColorSelect = null;

    this.target = null;
  }
}
