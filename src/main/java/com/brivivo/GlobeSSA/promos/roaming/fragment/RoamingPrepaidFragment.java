/*
 * Shows one country's standard prepaid roaming rates and offers two actions: opening the roaming
 * services screen and composing a status-check SMS. onCreate picks the country item, either the
 * one set by newInstance or, when that field is empty, one looked up by the id saved in the
 * arguments. onCreateView binds the layout, shows the progress bar, and lets the presenter call
 * straight back into displayRoamingStandardRates, which swaps the bar for the rates. onDestroyView
 * releases the bindings and the presenter.
 */
package com.brivivo.GlobeSSA.promos.roaming.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brivivo.GlobeSSA.R;
import com.brivivo.GlobeSSA.base.GServicesBaseFragment;
import com.brivivo.GlobeSSA.customviews.FluxTextView;
import com.brivivo.GlobeSSA.dao.RoamingCountriesDao;
import com.brivivo.GlobeSSA.promos.roaming.RoamingServicesActivity;
import com.brivivo.GlobeSSA.util.OSUtil;
import com.brivivo.GlobeSSA.util.ScreenUtil;
import com.elbevio.arwensdk.model.ContentResponseResultsRoamingCountriesItem;

public class RoamingPrepaidFragment extends GServicesBaseFragment implements RoamingPrepaidView {

    @BindView(R.id.progbar_roaming_prepaid)  ProgressBar progBarRoamingPrepaid;
    @BindView(R.id.sv_roaming_pre_subs) ScrollView svRoamingPreSubs;

    @BindView(R.id.roaming_pre_subs_details_container) View roamingPreSubsContainer;

    @BindView(R.id.tv_pre_incomingcalls_lbl) FluxTextView tvIncomingCallsLbl;
    @BindView(R.id.tv_pre_incomingcalls) FluxTextView tvIncomingCalls;
    @BindView(R.id.tv_pre_outgoingcalls_lbl) FluxTextView tvOutgoingCallsLbl;
    @BindView(R.id.tv_pre_outgoingcalls) FluxTextView tvOutgoingCalls;

    @BindView(R.id.tv_pre_incomingsms_lbl) FluxTextView tvIncomingSmsLbl;
    @BindView(R.id.tv_pre_incomingsms) FluxTextView tvIncomingSms;
    @BindView(R.id.tv_pre_outgoingsms_lbl) FluxTextView tvOutgoingSmsLbl;
    @BindView(R.id.tv_pre_outgoingsms) FluxTextView tvOutgoingSms;

    @BindView(R.id.tv_pre_data_lbl) FluxTextView tvDataLbl;
    @BindView(R.id.tv_pre_data) FluxTextView tvData;

    @BindView(R.id.tv_camel_note) FluxTextView tvCamelNote;

    @BindView(R.id.tv_roaming_pre_subs_activate) FluxTextView tvRoamingSubsActivate;
    @BindView(R.id.tv_roaming_pre_subs_check) FluxTextView tvRoamingPreSubsCheck;

    private Unbinder unbinder;

    private RoamingPrepaidPresenter presenter;

    /**
     * This key stores the country id in the arguments; only the id is stored there, so onCreate
     * uses it to reload the item.
     */
    public static final String ROAMING_COUNTRY_ID = "roaming_country_id";

    private int roamingCountryId;
    private ContentResponseResultsRoamingCountriesItem roamingCountriesItem;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_roaming_pre_subscribe, container, false);
        // The Unbinder is kept for onDestroyView, and binding has to happen before any bound field
        // is touched below.
        unbinder = ButterKnife.bind(RoamingPrepaidFragment.this, contentView);

        progBarRoamingPrepaid.setVisibility(View.VISIBLE);
        svRoamingPreSubs.setVisibility(View.GONE);

        // roamingCountriesItem was already resolved in onCreate, which the framework runs before
        // onCreateView.
        presenter = new RoamingPrepaidPresenter(RoamingPrepaidFragment.this, roamingCountriesItem);
        presenter.displayRoamingStandardRates(roamingCountriesItem);

        addDrawableLeft(tvIncomingCallsLbl, R.drawable.ic_00_call_incoming);
        addDrawableLeft(tvOutgoingCallsLbl, R.drawable.ic_00_call_outgoing);
        addDrawableLeft(tvOutgoingSmsLbl, R.drawable.ic_00_msg_sent);
        addDrawableLeft(tvIncomingSmsLbl, R.drawable.ic_00_msg_received);
        addDrawableLeft(tvDataLbl, R.drawable.ic_00_world);

        return contentView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundleArgs = getArguments();
        if (bundleArgs != null) {
            // The id falls back to 1 when the key is missing; with no arguments at all it stays 0.
            roamingCountryId = bundleArgs.getInt(ROAMING_COUNTRY_ID, 1);
        }

        if (roamingCountriesItem == null) {
            // The lookup runs only when newInstance did not set the field, which is the case for
            // an instance rebuilt from its arguments through the no-argument constructor.
            roamingCountriesItem = RoamingCountriesDao.getInstance().getRoamingCountryById("PREPAID", roamingCountryId);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound view fields to null, so nothing after this point may use them.
        unbinder.unbind();
        presenter.onDestroy();
    }

    public static RoamingPrepaidFragment newInstance(ContentResponseResultsRoamingCountriesItem roamingCountriesItem) {
        RoamingPrepaidFragment fragment = new RoamingPrepaidFragment();
        fragment.roamingCountriesItem = roamingCountriesItem;
        Bundle bundle = new Bundle();
        // newInstance needs a non-null item because it reads the item's id here.
        bundle.putInt(ROAMING_COUNTRY_ID, roamingCountriesItem.getId());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void displayRoamingStandardRates(ContentResponseResultsRoamingCountriesItem roamingCountryItem) {
        // Swapping visibility here ends the loading state that onCreateView began.
        progBarRoamingPrepaid.setVisibility(View.GONE);
        svRoamingPreSubs.setVisibility(View.VISIBLE);
        tvOutgoingSms.setText(getItemValueWithUnits(roamingCountryItem.getSendingSmsRate(), "/SMS"));
        tvIncomingSms.setText(getItemValueWithUnits(roamingCountryItem.getReceivingSmsRate(), "/SMS"));
        tvIncomingCalls.setText(getItemValueWithUnits(roamingCountryItem.getIncomingCallRate(), "/min"));
        tvOutgoingCalls.setText(getItemValueWithUnits(roamingCountryItem.getOutgoingCallRate(), "/min"));
        // Data uses an empty unit, so a rate of 5 is shown as PHP 5.
        tvData.setText(getItemValueWithUnits(roamingCountryItem.getDataRate(), ""));
    }

    @OnClick(R.id.tv_roaming_pre_subs_activate)
    public void onClickActivate() {
        Intent myIntent = new Intent(getActivity(), RoamingServicesActivity.class);
        getActivity().startActivity(myIntent);
        // This call has to follow startActivity directly so the custom enter and exit animations
        // apply to this transition.
        getActivity().overridePendingTransition(R.anim.push_go_enter_anim, R.anim.push_go_exit_anim);
    }

    @OnClick(R.id.tv_roaming_pre_subs_check)
    public void onClickCheckStatus() {
        // Launches the SMS composer through OSUtil with the fixed number and a message body read
        // from string resources.
        OSUtil.launchSmsComposer(getActivity(), "2884", getActivity().getResources().getString(R.string.roaming_pre_sms_check_status));
    }

    private void addDrawableLeft(FluxTextView tv, int drawableId) {
        Drawable drawableLeft = getResources().getDrawable(drawableId);
        int wh = getResources().getDimensionPixelSize(R.dimen.textview_drawable_size_sm);
        // setCompoundDrawables uses the drawable's own bounds, so they are set to a square of the
        // small drawable dimension first; with unset bounds the icon would not show.
        drawableLeft.setBounds(0, 0, wh, wh);
        tv.setCompoundDrawables(drawableLeft, null, null, null);
        // The gap between icon and text is 10dp, converted to pixels for the current screen.
        tv.setCompoundDrawablePadding(ScreenUtil.dpToPx(10, getActivity()));
    }

    private String getItemValueWithUnits(String value, String unit) {
        // FREE in any letter case comes back unchanged; otherwise an empty string or 0 becomes a
        // dash, and anything else gets the PHP prefix and the unit, so 15 with /min gives PHP
        // 15/min. value must not be null.
        if (!value.equalsIgnoreCase("FREE")) {
            value = value.equals("") || value.equalsIgnoreCase("0") || value.equalsIgnoreCase("FREE") ? "-" : "PHP " + value + unit;
        }
        return value;
    }
}
