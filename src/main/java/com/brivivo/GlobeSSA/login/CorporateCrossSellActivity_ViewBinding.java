/*
 * Connects CorporateCrossSellActivity's annotated view fields and click methods to the views under
 * a given layout root, and clears them again on unbind. The constructor looks up each required
 * view by id, fills five fields and attaches click listeners that forward to onClickCorporate and
 * onClickRedirect. The two clickable views are kept so that unbind can detach their listeners.
 * unbind works once, since it clears target at the end.
 */
package com.brivivo.GlobeSSA.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivivo.GlobeSSA.R;

public class CorporateCrossSellActivity_ViewBinding<T extends CorporateCrossSellActivity> implements Unbinder {
  protected T target;

  private View viewCorporate;
  private View viewCorporateRedirect;

  @UiThread
  public CorporateCrossSellActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type, and the
    // description string names the field in that error.
    target.ivAppBg = Utils.findRequiredViewAsType(source, R.id.app_bg, "field 'ivAppBg'", ImageView.class);
    target.ivAppIcon = Utils.findRequiredViewAsType(source, R.id.app_icon, "field 'ivAppIcon'", ImageView.class);
    target.tvAppName = Utils.findRequiredViewAsType(source, R.id.app_name, "field 'tvAppName'", TextView.class);
    target.tvAppDesc = Utils.findRequiredViewAsType(source, R.id.app_desc, "field 'tvAppDesc'", TextView.class);
    target.tvAppAction = Utils.findRequiredViewAsType(source, R.id.app_action, "field 'tvAppAction'", TextView.class);

    viewCorporate = Utils.findRequiredView(source, R.id.view_corporate, "method 'onClickCorporate'");
    // DebouncingOnClickListener ignores rapid repeat taps, so one quick double tap does not run
    // the handler twice.
    viewCorporate.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCorporate();
      }
    });

    viewCorporateRedirect = Utils.findRequiredView(source, R.id.tv_corporate_redirect, "method 'onClickRedirect'");
    viewCorporateRedirect.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRedirect();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here rather than writing to an already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivAppBg = null;
    target.ivAppIcon = null;
    target.tvAppName = null;
    target.tvAppDesc = null;
    target.tvAppAction = null;

    // Listeners are removed before the references are dropped so the views no longer hold these
    // anonymous listeners, which keep a reference to target.
    viewCorporate.setOnClickListener(null);
    viewCorporate = null;

    viewCorporateRedirect.setOnClickListener(null);
    viewCorporateRedirect = null;

    this.target = null;
  }
}
