/*
 * Hosts the promo category list and a keyword search over promos. The search field, search icon
 * and clear icon sit in the activity's view tree, not in this fragment's layout. Typing asks
 * SubscribePromosPresenter for promos, and the presenter answers through displayPromos or
 * onFailLoadPromos. registerPromo shows a blocking progress dialog while the presenter registers a
 * promo; onSuccessRegisterPromo or onFailRegisterPromo then dismisses it. Search listeners are
 * attached each time the fragment is shown and detached in onDestroyView. Tapping a category opens
 * a separate activity for that group.
 */
package com.brivivo.GlobeSSA.promos.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.Unbinder;

import com.brivivo.GlobeSSA.R;
import com.brivivo.GlobeSSA.customviews.FluxEditText;
import com.brivivo.GlobeSSA.main.MainActivity;
import com.brivivo.GlobeSSA.main.MainFragment;
import com.brivivo.GlobeSSA.models.User;
import com.brivivo.GlobeSSA.promos.PromosActivity;
import com.brivivo.GlobeSSA.promos.adapter.SearchPromoExpandableListAdapter;
import com.brivivo.GlobeSSA.promos.adapter.SubsPromosAdapter;
import com.brivivo.GlobeSSA.promos.roaming.RoamingActivity;
import com.brivivo.GlobeSSA.util.GServicesAlertBuilder;
import com.brivivo.GlobeSSA.util.OSUtil;
import com.elbevio.arwensdk.model.ContentResponseResultsPromoGroupsItem;
import com.elbevio.arwensdk.model.ContentResponseResultsPromoGroupsItemPromosItem;
import com.elbevio.arwensdk.model.RegisterPromoResp;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class SubscribePromosFragment extends MainFragment implements SubscribePromosView, View.OnClickListener{

    public static final String ID = "PROMOS_FRAG";
    /**
     * Returned by getFragmentDisplayTitle and put back as the page title when the dim overlay is
     * tapped.
     */
    private static final String TITLE = "Promos";

    @BindView(R.id.listview_promostype)
    ListView listViewPromosType;
    @BindView(R.id.promos_details_container)
    View promosDetailsContainer;
    @BindView(R.id.progbar_promo)
    ProgressBar progressBarPromo;
    @BindView(R.id.tv_no_promo)
    TextView tvNoPromo;
    @BindView(R.id.iv_promo_listview_dim)
    ImageView ivPromoListViewDim;
    @BindView(R.id.expandable_listview_promos)
    ExpandableListView expandableListView;
    @BindView(R.id.no_match_promo)
    View noMatchPromo;

    /**
     * Looked up on the activity in onCreateView rather than bound by ButterKnife, because these
     * views are not in this fragment's layout.
     */
    private ImageView ivSearch, ivClearSearch;
    private FluxEditText etSearch;
    /**
     * Keeps the watcher added in onHiddenChanged so that the next show, or onDestroyView, can
     * remove exactly that instance.
     */
    private TextWatcher searchWatcher;

    private SubscribePromosPresenter presenter;
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_subscribe_promos, container, false);
        // Binding must run before the presenter or the adapter touches the annotated fields; the
        // returned unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, contentView);
        presenter = new SubscribePromosPresenter(this);
        // These ids are searched in the whole activity, so the views are shared with the toolbar
        // and are null if the activity's layout lacks them.
        ivSearch = (ImageView) getActivity().findViewById(R.id.iv_promo_search); // search views found on toolbar
        ivClearSearch = (ImageView) getActivity().findViewById(R.id.iv_promo_search_clear_text);
        etSearch = (FluxEditText) getActivity().findViewById(R.id.et_promo_search);

        // The adapter receives the user at construction, so setUser builds a new adapter rather
        // than updating this one.
        SubsPromosAdapter adapter = new SubsPromosAdapter(getActivity(), getUser());
        listViewPromosType.setAdapter(adapter);

        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // The search field belongs to the activity and outlives this view, so its listeners are
        // removed here to stop them reaching unbound views.
        presenter.onDestroy();
        if (etSearch != null) {
            etSearch.setOnEditorActionListener(null);
            etSearch.removeTextChangedListener(searchWatcher);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Search wiring is done here rather than in onCreateView, so it is redone each time the
        // fragment becomes visible again.
        if(!hidden){
            showSearchUi();
            ivSearch.setOnClickListener(this);
            ivClearSearch.setOnClickListener(this);
            // Any editor action, such as the keyboard's done key, only hides the keyboard and
            // consumes the event; the search itself is driven by the text watcher.
            etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                    OSUtil.hideSoftInputKeyboard(getActivity(), etSearch);
                    return true;
                }
            });

            // Removing the previous watcher first keeps a single watcher on the field; otherwise
            // each show would add one more and fire duplicate searches per keystroke.
            etSearch.removeTextChangedListener(searchWatcher);
            searchWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Empty text returns to the category list under the dim overlay. Any other
                    // text hides the list, shows the results container and the spinner, and starts
                    // a search, so each keystroke issues a new request. Example: typing "go" calls
                    // getPromos("g") and then getPromos("go").
                    if(editable.length() <= 0){
                        ivClearSearch.setVisibility(View.GONE);
                        ivPromoListViewDim.setVisibility(View.VISIBLE);
                        promosDetailsContainer.setVisibility(View.GONE);
                        listViewPromosType.setVisibility(View.VISIBLE);
                    }else {
                        ivClearSearch.setVisibility(View.VISIBLE);
                        ivPromoListViewDim.setVisibility(View.GONE);
                        promosDetailsContainer.setVisibility(View.VISIBLE);
                        listViewPromosType.setVisibility(View.GONE);
                        progressBarPromo.setVisibility(View.VISIBLE);
                        presenter.getPromos(editable.toString());
                    }
                }
            };
            etSearch.addTextChangedListener(searchWatcher);

        }else{
            // hideSearchUi clears the text, which first fires the watcher's empty branch. The
            // lines after it then override the overlay and container states, so the next show
            // starts from the plain category list.
            try {
                hideSearchUi();
                listViewPromosType.setVisibility(View.VISIBLE);
                ivPromoListViewDim.setVisibility(View.GONE);
                promosDetailsContainer.setVisibility(View.GONE);
            }catch (Exception e){

            }
        }
    }

    @Override
    public void setUser(User mUser) {
        // The adapter is rebuilt for the new user. The presenter is updated so later searches and
        // registrations use the new brand, plan type and number.
        super.setUser(mUser);
        SubsPromosAdapter adapter = new SubsPromosAdapter(getActivity(), getUser());
        listViewPromosType.setAdapter(adapter);
        presenter.updateUser(mUser);
    }

    @OnItemClick(R.id.listview_promostype)
    public void onPromoGroupItemClick(AdapterView<?> parent, int position) {
        // position indexes a static array chosen by brand, so the rows the list shows must line up
        // with that array's order. Example: a "TM" user tapping the row whose entry is "View All"
        // opens PromosActivity with param_promotype "All".
        String promoType;
        if(getUser().getBrandType().equalsIgnoreCase("TM"))
            promoType = SubsPromosAdapter.TM_PROMO_GROUP_LIST[position];
        else
            promoType = SubsPromosAdapter.PROMO_GROUP_LIST[position];

        if(promoType.equalsIgnoreCase("View All"))
            promoType = "All";
        
        // Roaming opens its own activity and gets no promo-type extra; every other group opens
        // PromosActivity, which receives the group name in "param_promotype".
        if(promoType.equalsIgnoreCase("Roaming")) {
            Intent myIntent = new Intent(getActivity(), RoamingActivity.class);
            getActivity().startActivity(myIntent);
            getActivity().overridePendingTransition(R.anim.push_go_enter_anim, R.anim.push_go_exit_anim);
        }else {
            Intent myIntent = new Intent(getActivity(), PromosActivity.class);
            myIntent.putExtra("param_promotype", promoType);
            getActivity().startActivity(myIntent);
            getActivity().overridePendingTransition(R.anim.push_go_enter_anim, R.anim.push_go_exit_anim);
        }
    }

    /**
     * The user travels in the arguments bundle under "userParam" as a Serializable, so it stays
     * with the fragment if the system recreates it.
     */
    public static SubscribePromosFragment newInstance(User mUser){
        SubscribePromosFragment subscribePromosFragment = new SubscribePromosFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("userParam", mUser);
        subscribePromosFragment.setArguments(bundle);
        return subscribePromosFragment;
    }

    /**
     * Shows the search icon and hides the clear icon; the text field's own visibility is left to
     * onClick and onClickPromoDim.
     */
    private void showSearchUi(){
        ivSearch.setVisibility(View.VISIBLE);
        ivClearSearch.setVisibility(View.GONE);
    }

    private void hideSearchUi(){
        etSearch.setText("");
        etSearch.setVisibility(View.GONE);
        ivSearch.setVisibility(View.GONE);
        ivClearSearch.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id){
            // Setting empty text fires the watcher's empty branch, which sets the clear icon to
            // GONE. The icon is then set to INVISIBLE, and the keyboard is reopened for a new
            // query.
            case R.id.iv_promo_search_clear_text:
                etSearch.setText("");
                etSearch.requestFocus();
                ivClearSearch.setVisibility(View.INVISIBLE);
                OSUtil.showSoftInputKeyboard(getActivity(), etSearch);
                break;
            // Opens the search field over the dimmed list and blanks the page title. The host must
            // be a MainActivity, or the cast throws.
            case R.id.iv_promo_search:
                ivPromoListViewDim.setVisibility(View.VISIBLE);
                etSearch.setVisibility(View.VISIBLE);
                etSearch.requestFocus();
                ivSearch.setVisibility(View.GONE);
                ((MainActivity)getActivity()).setPageTitle(""); //Removes Page Title
                OSUtil.showSoftInputKeyboard(getActivity(), etSearch);
                break;
        }
    }

    @OnClick(R.id.iv_promo_listview_dim)
    public void onClickPromoDim() {
        etSearch.setVisibility(View.GONE);
        ivSearch.setVisibility(View.VISIBLE);
        ivPromoListViewDim.setVisibility(View.GONE);
        ((MainActivity)getActivity()).setPageTitle(TITLE); //Restores Page Title
        OSUtil.hideSoftInputKeyboard(getActivity(), etSearch);
    }

    @Override
    public String getFragmentDisplayTitle() {
        return TITLE;
    }

    @Override
    public String getIdentifier() {
        return ID;
    }

    @Override
    public void displayPromos(List<ContentResponseResultsPromoGroupsItem> promos, String keyword) {
        progressBarPromo.setVisibility(View.GONE);
        tvNoPromo.setVisibility(View.GONE);
        // The map keeps insertion order, so group headers follow the order the presenter produced.
        // An empty map shows the no-match view and still sets an empty adapter, which clears old
        // results.
        LinkedHashMap<String, List<ContentResponseResultsPromoGroupsItemPromosItem>> promoItemsMap = presenter.createPromoItemsMap(promos, keyword);
        if(promoItemsMap.isEmpty()) noMatchPromo.setVisibility(View.VISIBLE);
        else noMatchPromo.setVisibility(View.GONE);
        SearchPromoExpandableListAdapter adapter = new SearchPromoExpandableListAdapter(
                getActivity(), this, new ArrayList<>(promoItemsMap.keySet()), promoItemsMap);
        expandableListView.setAdapter(adapter);
    }

    @Override
    public void onFailLoadPromos() {
        // The results container stays visible and shows the no-promo message until the text
        // changes again.
        progressBarPromo.setVisibility(View.GONE);
        tvNoPromo.setVisibility(View.VISIBLE);
    }

    @Override
    public void registerPromo(ContentResponseResultsPromoGroupsItemPromosItem promo){
        // A new dialog that cannot be cancelled covers the screen until onSuccessRegisterPromo or
        // onFailRegisterPromo dismisses it.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Processing");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
        presenter.registerPromo(promo);
    }

    @Override
    public void onSuccessRegisterPromo(RegisterPromoResp registerPromoResp,
                                       ContentResponseResultsPromoGroupsItemPromosItem registeredPromo) {
        if(progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
        // Success is judged only by the response message containing "Request queued."; any other
        // message, even from a completed call, shows the generic error. Example: a message
        // starting "Request queued." shows promos_subscribed_dlg formatted with the promo's
        // display name.
        if(registerPromoResp.getResults().getRegisterPromo().getResponseMessage().contains("Request queued.")) {
            GServicesAlertBuilder.create(getActivity(), String.format(
                    getString(R.string.promos_subscribed_dlg), registeredPromo.getDisplayName())).show();
        }else {
            GServicesAlertBuilder.create(getActivity(), getString(R.string.promos_subcribe_unsubscribe_error_msg)).show();
        }
    }

    @Override
    public void onFailRegisterPromo() {
        // The dialog is dismissed only if it is still showing; then the shared
        // subscribe/unsubscribe error message is shown.
        if(progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
        GServicesAlertBuilder.create(getActivity(), getString(R.string.promos_subcribe_unsubscribe_error_msg)).show();
    }

}
