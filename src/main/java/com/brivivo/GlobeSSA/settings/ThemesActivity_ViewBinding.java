/*
 * Connects ThemesActivity to its layout. It stores the toolbar, preview, grid and Done views in
 * the activity's fields, and routes grid item clicks to onSelectTheme, Done clicks to onClickDone
 * and back-icon clicks to onBackPressed; unbind undoes all of this.
 */
package com.brivivo.GlobeSSA.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivivo.GlobeSSA.R;

public class ThemesActivity_ViewBinding<T extends ThemesActivity> implements Unbinder {
  protected T target;

  /**
   * The three views that received listeners are kept here so unbind can remove those listeners.
   */
  private View view2131624287;

  private View view2131624285;

  private View view2131624114;

  @UiThread
  public ThemesActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.toolbarThemes = Utils.findRequiredViewAsType(source, R.id.toolbar_themes, "field 'toolbarThemes'", Toolbar.class);
    target.previewContainer = Utils.findRequiredView(source, R.id.preview_container, "field 'previewContainer'");
    View view;
    // The grid is looked up once and serves both as the gridThemes field and as the source of item
    // clicks; the cast fails with an error naming the field if the view is not a GridView.
    view = Utils.findRequiredView(source, R.id.grid_themes, "field 'gridThemes' and method 'onSelectTheme'");
    target.gridThemes = Utils.castView(view, R.id.grid_themes, "field 'gridThemes'", GridView.class);
    view2131624287 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(
        AdapterView<?> p0,
        View p1,
        int p2,
        long p3
      ) {
        target.onSelectTheme(p0, p1, p2, p3);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_done, "field 'tvDone' and method 'onClickDone'");
    target.tvDone = Utils.castView(view, R.id.tv_done, "field 'tvDone'", TextView.class);
    view2131624285 = view;
    // DebouncingOnClickListener ignores clicks that arrive while an earlier click is still being
    // dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDone();
      }
    });
    // The back icon has no field; only its listener is bound.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackPressed'");
    view2131624114 = view;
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
    // Calling unbind a second time fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarThemes = null;
    target.previewContainer = null;
    target.gridThemes = null;
    target.tvDone = null;

    ((AdapterView<?>) view2131624287).setOnItemClickListener(null);
    view2131624287 = null;
    view2131624285.setOnClickListener(null);
    view2131624285 = null;
    view2131624114.setOnClickListener(null);
    view2131624114 = null;

    this.target = null;
  }
}
