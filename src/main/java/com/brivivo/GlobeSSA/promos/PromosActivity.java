/*
 * Hosts the promo screens in one container and picks the first fragment from the launching intent.
 * A drill-down type with a promo id opens a variant or area selection for one promo; otherwise a
 * promo type string opens a list. Later screens are swapped in through replacePromosFragment,
 * which records them on the back stack, while the first fragment is added without a back stack
 * entry. The back button and system back share onBackPressed, which pops stacked fragments before
 * closing. Entry and exit use paired animations set in startActivityOnDrilldownPage and finish.
 */
package com.brivivo.GlobeSSA.promos;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivivo.GlobeSSA.R;
import com.brivivo.GlobeSSA.base.GServicesBaseActivity;
import com.brivivo.GlobeSSA.dao.ContentPromosDao;
import com.brivivo.GlobeSSA.dao.UserDao;
import com.brivivo.GlobeSSA.prefs.SettingsSharedPrefs;
import com.brivivo.GlobeSSA.prefs.UserSharedPrefs;
import com.brivivo.GlobeSSA.promos.fragment.DuoAreaSelectFragment;
import com.brivivo.GlobeSSA.promos.fragment.PromoListFragment;
import com.brivivo.GlobeSSA.promos.fragment.PromosVariantSelectionFragment;
import com.elbevio.arwensdk.model.ContentResponseResultsPromoGroupsItemPromosItem;

public class PromosActivity extends GServicesBaseActivity implements PromoView {

    @BindView(R.id.toolbar_promolist)
    Toolbar toolbarPromosList;
    @BindView(R.id.tv_promoitem_title)
    TextView tvPromoItemTitle;
    @BindView(R.id.promos_container)
    View promosContainer;

    private PromoPresenter presenter;

    /**
     * Extra keys read in onCreate; startActivityOnDrilldownPage writes both of them.
     */
    public static final String PARAM_DRILLDOWN_TYPE = "drill_down_type";
    public static final String PARAM_PROMO_ID = "promo_id";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promos);
        ButterKnife.bind(this);
        presenter = new PromoPresenter(this);
        // With no extras at all, no fragment is added and the container stays empty.
        if (getIntent().getExtras() != null) {
            String drillDownType = getIntent().getExtras().getString(PARAM_DRILLDOWN_TYPE);
            if (drillDownType != null) {
                // Bundle.getInt gives 0 when the promo id extra is absent.
                int promoId = getIntent().getExtras().getInt(PARAM_PROMO_ID);
                // The promo lookup is scoped by the brand type of the user whose number is stored
                // as the current MSISDN.
                String userBrandType = UserDao.getInstance().findUserByNumber(UserSharedPrefs.getCurrentUserMsisdn()).getBrandType();
                ContentResponseResultsPromoGroupsItemPromosItem promo = ContentPromosDao.getInstance().getPromoItemById(userBrandType, promoId);
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // Matching ignores case, so "gosurf" also selects the variant fragment; any type
                // other than GOSURF or DUO adds no fragment.
                if (drillDownType.equalsIgnoreCase("GOSURF")) {
                    fragmentTransaction.add(R.id.promos_container, PromosVariantSelectionFragment.newInstance(promo)).commit();
                } else if (drillDownType.equalsIgnoreCase("DUO")) {
                    fragmentTransaction.add(R.id.promos_container, DuoAreaSelectFragment.newInstance(promo)).commit();
                    // Only the DUO branch sets the title from the promo; the GOSURF branch leaves
                    // the title view unchanged.
                    setToolbarTitle(promo.getDisplayName());
                }
            } else {
                // Plain list mode: the promo type string serves as both the shown title and the
                // list fragment's argument.
                String promoType = getIntent().getExtras().getString("param_promotype");
                tvPromoItemTitle.setText(promoType);
                addPromoListFragment(promoType);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is told only after the activity's own teardown has run.
        presenter.onDestroy();
    }

    @Override
    protected void applyTheme() {
        super.applyTheme();
        // Color.parseColor throws IllegalArgumentException if the stored hex is not in a form it
        // accepts, such as #RRGGBB.
        toolbarPromosList.setBackgroundColor(Color.parseColor(SettingsSharedPrefs.getSelectedThemeHex()));
    }

    @Override
    public void finish() {
        super.finish();
        // Applied right after finish so that closing uses the reverse of the opening animation.
        overridePendingTransition(R.anim.push_back_enter_anim, R.anim.push_back_exit_anim);
    }

    @Override
    @OnClick(R.id.iv_back)
    public void onBackPressed() {
        // Pops here only when more than one entry exists. A single entry is popped by
        // super.onBackPressed, which finishes the activity only when the stack is empty.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Adds without addToBackStack, so this first fragment never counts toward the back stack
     * entries checked in onBackPressed.
     */
    private void addPromoListFragment(String promoType) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.promos_container, PromoListFragment.newInstance(promoType)).commit();
    }

    public void setToolbarTitle(String title) {
        tvPromoItemTitle.setText(title);
    }

    public void replacePromosFragment(Fragment fragment, String fragmentName) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Replaces whatever is in the container and records the step under fragmentName, so back
        // restores the previous fragment.
        fragmentManager.beginTransaction().replace(R.id.promos_container, fragment).addToBackStack(fragmentName).commit();
    }

    /**
     * The cast requires context to be an Activity; any other Context throws ClassCastException
     * after the new activity has already been started.
     */
    public static void startActivityOnDrilldownPage(Context context, String drilldownType, int promoId) {
        Intent intent = new Intent(context, PromosActivity.class);
        intent.putExtra(PARAM_DRILLDOWN_TYPE, drilldownType);
        intent.putExtra(PARAM_PROMO_ID, promoId);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.push_go_enter_anim, R.anim.push_go_exit_anim);
    }
}
