/*
 * Shows the promos of one type as an expandable list and runs a single-promo subscription. The
 * type comes in through newInstance's arguments, sets the host activity's toolbar title and goes
 * to the presenter. The presenter is asked for promos on every resume and answers with
 * displayPromos or onFailLoadPromos. registerPromo shows a blocking progress dialog and delegates;
 * the success and failure callbacks dismiss it and report the result in an alert.
 */
package com.brivivo.GlobeSSA.promos.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brivivo.GlobeSSA.R;
import com.brivivo.GlobeSSA.base.GServicesBaseFragment;
import com.brivivo.GlobeSSA.promos.PromosActivity;
import com.brivivo.GlobeSSA.promos.adapter.PromosExpandableListAdapter;
import com.brivivo.GlobeSSA.util.GServicesAlertBuilder;
import com.elbevio.arwensdk.model.ContentResponseResultsPromoGroupsItem;
import com.elbevio.arwensdk.model.ContentResponseResultsPromoGroupsItemPromosItem;
import com.elbevio.arwensdk.model.RegisterPromoResp;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class PromoListFragment extends GServicesBaseFragment implements PromoListView {

    @BindView(R.id.promos_details_container) View promosDetailsContainer;
    @BindView(R.id.promos_empty_container) View promosEmptyContainer;
    @BindView(R.id.tv_promo_empty) TextView tvPromoEmpty;
    @BindView(R.id.tv_no_promo) TextView tvNoPromo;
    @BindView(R.id.progbar_promo) ProgressBar progressBarPromo;
    @BindView(R.id.expandable_listview_promos) ExpandableListView expandableListView;

    private PromoListPresenter presenter;
    private Unbinder unbinder;
    private String promoType;
    public static final String PARAM_PROMO_TYPE = "param_promotype";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Only a non-null argument replaces promoType; otherwise the field stays null, and that
        // null is what the presenter and toolbar title receive.
        if (null != bundle.getString(PARAM_PROMO_TYPE)) {
            promoType = bundle.getString(PARAM_PROMO_TYPE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View contentView = inflater.inflate(R.layout.fragment_promo_list, container, false);
        unbinder = ButterKnife.bind(this, contentView);
        // Built with the promoType read in onCreate, which the fragment lifecycle runs before
        // onCreateView.
        presenter = new PromoListPresenter(this, promoType);
        progressBarPromo.setVisibility(View.VISIBLE);
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((PromosActivity) getActivity()).setToolbarTitle(promoType);
        presenter.getPromos();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        presenter.onDestroy();
    }

    public static PromoListFragment newInstance(String promoType) {
        final PromoListFragment fragment = new PromoListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_PROMO_TYPE, promoType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void displayPromos(List<ContentResponseResultsPromoGroupsItem> promos) {
        progressBarPromo.setVisibility(View.GONE);
        tvNoPromo.setVisibility(View.GONE);
        // The map's keys become the group list in insertion order, and each key's list supplies
        // that group's children, so groups appear in the order the presenter built the map.
        LinkedHashMap<String, List<ContentResponseResultsPromoGroupsItemPromosItem>> promoItemsMap = presenter.createPromoItemsMap(promos);
        PromosExpandableListAdapter adapter = new PromosExpandableListAdapter(((PromosActivity) getActivity()), this, new ArrayList<>(promoItemsMap.keySet()), promoItemsMap);
        expandableListView.setAdapter(adapter);
    }

    @Override
    public void onFailLoadPromos() {
        progressBarPromo.setVisibility(View.GONE);
        tvNoPromo.setVisibility(View.VISIBLE);
    }

    @Override
    public void registerPromo(ContentResponseResultsPromoGroupsItemPromosItem promo) {
        // As on the area screen, the dialog cannot be cancelled and stays until a registration
        // callback dismisses it.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Processing");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
        presenter.registerPromo(promo);
    }

    @Override
    public void onSuccessRegisterPromo(RegisterPromoResp registerPromoResp, ContentResponseResultsPromoGroupsItemPromosItem registeredPromo) {
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Only a response message containing "Request queued." counts as subscribed; any other
        // message shows the same error text used when the call fails outright.
        if (registerPromoResp.getResults().getRegisterPromo().getResponseMessage().contains("Request queued.")) {
            GServicesAlertBuilder.create(getActivity(), String.format(getString(R.string.promos_subscribed_dlg), registeredPromo.getDisplayName())).show();
        } else {
            GServicesAlertBuilder.create(getActivity(), getString(R.string.promos_subcribe_unsubscribe_error_msg)).show();
        }
    }

    @Override
    public void onFailRegisterPromo() {
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        GServicesAlertBuilder.create(getActivity(), getString(R.string.promos_subcribe_unsubscribe_error_msg)).show();
    }
}
