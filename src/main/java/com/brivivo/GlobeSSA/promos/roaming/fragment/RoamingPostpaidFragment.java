/*
 * Shows postpaid roaming rates and promos for one country, with a header of standard call, SMS and
 * data rates above a list of promos. onCreate resolves the country, onCreateView builds the
 * header, binds views and creates the presenter, and onResume asks the presenter to load promos.
 * The presenter answers through displayRoamingStandardRates and then either onDisplayRoamingPromos
 * or onFailLoadingRoamingPromos, which swap the spinner for content. The country item reaches the
 * fragment in a field set by newInstance. Only its id goes into the arguments, for when the
 * fragment is rebuilt.
 */
package com.brivivo.GlobeSSA.promos.roaming.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brivivo.GlobeSSA.R;
import com.brivivo.GlobeSSA.base.GServicesBaseFragment;
import com.brivivo.GlobeSSA.customviews.FluxAutoFitTextView;
import com.brivivo.GlobeSSA.customviews.FluxTextView;
import com.brivivo.GlobeSSA.dao.RoamingCountriesDao;
import com.brivivo.GlobeSSA.promos.roaming.RoamingActivity;
import com.brivivo.GlobeSSA.promos.roaming.adapter.RoamingPostPromosAdapter;
import com.brivivo.GlobeSSA.util.ScreenUtil;
import com.elbevio.arwensdk.model.ContentResponseResultsRoamingCountriesItem;
import com.elbevio.arwensdk.model.ContentResponseResultsRoamingPromosItem;

import java.util.ArrayList;
import java.util.List;

public class RoamingPostpaidFragment extends GServicesBaseFragment
        implements RoamingPostpaidView {

    /**
     * Argument key for the country id; newInstance writes the same text as a literal, so the two
     * must stay equal.
     */
    public static final String ROAMING_COUNTRY_ID = "roaming_country_id";

    @BindView(R.id.progbar_roaming_post)
    ProgressBar progbarRoamingPost;

    @BindView(R.id.roaming_promos_container)
    View roamingPromosContainer;

    @BindView(R.id.listview_roaming_post_promos)
    ListView listViewRoamingPostPromos;

    /**
     * These header views are looked up by hand because the header is inflated apart from the
     * content view that ButterKnife binds.
     */
    private FluxTextView tvRoamingPostCountryName;
    private View roamingPostDetailsContainer;
    private FluxAutoFitTextView tvPostpaidRatesLbl;
    private FluxTextView tvIncomingCallsLbl;
    private FluxTextView tvIncomingCalls;
    private FluxTextView tvOutgoingCallsLbl;
    private FluxTextView tvOutgoingCalls;
    private FluxTextView tvIncomingSmsLbl;
    private FluxTextView tvIncomingSms;
    private FluxTextView tvOutgoingSmsLbl;
    private FluxTextView tvOutgoingSms;
    private FluxTextView tvDataLbl;
    private FluxTextView tvData;

    private Unbinder unbinder;
    /**
     * Set by newInstance; after the system rebuilds the fragment it is null until onCreate reloads
     * it from the DAO by id.
     */
    private ContentResponseResultsRoamingCountriesItem roamingCountriesItem;
    private RoamingPostpaidPresenter presenter;
    private int roamingCountryId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_roaming_post, container, false);
        // Inflated without a parent so it can be handed to the ListView as its header below.
        View headerView = inflater.inflate(R.layout.fragment_roaming_post_header, null);

        tvRoamingPostCountryName = (FluxTextView) headerView.findViewById(R.id.tv_roamingpost_country_name);
        roamingPostDetailsContainer = headerView.findViewById(R.id.roaming_post_details_container);
        tvPostpaidRatesLbl = (FluxAutoFitTextView) headerView.findViewById(R.id.tv_postpaid_rates_lbl);
        tvIncomingCallsLbl = (FluxTextView) headerView.findViewById(R.id.tv_post_incomingcalls_lbl);
        tvIncomingCalls = (FluxTextView) headerView.findViewById(R.id.tv_post_incomingcalls);

        tvOutgoingCallsLbl = (FluxTextView) headerView.findViewById(R.id.tv_post_outgoingcalls_lbl);
        tvOutgoingCalls = (FluxTextView) headerView.findViewById(R.id.tv_post_outgoingcalls);

        tvIncomingSmsLbl = (FluxTextView) headerView.findViewById(R.id.tv_post_incomingsms_lbl);
        tvIncomingSms = (FluxTextView) headerView.findViewById(R.id.tv_post_incomingsms);

        tvOutgoingSmsLbl = (FluxTextView) headerView.findViewById(R.id.tv_post_outgingsms_lbl);
        tvOutgoingSms = (FluxTextView) headerView.findViewById(R.id.tv_post_outgingsms);

        tvDataLbl = (FluxTextView) headerView.findViewById(R.id.tv_post_data_lbl);
        tvData = (FluxTextView) headerView.findViewById(R.id.tv_post_data);

        // Binds only views inside contentView; the header views were found above.
        unbinder = ButterKnife.bind(this, contentView);

        progbarRoamingPost.setVisibility(View.VISIBLE);
        // Rates stay hidden until the presenter calls displayRoamingStandardRates.
        roamingPostDetailsContainer.setVisibility(View.GONE);

        // Needs roamingCountriesItem to be set already, which onCreate does because it runs before
        // onCreateView.
        presenter = new RoamingPostpaidPresenter(this, roamingCountriesItem);
        // Example: a destination of "new_zealand" gives "Roaming rates in NEW ZEALAND".
        tvPostpaidRatesLbl.setText("Roaming rates in " + roamingCountriesItem.getRoamingDestination().replace("_", " ").toUpperCase());

        // Done before onDisplayRoamingPromos calls setAdapter; on older Android versions
        // addHeaderView after setAdapter throws.
        listViewRoamingPostPromos.addHeaderView(headerView);

        // Set drawable resources to their text-views;
        addDrawableLeft(tvIncomingCallsLbl, R.drawable.ic_00_call_incoming);
        addDrawableLeft(tvOutgoingCallsLbl, R.drawable.ic_00_call_outgoing);
        addDrawableLeft(tvOutgoingSmsLbl, R.drawable.ic_00_msg_sent);
        addDrawableLeft(tvIncomingSmsLbl, R.drawable.ic_00_msg_received);
        addDrawableLeft(tvDataLbl, R.drawable.ic_00_world);

        listViewRoamingPostPromos.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Keep the parent from intercepting touches on the list
                v.getParent().requestDisallowInterceptTouchEvent(true);
                // Returning false leaves the event to the ListView, so it still scrolls and
                // handles clicks.
                return false;
            }
        });
        return contentView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();

        if (bundle != null) {
            // Falls back to id 1 when the key is absent; with no arguments at all the id stays 0.
            this.roamingCountryId = bundle.getInt(ROAMING_COUNTRY_ID, 1);
        }

        // Null when the fragment was not built by newInstance, as after the system recreates it;
        // the lookup covers only postpaid entries.
        if (roamingCountriesItem == null) {
            this.roamingCountriesItem = RoamingCountriesDao.getInstance().getRoamingCountryById("POSTPAID", roamingCountryId);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to the screen loads the promos again.
        presenter.getRoamingPromos();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the three bound fields; the header fields keep their references.
        unbinder.unbind();
        presenter.onDestroy();
    }

    public static RoamingPostpaidFragment newInstance(ContentResponseResultsRoamingCountriesItem roamingCountriesItem) {
        RoamingPostpaidFragment roamingPostpaidFragment = new RoamingPostpaidFragment();
        // Held only in memory; the arguments carry just the id so onCreate can look the item up
        // again.
        roamingPostpaidFragment.roamingCountriesItem = roamingCountriesItem;

        Bundle args = new Bundle();
        args.putInt("roaming_country_id", roamingCountriesItem.getId());
        roamingPostpaidFragment.setArguments(args);
        return roamingPostpaidFragment;
    }


    @Override
    public void displayRoamingStandardRates(ContentResponseResultsRoamingCountriesItem roamingCountryItem) {
        roamingPostDetailsContainer.setVisibility(View.VISIBLE);

        tvOutgoingSms.setText(getItemValueWithUnits(roamingCountryItem.getSendingSmsRate(), "/SMS"));
        tvIncomingSms.setText(getItemValueWithUnits(roamingCountryItem.getReceivingSmsRate(), "/SMS"));
        tvIncomingCalls.setText(getItemValueWithUnits(roamingCountryItem.getIncomingCallRate(), "/min"));
        tvOutgoingCalls.setText(getItemValueWithUnits(roamingCountryItem.getOutgoingCallRate(), "/min"));
        // The data rate takes no unit suffix, so a value of "5" reads "PHP 5".
        tvData.setText(getItemValueWithUnits(roamingCountryItem.getDataRate(), ""));
    }

    @Override
    public void onDisplayRoamingPromos(List<ContentResponseResultsRoamingPromosItem> roamingPromos) {
        roamingPromosContainer.setVisibility(View.VISIBLE);
        progbarRoamingPost.setVisibility(View.GONE);

        // For a null or empty result one blank promo item is added so the adapter has a single row
        // to show, the divider is dropped and the country heading is hidden.
        if (roamingPromos == null || roamingPromos.isEmpty()) {
            if (roamingPromos == null) {
                roamingPromos = new ArrayList<>();
            }
            roamingPromos.add(new ContentResponseResultsRoamingPromosItem());
            // The adapter takes a RoamingActivity, so this fragment must be hosted by one.
            listViewRoamingPostPromos.setAdapter(new RoamingPostPromosAdapter((RoamingActivity) getActivity(), roamingPromos));
            listViewRoamingPostPromos.setDivider(null);
            tvRoamingPostCountryName.setVisibility(View.GONE);
        } else {
            tvRoamingPostCountryName.setVisibility(View.VISIBLE);
            // The heading comes from a format string filled with the upper-cased destination.
            tvRoamingPostCountryName.setText(String.format(getActivity().getResources().getString(R.string.roaming_promos_country_label), roamingCountriesItem.getRoamingDestination().toUpperCase()));
            listViewRoamingPostPromos.setAdapter(new RoamingPostPromosAdapter((RoamingActivity) getActivity(), roamingPromos));
        }
    }

    @Override
    public void onFailLoadingRoamingPromos() {
        // Hides the promos area and the spinner; the rates header keeps whatever visibility it
        // already had.
        roamingPromosContainer.setVisibility(View.GONE);
        progbarRoamingPost.setVisibility(View.GONE);
    }

    private void addDrawableLeft(FluxTextView tv, int resId) {
        // Add drawables to the text-views.
        Drawable drawableLeft = getResources().getDrawable(resId);

        int drawableWidth = getResources().getDimensionPixelSize(R.dimen.textview_drawable_size_sm);
        int drawableHeight = getResources().getDimensionPixelSize(R.dimen.textview_drawable_size_sm);

        // setCompoundDrawables draws nothing unless bounds are set, so the icon is sized here to a
        // square of the small drawable dimension.
        drawableLeft.setBounds(0, 0, drawableWidth, drawableHeight);
        tv.setCompoundDrawables(drawableLeft, null, null, null);
        // A 10dp gap between icon and label, converted to pixels for this screen.
        tv.setCompoundDrawablePadding(ScreenUtil.dpToPx(10, getActivity()));
    }

    /**
     * Turns a raw rate into display text: "FREE" in any case is returned unchanged, empty or "0"
     * becomes "-", and anything else becomes "PHP <value><units>", so "12.5" with "/min" gives
     * "PHP 12.5/min". The value must not be null.
     */
    private String getItemValueWithUnits(String itemValue, String units){
        if(!itemValue.equalsIgnoreCase("FREE")){
            if (itemValue.equals("") || itemValue.equalsIgnoreCase("0") ||
                    itemValue.equalsIgnoreCase("FREE"))
                itemValue = "-";
            else
                itemValue = String.format("PHP %s%s", itemValue, units);
        }
        return itemValue;
    }

}
