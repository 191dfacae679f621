/*
 * Shows the featured subset of apps in a list and opens the chosen one. onCreateView binds the
 * views and creates the adapter and an AppsPresenter. onResume asks the presenter for the list
 * each time the fragment returns. The AppsView callbacks then filter, label and display the
 * result, or show an empty-state text. Tapping a row asks for confirmation, then opens the app's
 * website, the installed app or its store page.
 */
package com.brivivo.GlobeSSA.apps;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;
import butterknife.Unbinder;

import com.brivivo.GlobeSSA.R;
import com.brivivo.GlobeSSA.base.GServicesBaseFragment;
import com.brivivo.GlobeSSA.customviews.FluxTextView;
import com.brivivo.GlobeSSA.util.GServicesAlertBuilder;
import com.brivivo.GlobeSSA.util.OSUtil;
import com.brivivo.GlobeSSA.util.StringUtil;
import com.elbevio.arwensdk.model.ContentResponseResultsAppsItem;

import java.util.ArrayList;
import java.util.List;

public class FeaturedAppsFragment extends GServicesBaseFragment implements AppsView {

    @BindView(R.id.listview_featured_apps)
    ListView listViewFeaturedApps;
    @BindView(R.id.loading_blocker)
    View blocker;
    @BindView(R.id.tv_no_content_spiel)
    FluxTextView tvNoContentSpiel;
    @BindView(R.id.prog_bar_featured_apps)
    ProgressBar progressBar;
    private Unbinder unbinder;
    private AppsAdapter adapter;
    private AppsPresenter presenter;

    public FeaturedAppsFragment() {
    }

    public static FeaturedAppsFragment newInstance() {
        FeaturedAppsFragment fragment = new FeaturedAppsFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View contentView = inflater.inflate(R.layout.fragment_featured_apps, container, false);
        // Binding has to happen before the list view is used below; the returned unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, contentView);
        adapter = new AppsAdapter(getActivity());
        listViewFeaturedApps.setAdapter(adapter);
        presenter = new AppsPresenter(this);
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so returning to the screen checks the cache again and may
        // call the service again.
        presenter.getAppsList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is told first; the bindings are cleared afterwards, which sets the bound
        // view fields to null.
        presenter.onDestroy();
        unbinder.unbind();
    }

    @Override
    public void onSuccessGetAppsList(List<ContentResponseResultsAppsItem> appsList) {
        // Replaces the adapter contents with the featured items only. The progress bar and blocker
        // are hidden whether the list came from the cache or from the service.
        adapter.clear();
        adapter.addAll(getFeaturedApps(appsList));
        adapter.notifyDataSetChanged();
        progressBar.setVisibility(View.GONE);
        blocker.setVisibility(View.GONE);

        // An empty featured list, including one where no item is featured, shows the no-content
        // text instead of the list.
        if (adapter.getCount() > 0) {
            listViewFeaturedApps.setVisibility(View.VISIBLE);
            tvNoContentSpiel.setVisibility(View.GONE);
        } else {
            listViewFeaturedApps.setVisibility(View.GONE);
            tvNoContentSpiel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailureGetAppsList() {
        progressBar.setVisibility(View.GONE);
        blocker.setVisibility(View.GONE);
        tvNoContentSpiel.setVisibility(View.VISIBLE);
    }

    @Override
    public void toggleLoadingBlocker(boolean disable) {
        // true shows both the blocker and the progress bar. false hides only the blocker, so the
        // progress bar stays as it is until a list or failure callback hides it.
        if (disable) {
            blocker.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            blocker.setVisibility(View.GONE);
        }
    }

    private List<ContentResponseResultsAppsItem> getFeaturedApps(List<ContentResponseResultsAppsItem> appsList) {
        List<ContentResponseResultsAppsItem> featuredAppsList = new ArrayList<>();
        // Changes the passed items in place. For example, a featured item named Foo gets the call
        // to action "Install Foo now!" when the package in its Play Store URL field is not
        // installed, or "Open Foo now!" when it is.
        for (ContentResponseResultsAppsItem item : appsList) {
            if (item.getIsFeatured()) {
                item.setCallToAction(getCallToAction(item.getPlaystoreUrl())+" "+item.getAppName()+" now!");
                featuredAppsList.add(item);
            }
        }
        return featuredAppsList;
    }

    @OnItemClick(R.id.listview_featured_apps)
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        ContentResponseResultsAppsItem item = (ContentResponseResultsAppsItem) adapterView.getItemAtPosition(position);
        // The value of the Play Store URL field is used as a package name in the steps below.
        final String packageName = item.getPlaystoreUrl();
        final String appUrl = item.getWebsiteUrl();

        GServicesAlertBuilder
                .create(getActivity(),
                        StringUtil.appendDataChargeSpielOn3G(getActivity(), "You will be redirected to " + item.getAppName() + "."),
                        "Confirm", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // A non-empty website URL takes priority. Only a null or empty one
                                // falls back to launching or installing by package name.
                                if (appUrl != null && !appUrl.isEmpty()) {
                                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(appUrl));
                                    startActivity(browserIntent);
                                } else {
                                    launchAppWithPackageName(packageName);
                                }
                            }
                        }, "Cancel", null)
                .show();

    }

    private String getCallToAction(String packageName) {
        boolean isAppInstalled = OSUtil.isPackageInstalled(getActivity(), packageName);
        return isAppInstalled ? "Open" : "Install";
    }

    private void launchAppWithPackageName(String packageName) {

        boolean isAppInstalled = OSUtil.isPackageInstalled(getActivity(), packageName);

        // An app that is installed but disabled takes the store path, the same as an app that is
        // not installed.
        if (isAppInstalled && OSUtil.isPackageEnabled(getActivity(), packageName)) {
            // Launch the app directly when it is installed and enabled
            Intent intent = getActivity().getPackageManager()
                    .getLaunchIntentForPackage(packageName);
            startActivity(intent);
        } else {
            // Otherwise open its store page
            try {
                // The market: scheme needs an app that can handle it. If there is none, the web
                // address of the same store page is opened instead.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
            }
        }
    }
}
