/*
 * Binds AccountInfoActivity's views and click handlers from a layout root. Each bound field is
 * looked up by id and cast, and the five clickable views get DebouncingOnClickListener wrappers
 * that call the matching activity method. The clickable views are kept in fields so unbind can
 * detach their listeners. unbind nulls each bound field on the target, removes the listeners and
 * then clears target, so a second call throws.
 */
package com.brivivo.GlobeSSA.accntinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivivo.GlobeSSA.R;

public class AccountInfoActivity_ViewBinding<T extends AccountInfoActivity>implements Unbinder {
  /**
   * The activity being bound; it is null after unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove this view's click listener; the view fields below serve the
   * same purpose.
   */
  private View view2131624120;

  private View view2131624122;

  private View view2131624123;

  private View view2131624124;

  private View view2131624125;

  @UiThread
  public AccountInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view is of another
    // type, so a layout mismatch fails at bind time.
    target.toolbarAccntInfo = Utils.findRequiredViewAsType(source, R.id.toolbar_accntinfo, "field 'toolbarAccntInfo'", Toolbar.class);
    target.viewPagerAccntInfo = Utils.findRequiredViewAsType(source, R.id.pager_accntinfo, "field 'viewPagerAccntInfo'", ViewPager.class);
    target.pagerTabStrip = Utils.findRequiredViewAsType(source, R.id.pager_tabstrip_accntinfo, "field 'pagerTabStrip'", TabLayout.class);
    // This view serves both a field and a click method, so it is found once, cast separately, and
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_accntinfo_back, "field 'ivAccntInfoBack' and method 'onBackPressed'");
    target.ivAccntInfoBack = Utils.castView(view, R.id.iv_accntinfo_back, "field 'ivAccntInfoBack'", ImageView.class);
    view2131624120 = view;
    // The debouncing wrapper ignores clicks that arrive before the previous click's re-enable post
    // has run, so a quick double tap calls onBackPressed once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_accntinfo_refresh, "field 'ivAccntInfoRefresh' and method 'onClickRefreshAccountInfo'");
    target.ivAccntInfoRefresh = Utils.castView(view, R.id.iv_accntinfo_refresh, "field 'ivAccntInfoRefresh'", ImageView.class);
    view2131624122 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRefreshAccountInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_accntinfo_prepaid_edit, "field 'ivAccntInfoPrepaidEdit' and method 'onClickEdit'");
    target.ivAccntInfoPrepaidEdit = Utils.castView(view, R.id.iv_accntinfo_prepaid_edit, "field 'ivAccntInfoPrepaidEdit'", ImageView.class);
    view2131624123 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEdit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_accntinfo_cancel, "field 'tvEditCancel' and method 'cancelEdit'");
    target.tvEditCancel = Utils.castView(view, R.id.tv_accntinfo_cancel, "field 'tvEditCancel'", TextView.class);
    view2131624124 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelEdit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_accntinfo_done, "field 'tvEditDone' and method 'doneEdit'");
    target.tvEditDone = Utils.castView(view, R.id.tv_accntinfo_done, "field 'tvEditDone'", TextView.class);
    view2131624125 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doneEdit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarAccntInfo = null;
    target.viewPagerAccntInfo = null;
    target.pagerTabStrip = null;
    target.ivAccntInfoBack = null;
    target.ivAccntInfoRefresh = null;
    target.ivAccntInfoPrepaidEdit = null;
    target.tvEditCancel = null;
    target.tvEditDone = null;

    // Removing the listeners stops the views from calling into the activity after unbinding.
    view2131624120.setOnClickListener(null);
    view2131624120 = null;
    view2131624122.setOnClickListener(null);
    view2131624122 = null;
    view2131624123.setOnClickListener(null);
    view2131624123 = null;
    view2131624124.setOnClickListener(null);
    view2131624124 = null;
    view2131624125.setOnClickListener(null);
    view2131624125 = null;

    // Cleared last, so a second unbind fails the null check above.
    this.target = null;
  }
}
