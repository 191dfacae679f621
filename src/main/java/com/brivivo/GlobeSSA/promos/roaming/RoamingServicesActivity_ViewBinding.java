/*
 * Connects RoamingServicesActivity to its layout. The constructor fills every bound view field and
 * attaches click listeners for the start-date field, the two day-count icons, the proceed button
 * and the back icon. unbind nulls those fields and detaches the listeners. A view that is both a
 * field and a click target is looked up once, kept in a private field, and cast to the field's
 * type. Binding must come after the layout is set, because each lookup searches source for ids
 * from that layout.
 */
package com.brivivo.GlobeSSA.promos.roaming;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivivo.GlobeSSA.R;
import com.brivivo.GlobeSSA.customviews.FluxTextView;

public class RoamingServicesActivity_ViewBinding<T extends RoamingServicesActivity> implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  protected T target;

  /**
   * Each of these five fields holds a clicked view, so unbind can remove its listener after the
   * target's own fields are nulled. ivBackView has no matching target field at all.
   */
  private View etRoamingStartDateView;

  private View ivRoamingValueSubtractView;

  private View ivRoamingValueAddView;

  private View tvRoamingSubscribeBtnView;

  private View ivBackView;

  @UiThread
  public RoamingServicesActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Plain fields use findRequiredViewAsType. It throws at bind time, with the quoted
    // description, if the id is missing or the view has another type.
    target.toolbarRoamingServices = Utils.findRequiredViewAsType(source, R.id.toolbar_roaming_services, "field 'toolbarRoamingServices'", Toolbar.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.progBarRoamingServices = Utils.findRequiredViewAsType(source, R.id.progbar_roaming_services, "field 'progBarRoamingServices'", ProgressBar.class);
    target.svRoamingPreSubs = Utils.findRequiredViewAsType(source, R.id.sv_roaming_pre_subs, "field 'svRoamingPreSubs'", ScrollView.class);
    target.roamingPreSubsContainer = Utils.findRequiredView(source, R.id.roaming_pre_subs_selectopt_container, "field 'roamingPreSubsContainer'");
    target.tvRoamingSelectOpt = Utils.findRequiredViewAsType(source, R.id.tv_roaming_pre_subs_selectopt, "field 'tvRoamingSelectOpt'", FluxTextView.class);
    target.rbGroupRoamingSelectOpt = Utils.findRequiredViewAsType(source, R.id.rbgroup_roaming_pre_subscribe_selectopt, "field 'rbGroupRoamingSelectOpt'", RadioGroup.class);
    target.rbActivate = Utils.findRequiredViewAsType(source, R.id.rb_activate, "field 'rbActivate'", RadioButton.class);
    target.rbCheckStatus = Utils.findRequiredViewAsType(source, R.id.rb_check_status, "field 'rbCheckStatus'", RadioButton.class);
    target.roamingSubsNumDaysContainer = Utils.findRequiredView(source, R.id.roaming_pre_subs_nodays_container, "field 'roamingSubsNumDaysContainer'");
    target.tvRoamingStartDate = Utils.findRequiredViewAsType(source, R.id.tv_roaming_pre_subs_startdate, "field 'tvRoamingStartDate'", FluxTextView.class);
    // One lookup serves both the field and the click listener. The description names both, so a
    // missing id reports everything that depended on it.
    view = Utils.findRequiredView(source, R.id.et_roaming_pre_subs_startdate, "field 'etRoamingStartDate' and method 'showDateDialogFragment'");
    // castView narrows the shared view to EditText and throws if the layout uses another widget
    // under this id.
    target.etRoamingStartDate = Utils.castView(view, R.id.et_roaming_pre_subs_startdate, "field 'etRoamingStartDate'", EditText.class);
    etRoamingStartDateView = view;
    // The debouncing listener drops a tap that arrives before the previous one has been handled,
    // so quick repeat taps do not each open a date dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDateDialogFragment();
      }
    });
    target.tvRoamingSubsNumDays = Utils.findRequiredViewAsType(source, R.id.tv_roaming_pre_subs_nodays, "field 'tvRoamingSubsNumDays'", FluxTextView.class);
    target.tvRoamingSubsNumDaysValue = Utils.findRequiredViewAsType(source, R.id.tv_roaming_pre_subs_nodays_value, "field 'tvRoamingSubsNumDaysValue'", FluxTextView.class);
    view = Utils.findRequiredView(source, R.id.iv_roaming_pre_subs_nodays_value_subtract, "field 'ivRoamingValueSubtract' and method 'subtractNoOfDaysValue'");
    target.ivRoamingValueSubtract = Utils.castView(view, R.id.iv_roaming_pre_subs_nodays_value_subtract, "field 'ivRoamingValueSubtract'", ImageView.class);
    ivRoamingValueSubtractView = view;
    // Taps go straight to the activity's handler, which enforces the 1..90 limit; no bounds are
    // checked here.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.subtractNoOfDaysValue();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_roaming_pre_subs_nodays_value_add, "field 'ivRoamingValueAdd' and method 'addNoOfDaysValue'");
    target.ivRoamingValueAdd = Utils.castView(view, R.id.iv_roaming_pre_subs_nodays_value_add, "field 'ivRoamingValueAdd'", ImageView.class);
    ivRoamingValueAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addNoOfDaysValue();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_roaming_pre_subs_subscribe_btn, "field 'tvRoamingSubscribeBtn' and method 'onProceedClicked'");
    target.tvRoamingSubscribeBtn = Utils.castView(view, R.id.tv_roaming_pre_subs_subscribe_btn, "field 'tvRoamingSubscribeBtn'", FluxTextView.class);
    tvRoamingSubscribeBtnView = view;
    // Proceed leads to a confirmation dialog or the SMS composer, so debouncing it keeps quick
    // repeat taps from opening duplicates.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProceedClicked();
      }
    });
    // Only a listener is attached here, because the activity declares no field for the back icon.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackPressed'");
    ivBackView = view;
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
    // A second call throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields releases the activity's views. Any use of them after unbind finds null.
    target.toolbarRoamingServices = null;
    target.tvToolbarTitle = null;
    target.progBarRoamingServices = null;
    target.svRoamingPreSubs = null;
    target.roamingPreSubsContainer = null;
    target.tvRoamingSelectOpt = null;
    target.rbGroupRoamingSelectOpt = null;
    target.rbActivate = null;
    target.rbCheckStatus = null;
    target.roamingSubsNumDaysContainer = null;
    target.tvRoamingStartDate = null;
    target.etRoamingStartDate = null;
    target.tvRoamingSubsNumDays = null;
    target.tvRoamingSubsNumDaysValue = null;
    target.ivRoamingValueSubtract = null;
    target.ivRoamingValueAdd = null;
    target.tvRoamingSubscribeBtn = null;

    // Listeners are detached through the saved views, because the target's fields were nulled
    // above and the back icon never had one.
    etRoamingStartDateView.setOnClickListener(null);
    etRoamingStartDateView = null;
    ivRoamingValueSubtractView.setOnClickListener(null);
    ivRoamingValueSubtractView = null;
    ivRoamingValueAddView.setOnClickListener(null);
    ivRoamingValueAddView = null;
    tvRoamingSubscribeBtnView.setOnClickListener(null);
    tvRoamingSubscribeBtnView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;

    this.target = null;
  }
}
