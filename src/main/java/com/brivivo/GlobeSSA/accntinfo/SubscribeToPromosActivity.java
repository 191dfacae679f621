/*
 * Shows the current user's promo groups, plus a search mode that asks a presenter for promos
 * matching the typed text and lists the results by group in an expandable list. onCreate binds the
 * views, finds the user by the stored MSISDN to build the group-list adapter, and creates a text
 * watcher. Only onClickSearch attaches that watcher, so typing triggers presenter.getPromos only
 * after the search icon is tapped. The presenter answers through the SubscribePromosView
 * callbacks: displayPromos or onFailLoadPromos after a search, and onSuccessRegisterPromo or
 * onFailRegisterPromo after a registration. registerPromo shows a progress dialog that either
 * registration callback dismisses, and onBackPressed leaves search mode before it leaves the
 * screen.
 */
package com.brivivo.GlobeSSA.accntinfo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.brivivo.GlobeSSA.R;
import com.brivivo.GlobeSSA.base.GServicesBaseActivity;
import com.brivivo.GlobeSSA.dao.UserDao;
import com.brivivo.GlobeSSA.models.User;
import com.brivivo.GlobeSSA.prefs.SettingsSharedPrefs;
import com.brivivo.GlobeSSA.prefs.UserSharedPrefs;
import com.brivivo.GlobeSSA.promos.PromosActivity;
import com.brivivo.GlobeSSA.promos.adapter.SearchPromoExpandableListAdapter;
import com.brivivo.GlobeSSA.promos.adapter.SubsPromosAdapter;
import com.brivivo.GlobeSSA.promos.fragment.SubscribePromosPresenter;
import com.brivivo.GlobeSSA.promos.fragment.SubscribePromosView;
import com.brivivo.GlobeSSA.promos.roaming.RoamingActivity;
import com.brivivo.GlobeSSA.util.GServicesAlertBuilder;
import com.brivivo.GlobeSSA.util.OSUtil;
import com.elbevio.arwensdk.model.ContentResponseResultsPromoGroupsItem;
import com.elbevio.arwensdk.model.ContentResponseResultsPromoGroupsItemPromosItem;
import com.elbevio.arwensdk.model.RegisterPromoResp;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class SubscribeToPromosActivity extends GServicesBaseActivity implements SubscribePromosView {

    @BindView(R.id.expandable_listview_promos)
    ExpandableListView expandableListView;

    @BindView(R.id.toolbar_subs_promos)
    Toolbar toolbarSubsPromos;

    @BindView(R.id.iv_promo_search)
    ImageView ivPromoSearch;

    @BindView(R.id.et_promo_search)
    EditText etPromoSearch;

    @BindView(R.id.iv_promo_search_clear_text)
    ImageView ivPromoClearText;

    @BindView(R.id.listview_promostype)
    ListView listViewPromosType;

    @BindView(R.id.iv_promo_listview_dim)
    ImageView ivPromoListViewDim;

    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;

    @BindView(R.id.promos_details_container)
    View promosDetailsContainer;

    @BindView(R.id.progbar_promo)
    ProgressBar progressBarPromo;

    @BindView(R.id.tv_no_promo)
    TextView tvNoPromo;

    @BindView(R.id.no_match_promo)
    View noMatchPromo;

    /**
     * Looked up once in onCreate. Its brand type decides which label array onPromoGroupItemClick
     * indexes into.
     */
    private User user;

    private SubscribePromosPresenter presenter;

    /**
     * Set in registerPromo and dismissed by either registration callback. It stays null until the
     * first registration, which is why both callbacks check for null.
     */
    protected ProgressDialog progressDialog;

    /**
     * Created in onCreate but added only in onClickSearch and removed in onBackPressed. This keeps
     * the reset there from running afterTextChanged.
     */
    private TextWatcher promoSearchTextWatcher;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subs_to_promos);
        ButterKnife.bind(this);

        presenter = new SubscribePromosPresenter(this);
        tvToolbarTitle.setText(getResources().getString(R.string.drawer_promos));

        user = UserDao.getInstance().findUserByNumber(UserSharedPrefs.getCurrentUserMsisdn());
        SubsPromosAdapter adapter = new SubsPromosAdapter(this, user);
        listViewPromosType.setAdapter(adapter);

        // Any editor action, such as the keyboard's search or done key, only hides the keyboard
        // and consumes the event. The query itself is driven by the text watcher, not by this
        // action.
        etPromoSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                OSUtil.hideSoftInputKeyboard(SubscribeToPromosActivity.this, etPromoSearch);
                return true;
            }
        });

        promoSearchTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // With empty text the group list comes back under the dim overlay, because the
                // search field is still open. With any text the list is swapped for the results
                // container and a spinner, which stays until displayPromos or onFailLoadPromos
                // runs. Each edit sends the whole current text, so typing "go" calls getPromos
                // with "g" and then with "go".
                if (s.length() <= 0) {
                    ivPromoClearText.setVisibility(View.GONE);
                    ivPromoListViewDim.setVisibility(View.VISIBLE);
                    promosDetailsContainer.setVisibility(View.GONE);
                    listViewPromosType.setVisibility(View.VISIBLE);
                } else {
                    ivPromoClearText.setVisibility(View.VISIBLE);
                    ivPromoListViewDim.setVisibility(View.GONE);
                    promosDetailsContainer.setVisibility(View.VISIBLE);
                    listViewPromosType.setVisibility(View.GONE);
                    progressBarPromo.setVisibility(View.VISIBLE);

                    presenter.getPromos(s.toString());

                }
            }
        };

    }

    @Override
    protected void applyTheme() {
        super.applyTheme();
        // Color.parseColor throws IllegalArgumentException if the stored hex string cannot be
        // parsed.
        toolbarSubsPromos.setBackgroundColor(Color.parseColor(SettingsSharedPrefs.getSelectedThemeHex()));
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish gets the back transition, including the one reached through onBackPressed.
        overridePendingTransition(R.anim.push_back_enter_anim, R.anim.push_back_exit_anim);
    }

    /**
     * The close icon is bound to this method as well. The cases are checked in order. First, more
     * than one fragment back-stack entry pops one entry. Next, an open search (dim overlay
     * visible) or non-empty text resets the search UI. Only otherwise does the activity close.
     */
    @OnClick(R.id.iv_close)
    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        } else if (ivPromoListViewDim.getVisibility() == View.VISIBLE || etPromoSearch.getText().length() > 0) {
            // Removed before setText("") so that clearing the text does not run the watcher's
            // empty-text branch or start a query.
            etPromoSearch.removeTextChangedListener(promoSearchTextWatcher);
            etPromoSearch.setText("");
            etPromoSearch.setVisibility(View.GONE);
            ivPromoSearch.setVisibility(View.VISIBLE);
            ivPromoClearText.setVisibility(View.GONE);
            listViewPromosType.setVisibility(View.VISIBLE);
            ivPromoListViewDim.setVisibility(View.GONE);
            promosDetailsContainer.setVisibility(View.GONE);
            tvToolbarTitle.setText(getResources().getString(R.string.drawer_promos));
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The context must be an Activity, because it is cast for the transition and the cast throws
     * ClassCastException otherwise.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, SubscribeToPromosActivity.class);

        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.push_go_enter_anim, R.anim.push_go_exit_anim);
    }

    @OnItemClick(R.id.listview_promostype)
    public void onPromoGroupItemClick(AdapterView<?> parent, int position) {

        String promoType;

        // The clicked position is used directly as an index. The chosen array must line up with
        // the rows SubsPromosAdapter shows for that brand. A brand type of "TM" (case-insensitive)
        // selects TM_PROMO_GROUP_LIST, and any other value selects PROMO_GROUP_LIST.
        if (user.getBrandType().equalsIgnoreCase("TM"))
            promoType =  SubsPromosAdapter.TM_PROMO_GROUP_LIST[position];
        else
            promoType =  SubsPromosAdapter.PROMO_GROUP_LIST[position];


        // The label is mapped before it is passed on. A "View All" row starts PromosActivity with
        // param_promotype "All". A "Roaming" row opens RoamingActivity without extras. Every other
        // label is passed unchanged.
        if (promoType.equalsIgnoreCase("View All")) {
            promoType = "All";
        }

        if (promoType.equalsIgnoreCase("Roaming")) {
            Intent myIntent = new Intent(this, RoamingActivity.class);
            startActivity(myIntent);
            overridePendingTransition(R.anim.push_go_enter_anim, R.anim.push_go_exit_anim);
        } else {
            Intent myIntent = new Intent(this, PromosActivity.class);
            myIntent.putExtra("param_promotype", promoType);
            startActivity(myIntent);
            overridePendingTransition(R.anim.push_go_enter_anim, R.anim.push_go_exit_anim);
        }

    }

    /**
     * The watcher is attached here, so clearing the text runs its empty branch: the clear icon
     * goes GONE, the dim overlay shows and the group list returns. The INVISIBLE that follows
     * replaces GONE, so the icon keeps its layout space.
     */
    @OnClick(R.id.iv_promo_search_clear_text)
    public void onClickClearSearchText() {
        etPromoSearch.setText("");
        etPromoSearch.requestFocus();
        ivPromoClearText.setVisibility(View.INVISIBLE);
        OSUtil.showSoftInputKeyboard(this, etPromoSearch);
    }

    @OnClick(R.id.iv_promo_search)
    public void onClickSearch() {
        ivPromoListViewDim.setVisibility(View.VISIBLE);
        etPromoSearch.setVisibility(View.VISIBLE);
        etPromoSearch.requestFocus();
        ivPromoSearch.setVisibility(View.GONE);

        // The title is emptied while searching. onBackPressed and onClickPromoDim restore it.
        tvToolbarTitle.setText("");

        OSUtil.showSoftInputKeyboard(this, etPromoSearch);
        // Attached last, once the search field is visible and focused, and only once.
        etPromoSearch.removeTextChangedListener(promoSearchTextWatcher);
        etPromoSearch.addTextChangedListener(promoSearchTextWatcher);
    }

    @OnClick(R.id.iv_promo_listview_dim)
    public void onClickPromoDim() {
        // This leaves the typed text and the attached watcher as they were. It also leaves the
        // group list and the results container untouched.
        etPromoSearch.setVisibility(View.GONE);
        ivPromoSearch.setVisibility(View.VISIBLE);
        ivPromoListViewDim.setVisibility(View.GONE);
        tvToolbarTitle.setText(getResources().getString(R.string.drawer_promos));
        OSUtil.hideSoftInputKeyboard(SubscribeToPromosActivity.this, etPromoSearch);
    }

    @Override
    public void displayPromos(List<ContentResponseResultsPromoGroupsItem> groups, String filterKeyword) {
        progressBarPromo.setVisibility(View.GONE);
        tvNoPromo.setVisibility(View.GONE);

        // createPromoItemsMap filters the groups by the keyword. The LinkedHashMap keeps insertion
        // order, so the group headers appear in the order the presenter built them.
        LinkedHashMap<String, List<ContentResponseResultsPromoGroupsItemPromosItem>> promoMap =presenter.createPromoItemsMap(groups, filterKeyword);

        // An empty map shows the no-match view. An adapter is still set, and it replaces any
        // earlier results.
        if (promoMap.isEmpty()) {
            noMatchPromo.setVisibility(View.VISIBLE);
        } else {
            noMatchPromo.setVisibility(View.GONE);
        }

        SearchPromoExpandableListAdapter adapter = new SearchPromoExpandableListAdapter
                (this, this, new ArrayList<>(promoMap.keySet()), promoMap);
        expandableListView.setAdapter(adapter);
    }

    @Override
    public void onFailLoadPromos() {
        // Only the spinner and the no-promo message change. The previous adapter and the no-match
        // view stay as they were.
        progressBarPromo.setVisibility(View.GONE);
        tvNoPromo.setVisibility(View.VISIBLE);
    }

    @Override
    public void registerPromo(ContentResponseResultsPromoGroupsItemPromosItem promo) {
        // The dialog cannot be cancelled, so the screen stays blocked until a registration
        // callback dismisses it. Each call replaces the field with a new dialog.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Processing");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();

        presenter.registerPromo(promo);
    }

    @Override
    public void onSuccessRegisterPromo(RegisterPromoResp registerPromoResp, ContentResponseResultsPromoGroupsItemPromosItem registeredPromo) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        String responseMessage = registerPromoResp.getResults().getRegisterPromo().getResponseMessage();

        // Only a response message containing "Request queued." counts as subscribed. Any other
        // message shows the same generic error as a failed call. The promo's display name is
        // formatted into the success string.
        if (responseMessage.contains("Request queued.")){
            GServicesAlertBuilder.create(this,
                    String.format(getString(R.string.promos_subscribed_dlg), registeredPromo.getDisplayName())).show();
        } else {
            GServicesAlertBuilder.create(this, getString(R.string.promos_subcribe_unsubscribe_error_msg)).show();
        }

    }

    @Override
    public void onFailRegisterPromo() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        GServicesAlertBuilder.create(this, getString(R.string.promos_subcribe_unsubscribe_error_msg)).show();
    }

}
