package com.brivivo.GlobeSSA.dynamicforms;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.brivivo.GlobeSSA.R;
import com.brivivo.GlobeSSA.main.MainFragment;
import com.brivivo.GlobeSSA.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The account services page. It lists the SCREEN elements of the services asset; tapping one opens
 * its form (the SCREEN's first element) in ServicesRequestItemActivity, with the SCREEN's request
 * as the section.
 */
public class ServicesRequestFragment extends MainFragment {

    public static final String ID = "SELFSERVICE_FRAG";
    private static final String TITLE = "Account Services";
    private static final String SERVICES_ASSET = "dynamicforms/10.json";

    private List<DynamicView> services;

    public static ServicesRequestFragment newInstance() {
        return new ServicesRequestFragment();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // fragment_requests is shared with RequestsFragment, which shows its form part instead of
        // the list.
        View view = inflater.inflate(R.layout.fragment_requests, container, false);
        view.findViewById(R.id.dynamic_main_layout).setVisibility(View.GONE);
        ListView listView = (ListView) view.findViewById(R.id.listView);
        listView.setVisibility(View.VISIBLE);

        services = getServices();
        List<String> titles = new ArrayList<>();
        for (DynamicView service : services) {
            titles.add(service.getTitle());
        }
        listView.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.item_generic_list_cell, titles));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DynamicView service = services.get(position);
                ServicesRequestItemActivity.startActivity(getActivity(), service.getRequest(), position, service.getScreenString());
            }
        });
        return view;
    }

    /**
     * A missing or unreadable asset gives an empty list.
     */
    private List<DynamicView> getServices() {
        List<DynamicView> screens = new ArrayList<>();
        String json = StringUtil.loadJSONFromAsset(getActivity(), SERVICES_ASSET);
        if (json == null) {
            return screens;
        }
        try {
            JSONArray elements = new JSONObject(json).optJSONArray("elements");
            for (int i = 0; elements != null && i < elements.length(); i++) {
                DynamicView element = new DynamicView(elements.getJSONObject(i));
                if (element.getType() == DynamicView.DynamicViewType.SCREEN) {
                    screens.add(element);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return screens;
    }
}
