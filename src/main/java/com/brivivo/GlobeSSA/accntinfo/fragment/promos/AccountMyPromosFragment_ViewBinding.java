/*
 * Binds the views of AccountMyPromosFragment's layout to its fields and three click handlers, and
 * reverses both on unbind. Each view with a handler is found once, cast when the fragment also
 * keeps it in a field, and held in a private field so unbind can clear its listener.
 */
package com.brivivo.GlobeSSA.accntinfo.fragment.promos;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivivo.GlobeSSA.R;

public class AccountMyPromosFragment_ViewBinding<T extends AccountMyPromosFragment> implements Unbinder {
  protected T target;

  private View view2131624434;

  private View view2131624437;

  private View view2131624435;

  @UiThread
  public AccountMyPromosFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.promosLayout = Utils.findRequiredViewAsType(source, R.id.promos_layout, "field 'promosLayout'", LinearLayout.class);
    target.noPromosView = Utils.findRequiredView(source, R.id.no_promo_container, "field 'noPromosView'");
    view = Utils.findRequiredView(source, R.id.tv_subscribe_to_promos, "field 'tvSubscribeToPromos' and method 'onClickSubscribePromos'");
    target.tvSubscribeToPromos = Utils.castView(view, R.id.tv_subscribe_to_promos, "field 'tvSubscribeToPromos'", TextView.class);
    view2131624434 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickSubscribePromos();
      }
    });
    target.failedPromosView = Utils.findRequiredView(source, R.id.failed_to_load_promos_container, "field 'failedPromosView'");
    view = Utils.findRequiredView(source, R.id.tv_try_again, "field 'tvTryAgain' and method 'onClickTryAgain'");
    target.tvTryAgain = Utils.castView(view, R.id.tv_try_again, "field 'tvTryAgain'", TextView.class);
    view2131624437 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickTryAgain();
      }
    });
    // Looked up without a cast because the fragment has no field for this view; it must still be
    // present in the layout, or the lookup throws.
    view = Utils.findRequiredView(source, R.id.tv_gosakto_spiel, "method 'onClickGoSakto'");
    view2131624435 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickGoSakto();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind, since the first one ends by setting the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.promosLayout = null;
    target.noPromosView = null;
    target.tvSubscribeToPromos = null;
    target.failedPromosView = null;
    target.tvTryAgain = null;

    // Listener removal covers all three clickable views, including the dial-code view that has no
    // fragment field.
    view2131624434.setOnClickListener(null);
    view2131624434 = null;
    view2131624437.setOnClickListener(null);
    view2131624437 = null;
    view2131624435.setOnClickListener(null);
    view2131624435 = null;

    this.target = null;
  }
}
