/*
 * Shows one roaming promo and lets the user pick an action with three radio buttons: activate,
 * check status or deactivate. Check status only opens the SMS composer with a keyword. The other
 * two ask for confirmation, then run registerPromo, which shows a blocking progress dialog and
 * hands the promo and the chosen action to the presenter. The presenter reports back through
 * onSuccessRegisterPromo or onFailRegisterPromo, which dismiss the dialog and show an alert. The
 * promo item travels in the arguments under one key shared by newInstance and onCreateView.
 */
package com.brivivo.GlobeSSA.promos.roaming.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brivivo.GlobeSSA.R;
import com.brivivo.GlobeSSA.base.GServicesBaseFragment;
import com.brivivo.GlobeSSA.customviews.FluxTextView;
import com.brivivo.GlobeSSA.util.GServicesAlertBuilder;
import com.brivivo.GlobeSSA.util.OSUtil;
import com.elbevio.arwensdk.model.ContentResponseResultsRoamingPromosItem;
import com.elbevio.arwensdk.model.RegisterPromoResp;

public class RoamingPostpaidSubscribeFragment extends GServicesBaseFragment implements RoamingPostpaidSubscribeView {

    @BindView(R.id.rb_activate)
    RadioButton rbActivate;

    @BindView(R.id.rb_check_status)
    RadioButton rbCheckStatus;

    @BindView(R.id.rb_deactivate)
    RadioButton rbDeactivate;

    @BindView(R.id.roaming_post_subs_promo_container)
    View roamingSubsPromoContainer;

    @BindView(R.id.roaming_post_subs_promo_name_container)
    View roamingSubsPromoNameContainer;

    @BindView(R.id.roaming_post_subs_promo_desc_container)
    View roamingSubsDescContainer;

    @BindView(R.id.tv_roaming_post_subs_promo_name)
    FluxTextView tvPromoName;

    @BindView(R.id.tv_roaming_post_subs_promo_amount)
    FluxTextView tvPromoAmount;

    @BindView(R.id.tv_roaming_post_subs_promo_duration)
    FluxTextView tvPromoDuration;

    @BindView(R.id.tv_roaming_post_subs_promo_desc)
    FluxTextView tvPromoDesc;

    @BindView(R.id.tv_roaming_post_subs_promo_selectopt)
    FluxTextView tvPromoSelectOpt;

    @BindView(R.id.tv_roaming_post_subs_promo_subscribe_btn)
    FluxTextView tvPromoSubscribeBtn;

    private Unbinder unbinder;

    private RoamingPostpaidSubscriberPresenter presenter;

    private ContentResponseResultsRoamingPromosItem roamingPromoItem;

    /**
     * Starts as Activate, so proceeding without touching the radio buttons activates; each
     * checked-change handler overwrites it with its own button's action.
     */
    private RoamingServiceType roamingServiceType = RoamingServiceType.Activate;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The fragment must be built through newInstance, since getArguments() is read below
        // without a null check.
        View contentView = inflater.inflate(R.layout.fragment_roaming_post_subscribe, container, false);

        unbinder = ButterKnife.bind(this, contentView);
        // The promo item is kept in the arguments, which survive recreation.
        roamingPromoItem = (ContentResponseResultsRoamingPromosItem) getArguments().getSerializable("roamingPromoItemParam");
        // The presenter gets the same promo item the fragment keeps for onProceedClicked.
        presenter = new RoamingPostpaidSubscriberPresenter(this, roamingPromoItem);
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the bindings are released here; a new presenter is created on the next
        // onCreateView.
        unbinder.unbind();
    }

    public static RoamingPostpaidSubscribeFragment newInstance(ContentResponseResultsRoamingPromosItem roamingPromoItem) {
        RoamingPostpaidSubscribeFragment roamingPostpaidSubscribeFragment = new RoamingPostpaidSubscribeFragment();
        Bundle args = new Bundle();
        // Serializable keeps the whole promo item in the arguments, under the key onCreateView
        // reads back.
        args.putSerializable("roamingPromoItemParam", roamingPromoItem);
        roamingPostpaidSubscribeFragment.setArguments(args);
        return roamingPostpaidSubscribeFragment;
    }

    @Override
    public void displayRoamingPromoDetails(ContentResponseResultsRoamingPromosItem roamingPromoItem) {
        tvPromoName.setText(roamingPromoItem.getDisplayName());

        // A duration of 0 hides the label; 1 picks the singular day string and any other value the
        // plural one, so 7 fills the days label with "7".
        if (roamingPromoItem.getDuration() != 0) {
            int duration = Integer.parseInt(roamingPromoItem.getDuration() + "");
            String durationLabel = String.format(getContext().getResources().getString(R.string.roaming_promos_duration_days_label), roamingPromoItem.getDuration() + "");

            if (duration == 1)
                durationLabel = String.format(getContext().getResources().getString(R.string.roaming_promos_duration_day_label), roamingPromoItem.getDuration() + "");

            tvPromoDuration.setText(durationLabel);
        } else {
            tvPromoDuration.setVisibility(View.GONE);
        }

        // A denomination of 0 leaves the amount text as laid out; otherwise it reads the PHP
        // label, a space and the number.
        if (roamingPromoItem.getDenomination() != 0) {
            tvPromoAmount.setText(getResources().getString(R.string.cards_php_lbl) + " " + roamingPromoItem.getDenomination());
        }

        // A null or empty description leaves the description view untouched.
        if (roamingPromoItem.getDescription() != null && !roamingPromoItem.getDescription().equals("")) {
            tvPromoDesc.setText(roamingPromoItem.getDescription());
        }

    }

    @Override
    public void registerPromo(ContentResponseResultsRoamingPromosItem promo) {
        // The dialog cannot be cancelled, so the user cannot start a second request while one is
        // pending; both presenter callbacks close it.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Processing");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
        // Sends the action that is selected at the moment of this call.
        presenter.registerPromo(promo, roamingServiceType);
    }

    @Override
    public void onSuccessRegisterPromo(RegisterPromoResp registerPromoResp, ContentResponseResultsRoamingPromosItem registeredPromo) {
        // Guards against a dialog that was never created or is already closed.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();

        // Only a response message containing "Request queued." counts as success; any other
        // message gets the generic error alert.
        if (registerPromoResp.getResults().getRegisterPromo().getResponseMessage().contains("Request queued.")) {
            GServicesAlertBuilder.create(getActivity(), String.format(getString(R.string.promos_subscribed_dlg), registeredPromo.getDisplayName())).show();

        } else {
            GServicesAlertBuilder.create(getActivity(), getString(R.string.promos_subcribe_unsubscribe_error_msg)).show();
        }
    }

    @Override
    public void onFailRegisterPromo() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();

        GServicesAlertBuilder.create(getActivity(), getString(R.string.promos_subcribe_unsubscribe_error_msg)).show();
    }

    @OnCheckedChanged(R.id.rb_activate)
    @SuppressWarnings({"UnusedParameters"})
    public void onCheckChangedActivate(CompoundButton buttonView, boolean checked) {
        if (checked) {
            roamingServiceType = RoamingServiceType.Activate;
        }
    }

    @OnCheckedChanged(R.id.rb_check_status)
    @SuppressWarnings({"UnusedParameters"})
    public void onCheckChangedCheckStatus(CompoundButton buttonView, boolean checked) {
        if (checked) {
            roamingServiceType = RoamingServiceType.CheckStatus;
        }
    }

    @OnCheckedChanged(R.id.rb_deactivate)
    @SuppressWarnings({"UnusedParameters"})
    public void onCheckChangedDeactivate(CompoundButton buttonView, boolean checked) {
        if (checked) {
            roamingServiceType = RoamingServiceType.Deactivate;
        }
    }

    @OnClick(R.id.tv_roaming_post_subs_promo_subscribe_btn)
    public void onProceedClicked() {
        // Check status sends nothing through the presenter: it opens the SMS composer with the
        // promo's status keyword, or with the default check-status text when the keyword is null
        // or empty.
        if (roamingServiceType == RoamingServiceType.CheckStatus) {
            if (roamingPromoItem.getStatusKeyword() == null || roamingPromoItem.getStatusKeyword().equals(""))
                OSUtil.launchSmsComposer(getActivity(), "2884", getResources().getString(R.string.roaming_post_sms_check_status));
            else
                OSUtil.launchSmsComposer(getActivity(), "2884", roamingPromoItem.getStatusKeyword());

        } else {
            String message;

            // Any type other than Activate that reaches here is Deactivate, so it gets the
            // unsubscribe confirmation.
            if (roamingServiceType == RoamingServiceType.Activate) {
                message = String.format(getActivity().getResources().getString(R.string.roaming_dlg_roaming_confirm_msg_susbscribe), roamingPromoItem.getDisplayName());
            } else {
                message = String.format(getActivity().getResources().getString(R.string.roaming_dlg_roaming_confirm_msg_unsusbscribe), roamingPromoItem.getDisplayName());
            }

            GServicesAlertBuilder.create(getActivity(), message, getResources().getString(R.string.dialog_confirm), getResources().getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Runs only from the dialog's listener, so the progress dialog and the request
                    // start after the user agrees.
                    registerPromo(roamingPromoItem);
                }
            }).show();
        }


    }

    /**
     * The actions the radio buttons choose between; onProceedClicked passes only Activate or
     * Deactivate on to registerPromo.
     */
    enum RoamingServiceType {
        Activate,
        CheckStatus,
        Deactivate
    }

}
