/*
 * Shows a roaming-services screen with two radio choices, activate and check status, plus an
 * activate button. A radio listener records the chosen option in hasSelectedAction and
 * mSelectedActionId, and the button's click handler reads them. Check status opens the SMS
 * composer for 2884 with a preset message. Activate asks for confirmation and then sends a "GROAM"
 * command through DynamicFormsPresenter behind a progress dialog, and the presenter reports back
 * through onSuccessRoaming or onFailureRoaming. onCreate must run before the click handler can use
 * the presenter and dialog, and the host activity must be a ServicesRequestItemActivity because
 * onCreateView casts it to set the page title.
 */
package com.brivivo.GlobeSSA.dynamicforms;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brivivo.GlobeSSA.R;
import com.brivivo.GlobeSSA.customviews.FluxRadioButton;
import com.brivivo.GlobeSSA.customviews.FluxTextView;
import com.brivivo.GlobeSSA.dao.UserDao;
import com.brivivo.GlobeSSA.models.User;
import com.brivivo.GlobeSSA.prefs.UserSharedPrefs;
import com.brivivo.GlobeSSA.util.GServicesAlertBuilder;
import com.brivivo.GlobeSSA.util.OSUtil;
import com.brivivo.GlobeSSA.util.ToastUtils;
import com.elbevio.arwensdk.model.ContentResponseResultsBoostersItem;
import com.elbevio.arwensdk.model.ContentResponseResultsCombosItem;
import com.elbevio.arwensdk.model.CreateCaseResp;
import com.elbevio.arwensdk.model.SubscriberInfoResultsCutoffDetails;
import com.elbevio.arwensdk.model.SubscriberPromoResultsSubscriberPromosPromosItem;

import java.util.List;

public class RoamingServicesFragment extends Fragment implements DynamicFormsView {
    private ScrollView sv;
    private ProgressBar pb;
    private LinearLayout lnSelectOptContainer;

    private RadioGroup rgAction;
    private FluxTextView tvActivateBtn;
    private String mSwitchAction;

    /**
     * Written by the radio listener and read by the activate button's click handler; no choice is
     * selected at start, so mSelectedActionId is 0 until the first check.
     */
    private boolean hasSelectedAction = false;
    private int mSelectedActionId = 0;

    private int mNoOfDays = 1;

    private DynamicFormsPresenter presenter;
    private ProgressDialog progressDialog;

    private String mPlanType;
    private String mMobileNo;
    private String mPhoneModel;
    private String mStartDate;
    private String mDuration;

    /**
     * These string resource ids serve as the label source, as the radio buttons' view ids and as
     * the values stored in mSelectedActionId, so the comparisons below all match on them.
     */
    private int idRbActivate = R.string.roaming_pre_rb_activate_label;
    private int idRbCheckStatus = R.string.roaming_pre_rb_checkstatus_label;

    /**
     * Every call creates a new instance.
     */
    public static RoamingServicesFragment newInstance() {
        return new RoamingServicesFragment();
    }

    /**
     * Reads the current user's data and creates the dialog and presenter before any view exists,
     * so both are ready when the button is first clicked.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Looks up the stored user by the saved current number; brand type, number and device
        // model are kept in fields.
        User user = UserDao.getInstance().findUserByNumber(UserSharedPrefs.getCurrentUserMsisdn());
        mPlanType = user.getBrandType();
        mMobileNo = user.getMobileNumber();
        mPhoneModel = OSUtil.getDeviceModel();

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setIndeterminate(true);
        // The dialog cannot be dismissed by the user, so it stays up until a roaming callback
        // dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading...");

        presenter = new DynamicFormsPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so layout params from the root in the XML are not applied to
        // a container.
        View view = inflater.inflate(R.layout.fragment_roaming_services, null);

        pb = (ProgressBar) view.findViewById(R.id.progressBar);
        sv = (ScrollView) view.findViewById(R.id.roaming_pre_subscribe_sv);

        lnSelectOptContainer = (LinearLayout) view.findViewById(R.id.roaming_pre_subscribe_selectopt_container);
        tvActivateBtn = (FluxTextView) view.findViewById(R.id.roaming_pre_subscribe_subscribe_btn);

        rgAction = (RadioGroup) view.findViewById(R.id.roaming_pre_subscribe_selectopt_rbgroup);

        ((ServicesRequestItemActivity)getActivity()).setPageTitle("Roaming Services");

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViewValues();

        // The scroll view is shown and the progress bar hidden only after initViewValues has added
        // the radio buttons and click handler.
        sv.setVisibility(View.VISIBLE);
        pb.setVisibility(View.GONE);
    }

    private void initViewValues() {
        final String actionActivate = getResources().getString(idRbActivate);
        final String actionCheckStatus = getResources().getString(idRbCheckStatus);

        // Adding order sets screen order: activate first, check status second.
        rgAction.addView(createRadioButton(actionActivate, idRbActivate));
        rgAction.addView(createRadioButton(actionCheckStatus, idRbCheckStatus));

        tvActivateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without any selection the click only shows a toast.
                if(hasSelectedAction) {
                    // Check status never reaches the presenter; it opens the device SMS composer
                    // with the fixed number and the preset text.
                    if(mSelectedActionId == idRbCheckStatus) {
                        //Open message composer
                        OSUtil.launchSmsComposer(getActivity(), "2884", getActivity().getResources().getString(R.string.roaming_pre_sms_check_status));
                    } else {
                        String msgSubscribe = getActivity().getResources().getString(R.string.self_service_dlg_confirm_msg_subscribe_roaming_prepaid);
                        String positiveBtn = getActivity().getResources().getString(R.string.dialog_confirm);
                        String negativeBtn = getActivity().getResources().getString(android.R.string.cancel);
                        // Subscription happens only from the dialog's positive button; cancelling
                        // leaves state unchanged.
                        GServicesAlertBuilder.create(getActivity(), msgSubscribe, positiveBtn, negativeBtn, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                subscribeToRoamingPrepaid();
                            }
                        }).show();
                    }
                } else {
                    //Show toast for needing to select an action.
                    ToastUtils.show(getActivity(), getResources().getString(R.string.roaming_pre_et_no_aciton_selection_error));
                }
            }
        });
    }

    /**
     * The resource id passed in becomes both the view id and the value captured by the listener,
     * linking a checked button to mSelectedActionId.
     */
    private FluxRadioButton createRadioButton(String rbLabel, final int rbViewId) {
        FluxRadioButton rb = new FluxRadioButton(getActivity());
        rb.setId(rbViewId);
        rb.setText(rbLabel);
        rb.setButtonDrawable(R.drawable.btn_radio_blue_selector);
        // The 25 px left padding is applied only on API 17 and above; older devices keep the
        // drawable's default padding.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            rb.setPadding(25, 0, 0, 0);
        }

        setRadioMarginLeftAndBottom(rb, 0);

        // Captures the id in a field of the listener so the comparison uses the value given for
        // this button.
        rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            final int id = rbViewId;

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Set on any change, but the first change is always a check because nothing starts
                // selected, so mSelectedActionId is set at the same time.
                hasSelectedAction = true;
                // Switching choices fires an uncheck on the old button, ignored here, and a check
                // on the new one: picking activate then check status leaves mSelectedActionId
                // equal to idRbCheckStatus.
                if(id == idRbActivate && isChecked) {
                    mSelectedActionId = idRbActivate;
                } else if (id == idRbCheckStatus && isChecked) {
                    mSelectedActionId = idRbCheckStatus;
                }
            }
        });
        return rb;
    }

    /**
     * Left margin is level * 50 px and bottom margin 15 px: level 0 gives (0, 15), level 2 would
     * give (100, 15).
     */
    private void setRadioMarginLeftAndBottom(View view, int level) {
        RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(level * 50, 0, 0, 15);
        view.setLayoutParams(lp);
    }

    private void subscribeToRoamingPrepaid() {
        // Reached only from the non-check-status branch after a selection, so here the activate id
        // yields "ON".
        if(mSelectedActionId == idRbActivate) {
            mSwitchAction = "ON";
        } else if(mSelectedActionId == idRbCheckStatus) {
            mSwitchAction = "OFF";
        }
        progressDialog.show();
        // The command text is "GROAM " plus the switch action, e.g. "GROAM ON"; the dialog shown
        // just before is dismissed by either roaming callback.
        presenter.registerRoamingServices("GROAM " + mSwitchAction);
    }

    /**
     * This screen calls only registerRoamingServices on the presenter, so only the roaming pair of
     * callbacks has a body; the rest are left empty.
     */
    @Override
    public void onSuccessSendRequest(CreateCaseResp caseResp) {

    }

    @Override
    public void onFailureSendRequest(Throwable throwable) {

    }

    @Override
    public void onSuccessGetCutOffDetails(SubscriberInfoResultsCutoffDetails cutoffDetails) {

    }

    @Override
    public void onFailureGetCutOffDetails(Throwable throwable) {

    }

    @Override
    public void onSuccessFileUpload() {

    }

    @Override
    public void onFailureFileUpload() {

    }

    @Override
    public void onSuccessSurfAlert() {

    }

    @Override
    public void onFailureSurfAlert(Throwable throwable) {

    }

    @Override
    public void onSuccessRoaming() {
        // Dismisses only if showing, so a callback arriving after the dialog is closed does not
        // touch it again.
        if(progressDialog.isShowing())
            progressDialog.dismiss();

        String msg = getActivity().getResources().getString(R.string.self_service_subscribed_roaming_prepaid_dlg);
        GServicesAlertBuilder.create(getActivity(), msg, "OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Confirming the success message closes the whole host activity, not just this
                // fragment.
                getActivity().finish();
            }
        }, null, null).show();
    }

    @Override
    public void onFailureRoaming(Throwable throwable) {
        if(progressDialog.isShowing())
            progressDialog.dismiss();

        // Any failure gets the same generic toast; the throwable's details are not shown, and the
        // screen stays open so the user can try again.
        String msg = "There was an error in your request.";
        ToastUtils.show(getActivity(), msg);
    }

    @Override
    public void onSuccessGetBoosters(DynamicView currentView, View radioButton, List<ContentResponseResultsBoostersItem> boosters) {

    }

    @Override
    public void onFailureGetBoosters(Throwable throwable) {

    }

    @Override
    public void onSuccessGetCombos(DynamicView currentView, View checkBox, List<ContentResponseResultsCombosItem> combos) {

    }

    @Override
    public void onFailureGetCombos(Throwable throwable) {

    }

    @Override
    public void onSuccessGetSubscriberPromos(TextView radioText, List<SubscriberPromoResultsSubscriberPromosPromosItem> promos) {

    }

    @Override
    public void onFailureGetSubscriberPromos(Throwable throwable) {

    }
}
