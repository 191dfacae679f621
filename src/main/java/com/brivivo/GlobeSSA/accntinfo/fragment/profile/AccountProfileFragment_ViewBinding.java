/*
 * Binds the views of an account profile layout into the fields of an AccountProfileFragment and
 * routes five taps to the fragment's handler methods, then undoes both on unbind. The constructor
 * looks up each view by resource id inside the given source view, and ButterKnife's lookup helpers
 * throw when a required view is missing or has the wrong type. Views that also carry a click
 * handler are kept in the private view fields, so unbind can detach their listeners after it has
 * nulled the fragment's fields. The constructor is marked for the UI thread, and unbind works only
 * once per binding.
 */
package com.brivivo.GlobeSSA.accntinfo.fragment.profile;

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

public class AccountProfileFragment_ViewBinding<T extends AccountProfileFragment> implements Unbinder {
  /**
   * Fragment the views are bound into; unbind sets it to null, which is how a second unbind call
   * is detected.
   */
  protected T target;

  /**
   * Each of the five view fields keeps one clickable view only so that unbind can remove its click
   * listener; views without a handler are not kept here.
   */
  private View view2131624444;

  private View view2131624445;

  private View view2131624450;

  private View view2131624457;

  private View view2131624470;

  @UiThread
  public AccountProfileFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for every view that needs both a field and a listener: it is found once, cast for the
    // field, stored in a view field, and then given its listener.
    View view;
    target.ivProfImg = Utils.findRequiredViewAsType(source, R.id.iv_prof_img, "field 'ivProfImg'", ImageView.class);
    // Found as a plain View first because the same instance serves both the ivChangeProf field and
    // the click handler; castView then checks that it is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_change_prof, "field 'ivChangeProf' and method 'onClickChangeProfilePic'");
    target.ivChangeProf = Utils.castView(view, R.id.iv_change_prof, "field 'ivChangeProf'", ImageView.class);
    view2131624444 = view;
    // A DebouncingOnClickListener ignores further taps on any debounced view until a re-enable
    // posted to the main thread has run, so a quick double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Only this handler receives the tapped view; the other four handlers take no arguments.
        target.onClickChangeProfilePic(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_edit_prof, "field 'ivEditProf' and method 'onClickEdit'");
    target.ivEditProf = Utils.castView(view, R.id.iv_edit_prof, "field 'ivEditProf'", ImageView.class);
    view2131624445 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickEdit();
      }
    });
    target.tvAlias = Utils.findRequiredViewAsType(source, R.id.tv_alias, "field 'tvAlias'", TextView.class);
    // Container views are bound without a type check, so any View subclass in the layout is
    // accepted.
    target.editAliasContainer = Utils.findRequiredView(source, R.id.edit_alias_container, "field 'editAliasContainer'");
    target.etAlias = Utils.findRequiredViewAsType(source, R.id.et_alias, "field 'etAlias'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clear_alias, "field 'ivClearAlias' and method 'clearAlias'");
    target.ivClearAlias = Utils.castView(view, R.id.iv_clear_alias, "field 'ivClearAlias'", ImageView.class);
    view2131624450 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clearAlias();
      }
    });
    target.tvMobtel = Utils.findRequiredViewAsType(source, R.id.tv_mobtel, "field 'tvMobtel'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.editNameContainer = Utils.findRequiredView(source, R.id.edit_name_container, "field 'editNameContainer'");
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clear_name, "field 'ivClearName' and method 'clearName'");
    target.ivClearName = Utils.castView(view, R.id.iv_clear_name, "field 'ivClearName'", ImageView.class);
    view2131624457 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clearName();
      }
    });
    target.accntInfoContainer = Utils.findRequiredView(source, R.id.accntinfo_container, "field 'accntInfoContainer'");
    target.tvAccntNum = Utils.findRequiredViewAsType(source, R.id.tv_accntnum, "field 'tvAccntNum'", TextView.class);
    target.tvCutOff = Utils.findRequiredViewAsType(source, R.id.tv_cutoff, "field 'tvCutOff'", TextView.class);
    target.tvNextBilling = Utils.findRequiredViewAsType(source, R.id.tv_nextbilling, "field 'tvNextBilling'", TextView.class);
    target.tvContractDuration = Utils.findRequiredViewAsType(source, R.id.tv_contractdur, "field 'tvContractDuration'", TextView.class);
    target.tvContractExpiry = Utils.findRequiredViewAsType(source, R.id.tv_contractexp, "field 'tvContractExpiry'", TextView.class);
    target.tvEmailLbl = Utils.findRequiredViewAsType(source, R.id.tv_email_lbl, "field 'tvEmailLbl'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    target.addressContainer = Utils.findRequiredView(source, R.id.address_container, "field 'addressContainer'");
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvChangeBillingAddr = Utils.findRequiredViewAsType(source, R.id.tv_change_billing_address, "field 'tvChangeBillingAddr'", TextView.class);
    // The id tv_delete_accnt is bound to the field tvDelete; field names do not have to match ids.
    view = Utils.findRequiredView(source, R.id.tv_delete_accnt, "field 'tvDelete' and method 'showDeletePrompt'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete_accnt, "field 'tvDelete'", TextView.class);
    view2131624470 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.showDeletePrompt();
      }
    });
    target.planInfoContainer = Utils.findRequiredView(source, R.id.plan_info_container, "field 'planInfoContainer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a second call throws here instead of reaching
    // the view fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After these assignments the fragment no longer holds any view from the old hierarchy.
    target.ivProfImg = null;
    target.ivChangeProf = null;
    target.ivEditProf = null;
    target.tvAlias = null;
    target.editAliasContainer = null;
    target.etAlias = null;
    target.ivClearAlias = null;
    target.tvMobtel = null;
    target.tvName = null;
    target.editNameContainer = null;
    target.etName = null;
    target.ivClearName = null;
    target.accntInfoContainer = null;
    target.tvAccntNum = null;
    target.tvCutOff = null;
    target.tvNextBilling = null;
    target.tvContractDuration = null;
    target.tvContractExpiry = null;
    target.tvEmailLbl = null;
    target.tvEmail = null;
    target.etEmail = null;
    target.addressContainer = null;
    target.tvAddress = null;
    target.tvChangeBillingAddr = null;
    target.tvDelete = null;
    target.planInfoContainer = null;

    // Clearing the listeners stops the views from holding anonymous listeners that reference the
    // fragment.
    view2131624444.setOnClickListener(null);
    view2131624444 = null;
    view2131624445.setOnClickListener(null);
    view2131624445 = null;
    view2131624450.setOnClickListener(null);
    view2131624450 = null;
    view2131624457.setOnClickListener(null);
    view2131624457 = null;
    view2131624470.setOnClickListener(null);
    view2131624470 = null;

    // Cleared last; this is what the null check above uses to mark the binding as spent.
    this.target = null;
  }
}
