/*
 * Lets the user choose between activating roaming and checking its status, then carries out that
 * choice. The radio buttons set roamingServiceType and record that a choice was made. The proceed
 * button then either confirms and asks the presenter to register, or opens an SMS composer. The
 * presenter answers through the success and failure callbacks, each of which first hides the
 * shared progress dialog and then shows a result dialog or toast. A nested dialog fragment fills
 * the start-date field and rejects days before today, while the plus and minus icons keep a day
 * count between 1 and 90.
 */
package com.brivivo.GlobeSSA.promos.roaming;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivivo.GlobeSSA.R;
import com.brivivo.GlobeSSA.base.GServicesBaseActivity;
import com.brivivo.GlobeSSA.customviews.FluxTextView;
import com.brivivo.GlobeSSA.prefs.SettingsSharedPrefs;
import com.brivivo.GlobeSSA.util.GServicesAlertBuilder;
import com.brivivo.GlobeSSA.util.OSUtil;
import com.brivivo.GlobeSSA.util.ToastUtils;
import com.elbevio.arwensdk.model.ContentResponseResultsRoamingPromosItem;
import com.elbevio.arwensdk.model.RegisterPromoResp;

import java.text.DecimalFormat;
import java.util.Calendar;

public class RoamingServicesActivity extends GServicesBaseActivity implements RoamingServicesView, CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.sv_roaming_pre_subs)
    ScrollView svRoamingPreSubs;

    @BindView(R.id.roaming_pre_subs_selectopt_container)
    View roamingPreSubsContainer;
    @BindView(R.id.tv_roaming_pre_subs_selectopt)
    FluxTextView tvRoamingSelectOpt;
    @BindView(R.id.rbgroup_roaming_pre_subscribe_selectopt)
    RadioGroup rbGroupRoamingSelectOpt;
    @BindView(R.id.rb_activate)
    RadioButton rbActivate;
    @BindView(R.id.rb_check_status)
    RadioButton rbCheckStatus;

    @BindView(R.id.roaming_pre_subs_nodays_container)
    View roamingSubsNumDaysContainer;
    @BindView(R.id.tv_roaming_pre_subs_startdate)
    FluxTextView tvRoamingStartDate;
    @BindView(R.id.et_roaming_pre_subs_startdate)
    EditText etRoamingStartDate;
    @BindView(R.id.tv_roaming_pre_subs_nodays)
    FluxTextView tvRoamingSubsNumDays;
    @BindView(R.id.tv_roaming_pre_subs_nodays_value)
    FluxTextView tvRoamingSubsNumDaysValue;
    @BindView(R.id.iv_roaming_pre_subs_nodays_value_subtract)
    ImageView ivRoamingValueSubtract;
    @BindView(R.id.iv_roaming_pre_subs_nodays_value_add)
    ImageView ivRoamingValueAdd;
    @BindView(R.id.tv_roaming_pre_subs_subscribe_btn)
    FluxTextView tvRoamingSubscribeBtn;

    @BindView(R.id.toolbar_roaming_services)
    Toolbar toolbarRoamingServices;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;

    @BindView(R.id.progbar_roaming_services)
    ProgressBar progBarRoamingServices;

    private RoamingServicesPresenter presenter;
    /**
     * Starts at 1 and stays within 1..90 through the plus and minus handlers.
     */
    private int mNoOfDays = 1;
    /**
     * Defaults to Activate before any choice is made. Proceed checks hasSelectedAction, so this
     * default alone never triggers a request.
     */
    private RoamingServiceType roamingServiceType = RoamingServiceType.Activate;
    private boolean hasSelectedAction = false;

    /**
     * Shared by every callback below. registerPromo swaps in a new instance, so the callbacks
     * dismiss whichever one was created last.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roaming_services);
        ButterKnife.bind(this);

        presenter = new RoamingServicesPresenter(this);

        // Both buttons report to onCheckedChanged. Inside a RadioGroup, switching from one to the
        // other fires two calls, one of them with isChecked false.
        rbActivate.setOnCheckedChangeListener(this);
        rbCheckStatus.setOnCheckedChangeListener(this);

        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        // Not cancellable, so the user cannot dismiss it while waiting; only a callback below
        // hides it.
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading...");
    }

    @Override
    protected void applyTheme() {
        super.applyTheme();

        toolbarRoamingServices.setBackgroundColor(Color.parseColor(SettingsSharedPrefs.getSelectedThemeHex()));
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.push_back_enter_anim, R.anim.push_back_exit_anim);
    }

    @Override
    @OnClick(R.id.iv_back)
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Set on every call, including the unchecked half of a switch, because either way a button
        // has been chosen.
        hasSelectedAction = true;

        switch (compoundButton.getId()) {
            case R.id.rb_activate:
                // Ignoring the unchecked call keeps the type from depending on which of the two
                // calls arrives last.
                if (isChecked) {
                    roamingServiceType = RoamingServiceType.Activate;
                }
                break;
            case R.id.rb_check_status:
                if (isChecked) {
                    roamingServiceType = RoamingServiceType.CheckStatus;
                }
                break;
        }
    }

    @OnClick(R.id.iv_roaming_pre_subs_nodays_value_add)
    public void addNoOfDaysValue() {
        // At 90 a tap does nothing; at 89 it becomes 90 and the label updates.
        if (mNoOfDays < 90) {
            mNoOfDays += 1;
            tvRoamingSubsNumDaysValue.setText(String.valueOf(mNoOfDays));
        }
    }

    @OnClick(R.id.iv_roaming_pre_subs_nodays_value_subtract)
    public void subtractNoOfDaysValue() {
        // At 1 a tap does nothing; at 2 it becomes 1.
        if (mNoOfDays > 1) {
            mNoOfDays -= 1;
            tvRoamingSubsNumDaysValue.setText(String.valueOf(mNoOfDays));
        }
    }

    @OnClick(R.id.et_roaming_pre_subs_startdate)
    public void showDateDialogFragment() {
        DialogFragment newFragment = new RoamingServiceDateFragment();
        ((RoamingServiceDateFragment) newFragment).setEditText(etRoamingStartDate);
        newFragment.show(getFragmentManager(), RoamingServiceDateFragment.class.getSimpleName());
    }

    @OnClick(R.id.tv_roaming_pre_subs_subscribe_btn)
    public void onProceedClicked() {
        // Without a prior radio choice, only a toast is shown and nothing is sent.
        if (hasSelectedAction) {
            if (roamingServiceType == RoamingServiceType.Activate) {
                GServicesAlertBuilder.create(this, getResources().getString(R.string.roaming_dlg_confirm_msg_subscribe_roaming_prepaid),
                        getResources().getString(R.string.dialog_confirm), getResources().getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Shown only after the user confirms, and it stays up until one of
                                // the callbacks below dismisses it.
                                progressDialog.show();

                                presenter.registerRoamingServices("GROAM ON");
                            }
                        }).show();
            } else {
                // Check status sends nothing by itself; it opens the SMS composer with a fixed
                // number and message for the user to send.
                OSUtil.launchSmsComposer(this, "2884", getResources().getString(R.string.roaming_pre_sms_check_status));
            }
        } else {
            ToastUtils.show(this, getResources().getString(R.string.roaming_pre_et_no_aciton_selection_error));
        }
    }


    @Override
    public void registerPromo(ContentResponseResultsRoamingPromosItem promo) {
        // Builds a fresh dialog with its own message instead of reusing the one from onCreate,
        // then passes the current roamingServiceType along with the promo.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Processing");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();

        presenter.registerPromo(promo, roamingServiceType);
    }


    @Override
    public void onSuccessRegisterPromo(RegisterPromoResp registerPromoResp, ContentResponseResultsRoamingPromosItem registeredPromo) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // Success is judged by substring. Only a response message containing "Request queued."
        // yields the subscribed dialog with the promo's display name; any other text gets the same
        // error dialog as a failed call.
        if (registerPromoResp.getResults().getRegisterPromo().getResponseMessage().contains("Request queued.")) {
            GServicesAlertBuilder.create(this, String.format(getString(R.string.promos_subscribed_dlg), registeredPromo.getDisplayName())).show();
        } else {
            GServicesAlertBuilder.create(this, getString(R.string.promos_subcribe_unsubscribe_error_msg)).show();
        }
    }

    @Override
    public void onFailRegisterPromo() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        GServicesAlertBuilder.create(this, getString(R.string.promos_subcribe_unsubscribe_error_msg)).show();
    }

    @Override
    public void onSuccessRoaming() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // Confirming this dialog closes the screen through finish, which also plays the exit
        // animation.
        GServicesAlertBuilder.create(this, getResources().getString(R.string.self_service_subscribed_roaming_prepaid_dlg), "OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        }, null, null).show();

    }

    @Override
    public void onFailureRoaming(Throwable t) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        ToastUtils.show(this, "There was an error in your request.");
    }


    /**
     * Static, with the public no-argument constructor below, so that the framework can recreate it
     * after a configuration change.
     */
    public static class RoamingServiceDateFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {

        private EditText mEditText;

        public RoamingServiceDateFragment() {
        }

        public void setEditText(EditText etRoamingStartDate) {
            mEditText = etRoamingStartDate;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Opens on the current date in the device's default time zone.
            final Calendar c = Calendar.getInstance();
            int yy = c.get(Calendar.YEAR);
            int mm = c.get(Calendar.MONTH);
            int dd = c.get(Calendar.DAY_OF_MONTH);

            return new DatePickerDialog(getActivity(), this, yy, mm, dd);
        }

        @Override
        public void onDateSet(DatePicker view, int yy, int mm, int dd) {
            // calPicked starts as the current instant and only its year, month and day change, so
            // it keeps the current time of day. Picking today gives an instant slightly after
            // calNow and is accepted, while yesterday falls before it and is rejected with a
            // toast.
            Calendar calNow = Calendar.getInstance();
            Calendar calPicked = Calendar.getInstance();
            calPicked.set(Calendar.MONTH, mm);
            calPicked.set(Calendar.DAY_OF_MONTH, dd);
            calPicked.set(Calendar.YEAR, yy);

            if (calPicked.before(calNow)) {
                String message = getResources().getString(R.string.roaming_pre_et_invalid_startdate_validation_error);
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            } else {
                // Null when the framework recreated this fragment, because setEditText is then
                // never called; the field is found in the host activity instead.
                if (mEditText == null) {
                    mEditText = (EditText) getActivity().findViewById(R.id.et_roaming_pre_subs_startdate);
                }
                // The picker's month is zero-based, so mm 2 and dd 5 format as "03-05", followed
                // by a dash and the full year.
                mEditText.setText(new DecimalFormat("00").format(mm + 1) + "-" + new DecimalFormat("00").format(dd) + "-" + yy);
            }
        }
    }

    /**
     * Chooses what proceed does: Activate goes through the confirmation dialog and the presenter,
     * and CheckStatus goes through the SMS composer.
     */
    enum RoamingServiceType {
        Activate, CheckStatus
    }
}
