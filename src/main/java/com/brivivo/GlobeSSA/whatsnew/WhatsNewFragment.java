/*
 * Shows featured content in a list and opens an item's link in the browser after a confirmation
 * dialog. A WhatsNewPresenter does the loading and calls back through the WhatsNewView methods
 * here, which switch between the list, a no-content text, a progress bar and a blocker overlay.
 * Loading starts each time the fragment is un-hidden, not when its view is created.
 */
package com.brivivo.GlobeSSA.whatsnew;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brivivo.GlobeSSA.R;
import com.brivivo.GlobeSSA.customviews.FluxTextView;
import com.brivivo.GlobeSSA.main.MainFragment;
import com.brivivo.GlobeSSA.util.GServicesAlertBuilder;
import com.brivivo.GlobeSSA.util.StringUtil;
import com.brivivo.GlobeSSA.whatsnew.adapter.WhatsNewAdapter;
import com.elbevio.arwensdk.model.ContentResponseResultsFeaturedContentsItem;

import java.util.List;

public class WhatsNewFragment extends MainFragment implements WhatsNewView, AdapterView.OnItemClickListener {

    private static final String TITLE = "What's New";

    public static final String ID = "WHATSNEW_FRAG";

    @BindView(R.id.listview_whatsnew)
    ListView listViewWhatsNew;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.whats_new_blocker)
    View blocker;
    @BindView(R.id.no_content_spiel)
    FluxTextView noContentSpiel;

    private WhatsNewAdapter adapter;
    private WhatsNewPresenter presenter;
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_whatsnew, container, false);
        // The unbinder is kept so onDestroyView can clear the bound views.
        unbinder = ButterKnife.bind(this, contentView);
        presenter = new WhatsNewPresenter(this);
        adapter = new WhatsNewAdapter(getActivity());
        listViewWhatsNew.setAdapter(adapter);
        listViewWhatsNew.setOnItemClickListener(this);
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.onDestroy();
        unbinder.unbind();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only showing the fragment triggers a fetch; the presenter then serves still-valid cache
        // or calls the service.
        if (!hidden) {
            presenter.getFeaturedContents();
        }
    }

    public static WhatsNewFragment newInstance() {
        // No arguments are set; the fragment reads none.
        WhatsNewFragment fragment = new WhatsNewFragment();
        return fragment;
    }

    private void populateList(List<ContentResponseResultsFeaturedContentsItem> featuredList) {
        // Clearing first makes each fetch replace the list instead of appending to it.
        adapter.clear();
        adapter.addAll(featuredList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccessGetWhatsNew(List<ContentResponseResultsFeaturedContentsItem> featuredList) {
        populateList(featuredList);
        progressBar.setVisibility(View.GONE);
        blocker.setVisibility(View.GONE);

        // An empty list hides the list and shows the no-content text instead.
        if (featuredList.size() > 0) {
            listViewWhatsNew.setVisibility(View.VISIBLE);
            noContentSpiel.setVisibility(View.GONE);
        } else {
            listViewWhatsNew.setVisibility(View.GONE);
            noContentSpiel.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onFailureGetWhatsNew() {
        progressBar.setVisibility(View.GONE);
        blocker.setVisibility(View.GONE);
        // Unlike onSuccessGetWhatsNew, this leaves the list's visibility as it was.
        noContentSpiel.setVisibility(View.VISIBLE);
    }

    @Override
    public void toggleLoadingBlocker(boolean show) {
        // With stale cache the presenter first shows the cached list, then calls this with true,
        // so the blocker and progress bar cover the list until the service answers.
        if (show) {
            blocker.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            // Only the blocker is hidden; the progress bar stays until onSuccessGetWhatsNew or
            // onFailureGetWhatsNew hides it.
            blocker.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ContentResponseResultsFeaturedContentsItem item = (ContentResponseResultsFeaturedContentsItem) parent
                .getItemAtPosition(position);
        // The link is read now but checked only after Confirm; with a null or empty link, Confirm
        // opens no browser.
        final String url = item.getLinkUrl();
        GServicesAlertBuilder.create(getActivity(),
                StringUtil.appendDataChargeSpielOn3G(getActivity(), "You are now leaving GServices."),
                "Confirm", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (url != null && !url.isEmpty()) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(browserIntent);
                }
            }
        }, "Cancel", null).show();
    }

    @Override
    public String getFragmentDisplayTitle() {
        return TITLE;
    }

    @Override
    public String getIdentifier() {
        return ID;
    }
}
