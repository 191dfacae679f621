/*
 * Shows the subscriber's current promos as a vertical list inside the account info screen, and
 * lets the user retry a load, unsubscribe, open the subscription screen or open the dialer. Views
 * are bound in onCreateView, where the presenter is also created with the fragment's user.
 * onResume asks the presenter for cached data, and the presenter answers through the
 * AccountMyPromosView callbacks. After each load callback exactly one area is visible: the promo
 * list, the empty-state view, or the failure view with its retry link. The host is cast to
 * AccountInfoActivity to show or hide its refresh control, so the fragment must run inside that
 * activity.
 */
package com.brivivo.GlobeSSA.accntinfo.fragment.promos;

import android.content.Intent;
import android.net.Uri;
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
import com.brivivo.GlobeSSA.common.UserPromoChecker;
import com.brivivo.GlobeSSA.models.User;
import com.brivivo.GlobeSSA.util.GServicesAlertBuilder;
import com.elbevio.arwensdk.model.RegisterPromoResp;
import com.elbevio.arwensdk.model.SubscriberPromoResultsSubscriberPromosPromosItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AccountMyPromosFragment extends AccountInfoFragment implements AccountMyPromosView {

    private static final String TITLE = "MY PROMOS";
    private AccountMyPromosPresenter presenter;
    private Unbinder unbinder;
    @BindView(R.id.promos_layout) LinearLayout promosLayout;
    @BindView(R.id.no_promo_container) View noPromosView;

    @BindView(R.id.tv_subscribe_to_promos) TextView tvSubscribeToPromos;
    @BindView(R.id.failed_to_load_promos_container) View failedPromosView;
    @BindView(R.id.tv_try_again) TextView tvTryAgain;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_mypromos, container, false);
        // The returned Unbinder is kept so that onDestroyView can drop the view references and
        // click listeners.
        unbinder = ButterKnife.bind(this, contentView);
        // Created after binding, so the bound view fields are already in place when the presenter
        // is given this fragment.
        presenter = new AccountMyPromosPresenter(this, getUser());

        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        presenter.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so coming back from the subscription screen loads the list again
        // from the presenter's cache.
        presenter.getCachedData();
    }

    @Override
    public String fragmentTitle() {
        return TITLE;
    }

    /**
     * The user goes into the arguments under the key "userParam"; putSerializable requires User to
     * be Serializable.
     */
    public static AccountMyPromosFragment newInstance(User mUser) {
        AccountMyPromosFragment fragment = new AccountMyPromosFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("userParam", mUser);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void refreshPromo() {
        presenter.refreshPromo();
    }

    @OnClick(R.id.tv_try_again)
    public void onClickTryAgain(){
        // The retry link takes the same presenter path as refreshPromo.
        presenter.refreshPromo();
    }

    @OnClick(R.id.tv_gosakto_spiel)
    public void onClickGoSakto(){

        // Builds a tel: URI for a dial code; the # is URI-encoded because a bare # would start the
        // URI fragment and be cut off from the number.
        String uri = "tel:" + "*143" + Uri.encode("#");
        // ACTION_DIAL opens the dialer with the code filled in but does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse(uri));
        getActivity().startActivity(intent);

    }

    @Override
    public void onSuccessGetSubscriberPromos(List<SubscriberPromoResultsSubscriberPromosPromosItem> promos) {

        List<SubscriberPromoResultsSubscriberPromosPromosItem> validPromos = new ArrayList<>();

        for(SubscriberPromoResultsSubscriberPromosPromosItem promo : promos ){

            // A promo whose flag is UNLIDATA (any case) and whose maximum quota is 0 gets a fixed
            // display name, so it passes the name filter below even if it had none.
            if(UserPromoChecker.getPromoFlag(promo).equalsIgnoreCase("UNLIDATA") &&
                    UserPromoChecker.getPromoMaxQuota(promo) == 0) {
                promo.setDisplayName("All-day internet access");
            }

            // Only promos with a display name are listed
            String displayName = "";
            if(promo.getDisplayName() != null){
                displayName = promo.getDisplayName();
            }
            // A null name has already become "" here, so null and empty names are both dropped.
            if(!displayName.equals("")){
                validPromos.add(promo);
            }

        }

        // An empty result, including the case where every promo lacked a name, shows the
        // empty-state view instead of the list.
        if( validPromos.isEmpty() ){

            promosLayout.setVisibility(View.GONE);
            failedPromosView.setVisibility(View.GONE);
            noPromosView.setVisibility(View.VISIBLE);
        } else {
            ((AccountInfoActivity) getActivity()).hideRefresh(1);
            // Old rows are removed first, because this runs on every load and would otherwise
            // append a second copy of each row.
            promosLayout.removeAllViews();

            promosLayout.setVisibility(View.VISIBLE);
            failedPromosView.setVisibility(View.GONE);
            noPromosView.setVisibility(View.GONE);

            // Sorted with String.compareTo, which is case-sensitive: "Zap" sorts before "all-day"
            // because upper-case letters come before lower-case ones.
            Collections.sort(validPromos, new Comparator<SubscriberPromoResultsSubscriberPromosPromosItem>() {
                @Override
                public int compare(SubscriberPromoResultsSubscriberPromosPromosItem object1,
                                   SubscriberPromoResultsSubscriberPromosPromosItem object2) {
                    return object1.getDisplayName().compareTo(object2.getDisplayName());
                }
            });

            for (SubscriberPromoResultsSubscriberPromosPromosItem promo : validPromos) {

                String displayName = "";
                if(promo.getDisplayName() != null){
                    displayName = promo.getDisplayName();
                }
                if(!displayName.equals("")){
                    promosLayout.addView(new MyPromosItemView(getContext(), promo, this));
                }

            }

            // A fixed extra row built from a string resource is appended after the sorted promos,
            // but only when at least one real promo was listed.
            SubscriberPromoResultsSubscriberPromosPromosItem goSaktoPromo = new SubscriberPromoResultsSubscriberPromosPromosItem();
            goSaktoPromo.setDisplayName("GoSakto");
            goSaktoPromo.setDescription(getString(R.string.cards_gosakto_spiel));
            goSaktoPromo.setPromoType("GOSAKTO_SPIEL");
            promosLayout.addView(new MyPromosItemView(getContext(), goSaktoPromo, this));
        }
        ((AccountInfoActivity) getActivity()).hideRefresh(1);
    }

    @Override
    public void onFailureGetSubscriberPromos() {
        failedPromosView.setVisibility(View.VISIBLE);
        noPromosView.setVisibility(View.GONE);
        promosLayout.setVisibility(View.GONE);
        ((AccountInfoActivity)getActivity()).showRefresh(1);


    }

    @Override
    public void unregisterPromo(SubscriberPromoResultsSubscriberPromosPromosItem promosItem) {
        presenter.unregisterPromo(promosItem);
    }

    @Override
    public void onSuccessUnregisterPromo(RegisterPromoResp registerPromoResp,
                                         SubscriberPromoResultsSubscriberPromosPromosItem unregisteredPromo) {

        // The progress dialog is inherited; it is dismissed only when it exists and is showing, so
        // a response that arrives with no dialog open is handled as well.
        if(progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }

        // Success depends only on the response message containing "Request queued."; String.format
        // then puts the promo's display name into the resource text, and any other message gets
        // the generic error dialog.
        if(registerPromoResp.getResults().getRegisterPromo().getResponseMessage().contains("Request queued.")){
            GServicesAlertBuilder.create(getActivity(),
                    String.format(getString(R.string.promos_unsubscribed_dlg), unregisteredPromo.getDisplayName())).show();
        } else {
            GServicesAlertBuilder.create(getActivity(),
                    getString(R.string.promos_subcribe_unsubscribe_error_msg)).show();
        }

    }

    @Override
    public void onFailUnregisterPromo() {

        if(progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }

        GServicesAlertBuilder.create(getActivity(),
                getString(R.string.promos_subcribe_unsubscribe_error_msg)).show();
    }

    @OnClick(R.id.tv_subscribe_to_promos)
    public void onClickSubscribePromos(){

        Intent intent = new Intent(getActivity(), SubscribeToPromosActivity.class);
        startActivity(intent);
        // Applies the custom enter and exit animations to the activity transition that was just
        // started.
        getActivity().overridePendingTransition(R.anim.push_go_enter_anim, R.anim.push_go_exit_anim);
    }
}
