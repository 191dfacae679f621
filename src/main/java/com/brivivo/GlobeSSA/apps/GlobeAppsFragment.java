/*
 * Shows a list of non-featured apps and sends the user to the chosen one. The AppsPresenter is
 * created in onCreateView and asked for the list on every onResume, then answers through the
 * AppsView callbacks that update the adapter, the loading blocker, the progress bar and the
 * empty-state text. Views are bound before the adapter and presenter are built, and they are
 * unbound in onDestroyView only after the presenter has been told to stop. A tapped item opens a
 * confirmation dialog, and confirming either launches the installed app or opens its store page.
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

/**
 * Acts as the AppsView for the presenter and as the item click listener for the list; the adapter
 * and presenter live only between onCreateView and onDestroyView.
 */
public class GlobeAppsFragment extends GServicesBaseFragment implements AppsView, AdapterView.OnItemClickListener {
    private Unbinder unbinder;
    private AppsPresenter presenter;
    private AppsAdapter adapter;

    @BindView(R.id.listview_globe_apps)
    ListView listViewGlobeApps;
    @BindView(R.id.loading_blocker)
    View blocker;
    @BindView(R.id.tv_no_content_spiel)
    FluxTextView tvNoContentSpiel;
    @BindView(R.id.prog_bar_globe_apps)
    ProgressBar progressBar;

    /**
     * The arguments bundle is empty, so the fragment needs no input to build its state.
     */
    public static GlobeAppsFragment newInstance() {
        GlobeAppsFragment fragment = new GlobeAppsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_globe_apps, container, false);
        // Binding has to happen first, because the adapter is attached to listViewGlobeApps on the
        // next lines and that field is null until bind returns.
        unbinder = ButterKnife.bind(this, contentView);

        adapter = new AppsAdapter(getActivity());
        listViewGlobeApps.setAdapter(adapter);

        presenter = new AppsPresenter(this);
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is requested on every resume, not just once, so the Open or Install wording is
        // worked out again after the user comes back from the store.
        presenter.getAppsList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is stopped before the bound views are cleared, because unbind sets the
        // view fields back to null.
        presenter.onDestroy();
        unbinder.unbind();
    }

    @Override
    public void onSuccessGetAppsList(List<ContentResponseResultsAppsItem> appsList) {
        adapter.clear();
        adapter.addAll(getGlobeApps(appsList));
        adapter.notifyDataSetChanged();
        progressBar.setVisibility(View.GONE);
        blocker.setVisibility(View.GONE);
        if (adapter.getCount() > 0) {
            listViewGlobeApps.setVisibility(View.VISIBLE);
            tvNoContentSpiel.setVisibility(View.GONE);
        } else {
            listViewGlobeApps.setVisibility(View.GONE);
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
    public void toggleLoadingBlocker(boolean show) {
        if (show) {
            blocker.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            blocker.setVisibility(View.GONE);
        }
    }

    @Override
    @OnItemClick(R.id.listview_globe_apps)
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        ContentResponseResultsAppsItem globeApp = (ContentResponseResultsAppsItem) adapterView.getItemAtPosition(i);
        String packageName = globeApp.getPlaystoreUrl();
        GServicesAlertBuilder.create(getActivity(), StringUtil.appendDataChargeSpielOn3G(getActivity(), "You will be redirected to " + globeApp.getAppName() + "."), "Confirm", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The app is launched only if it is both installed and enabled; if it is installed
                // but disabled, the store page is opened instead.
                if (OSUtil.isPackageInstalled(getActivity(), packageName) && OSUtil.isPackageEnabled(getActivity(), packageName)) {
                    Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage(packageName);
                    startActivity(intent);
                } else {
                    try {
                        // The market scheme is tried first; if no activity can handle it,
                        // ActivityNotFoundException leads to the web page for the same package id.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
                    }
                }
            }
        }, "Cancel", null).show();

    }


    /**
     * Keeps only the items whose getIsFeatured is false and sets their call-to-action text in
     * place, so the caller's objects are changed. An installed app named Foo gets "Open Foo now!",
     * and one that is not installed gets "Install Foo now!".
     */
    private List<ContentResponseResultsAppsItem> getGlobeApps(List<ContentResponseResultsAppsItem> appsList) {
        List<ContentResponseResultsAppsItem> globeAppsList = new ArrayList<>();
        for (ContentResponseResultsAppsItem app : appsList) {
            if (!app.getIsFeatured()) {
                app.setCallToAction(getCallToAction(app.getPlaystoreUrl()) + " " + app.getAppName() + " now!");
                globeAppsList.add(app);
            }
        }
        return globeAppsList;
    }

    /**
     * Only checks that the package is installed, so a disabled app still reads "Open" even though
     * a click on it opens the store page.
     */
    private String getCallToAction(String packageName) {
        return OSUtil.isPackageInstalled(getActivity(), packageName) ? "Open" : "Install";
    }
}
