/*
 * Shows the subscriber's plan name and promos grouped by type, acting as the view that
 * PlanDetailsPresenter drives. onCreateView binds the views, builds the progress dialog, and only
 * then creates the presenter, because the presenter's constructor immediately calls back into
 * onSuccessGetSubscriberPromos or onFailureGetSubscriberPromos and displayPromoItems. Try Again,
 * refreshPromo and the Manage Plan path all reload through presenter.refreshPromo.
 * isCheckingForCategory carries a pending request to open the change-plan form across that
 * asynchronous reload.
 */
package com.brivivo.GlobeSSA.accntinfo.fragment.plandetails;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brivivo.GlobeSSA.R;
import com.brivivo.GlobeSSA.accntinfo.AccountInfoActivity;
import com.brivivo.GlobeSSA.accntinfo.SubscribeToPromosActivity;
import com.brivivo.GlobeSSA.accntinfo.fragment.AccountInfoFragment;
import com.brivivo.GlobeSSA.dynamicforms.ServicesRequestItemActivity;
import com.brivivo.GlobeSSA.models.User;
import com.brivivo.GlobeSSA.prefs.UserSharedPrefs;
import com.brivivo.GlobeSSA.util.StringUtil;
import com.brivivo.GlobeSSA.util.ToastUtils;
import com.elbevio.arwensdk.model.SubscriberPromoResultsSubscriberPromos;
import com.elbevio.arwensdk.model.SubscriberPromoResultsSubscriberPromosPromosItem;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PlanDetailsFragment extends AccountInfoFragment implements PlanDetailsView {
    private static final String TITLE = "PLAN DETAILS";

    @BindView(R.id.promos_category_container)
    LinearLayout promosCategoryContainer;
    @BindView(R.id.failed_to_load_promos_container)
    View failedToLoadContainer;
    @BindView(R.id.promos_list_container)
    View promosListContainer;
    @BindView(R.id.tv_myplan) TextView tvMyplan;
    @BindView(R.id.tv_manage_plan) TextView tvManagePlan;
    @BindView(R.id.tv_subscribe_to_promos) TextView tvSubsToPromos;
    @BindView(R.id.tv_try_again) TextView tvTryAgain;

    private Unbinder unbinder;
    private PlanDetailsPresenter presenter;
    /**
     * Set only by a Manage Plan tap made while no plan is available. The next load result clears
     * it and then either opens the change-plan form on success or shows a toast on failure.
     */
    private boolean isCheckingForCategory = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_plan_details, container,  false);
        unbinder = ButterKnife.bind(this, contentView);
        // Created before the presenter, because the callbacks fired from the presenter's
        // constructor already call progressDialog.isShowing().
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Loading...");
        // Must follow ButterKnife.bind, since the constructor reads the cache and updates bound
        // views. getUser() must be non-null here because the presenter reads its mobile number, so
        // the fragment has to come from newInstance with a real user.
        presenter = new PlanDetailsPresenter(this, getUser());
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        presenter.onDestroy();
    }

    @Override
    public String fragmentTitle() {
        return TITLE;
    }

    /**
     * Stores the user under USER_PARAM as a Serializable, so AccountInfoFragment.onCreate can
     * restore it before onCreateView runs.
     */
    public static PlanDetailsFragment newInstance(User user) {
        PlanDetailsFragment planDetailsFragment = new PlanDetailsFragment();
        Bundle args = new Bundle();
        args.putSerializable(USER_PARAM, user);
        planDetailsFragment.setArguments(args);
        return planDetailsFragment;
    }

    @Override
    public void refreshPromo() {
        presenter.refreshPromo();
    }

    @OnClick(R.id.tv_try_again)
    public void onClickTryAgain() {
        presenter.refreshPromo();
    }

    @Override
    public void onSuccessGetSubscriberPromos(SubscriberPromoResultsSubscriberPromos subscriberPromo, boolean isOutdated) {
        failedToLoadContainer.setVisibility(View.GONE);
        promosListContainer.setVisibility(View.VISIBLE);
        promosCategoryContainer.setVisibility(View.VISIBLE);
        // Manage Plan is hidden only when the current number is both an Arrow plan and a Big Ben
        // plan. Every other combination shows it.
        if (StringUtil.isArrowPlan(UserSharedPrefs.getCurrentUserMsisdn())) {
            if (StringUtil.isBigBenPlan(UserSharedPrefs.getCurrentUserMsisdn())) {
                tvManagePlan.setVisibility(View.GONE);
            } else {
                tvManagePlan.setVisibility(View.VISIBLE);
            }
        } else {
            tvManagePlan.setVisibility(View.VISIBLE);
        }
        tvSubsToPromos.setVisibility(View.VISIBLE);
        tvMyplan.setText(subscriberPromo.getPlan().getName());
        if (isOutdated) {
            ((AccountInfoActivity) getActivity()).showRefresh(1);
        } else {
            ((AccountInfoActivity) getActivity()).hideRefresh(1);
        }

        // Completes a Manage Plan tap that had to wait for this reload.
        if (isCheckingForCategory) {
            isCheckingForCategory = false;
            showChangePlanForm();
        }
        // Only onClickManagePlan shows the dialog, so loads from the constructor or from Try Again
        // usually find it already hidden.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onFailureGetSubscriberPromos() {
        failedToLoadContainer.setVisibility(View.VISIBLE);
        promosListContainer.setVisibility(View.GONE);
        tvManagePlan.setVisibility(View.GONE);
        tvSubsToPromos.setVisibility(View.GONE);

        // For a reload started by Manage Plan, a toast tells the user no plan was found instead of
        // opening the form.
        if (isCheckingForCategory) {
            isCheckingForCategory = false;
            ToastUtils.show(getActivity(), getActivity().getString(R.string.fallback_error_no_plan));
        }
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void displayPromoItems(LinkedHashMap<String, List<SubscriberPromoResultsSubscriberPromosPromosItem>> promosMap) {

        promosCategoryContainer.removeAllViews();
        Set<Map.Entry<String, List<SubscriberPromoResultsSubscriberPromosPromosItem>>> entrySet = promosMap.entrySet();
        for(Map.Entry<String, List<SubscriberPromoResultsSubscriberPromosPromosItem>> promoTypeEntry : entrySet) {
            promosCategoryContainer.addView(new PlanDetailsPromoTypeView(getContext(), promoTypeEntry.getKey(), promoTypeEntry.getValue()));
        }

    }

    @OnClick(R.id.tv_subscribe_to_promos)
    public void onClickSubscribeToPromos() {
        Intent intent = new Intent(getActivity(), SubscribeToPromosActivity.class);
        startActivity(intent);
        // Must come right after startActivity to replace the default transition with the push
        // animations.
        getActivity().overridePendingTransition(R.anim.push_go_enter_anim, R.anim.push_go_exit_anim);
    }

    @OnClick(R.id.tv_manage_plan)
    public void onClickManagePlan() {

        if (StringUtil.isPlanAvailable(UserSharedPrefs.getCurrentUserMsisdn())) {
            showChangePlanForm();
        } else {
            isCheckingForCategory = true;
            progressDialog.show();
            onClickTryAgain();
        }

    }

    /**
     * Loads the Arrow or the default dynamic-form JSON from assets, chosen by the current number's
     * plan, and passes it to ServicesRequestItemActivity along with "requests" and 7.
     */
    private void showChangePlanForm() {
        String jsonString;
        if (StringUtil.isArrowPlan(UserSharedPrefs.getCurrentUserMsisdn())) {
            jsonString = StringUtil.loadJSONFromAsset(getActivity(), "dynamicforms/10.10.1.arrow.json");
        } else {
            jsonString = StringUtil.loadJSONFromAsset(getActivity(), "dynamicforms/10.10.1.json");
        }
        ServicesRequestItemActivity.startActivity(getActivity(), "requests", 7, jsonString);
    }
}
