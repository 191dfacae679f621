/*
 * Per-visit work happens in onHiddenChanged: wiring the toolbar search, asking for location
 * permission, fetching a location and asking the presenter for stores. The presenter answers
 * through onSuccessGetStoreList, which caches the list in stores. displayStores then sets
 * distances or falls back to name order, pushes the list into StoreAdapter and reapplies any
 * search text. Location fixes from locationListener, permission results and onResume all re-run
 * displayStores. The adapter reports filter results through onListFiltered, which switches between
 * the list and the no-results text.
 */
package com.brivivo.GlobeSSA.storelocator;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brivivo.GlobeSSA.R;
import com.brivivo.GlobeSSA.constants.PermissionsConstants;
import com.brivivo.GlobeSSA.main.MainActivity;
import com.brivivo.GlobeSSA.main.MainFragment;
import com.brivivo.GlobeSSA.util.OSUtil;
import com.elbevio.arwensdk.model.ContentResponseResultsStoresItem;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Store list. With the device location the stores show their distance and are sorted nearest
 * first; without it they are sorted by name and a note asks the user to turn location on. The
 * search field on the main toolbar filters the list by name or address.
 */
public class StoreLocatorFragment extends MainFragment implements StoreLocatorView, StoreAdapter.OnListFilteredListener {

    public static final String ID = "STORE_LOCATOR_FRAG";
    private static final String TITLE = "Store Locator";

    /**
     * Both permissions are requested together. hasLocationPermission accepts either grant, so
     * coarse alone is enough to proceed.
     */
    private static final String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    @BindView(R.id.location_holder_ll)
    View locationHolder;
    @BindView(R.id.no_store_results)
    TextView noStoreResults;
    @BindView(R.id.enable_location_tv)
    TextView tvEnableLocation;
    @BindView(R.id.store_list)
    ListView storeListView;

    private Unbinder unbinder;
    private StoreLocatorPresenter presenter;
    private StoreAdapter adapter;

    /**
     * The full list last received from the presenter, or null before the first load.
     */
    private List<ContentResponseResultsStoresItem> stores;
    /**
     * Best fix known so far. It is kept across hides and replaced by a newer last-known location
     * or by any fix that locationListener receives.
     */
    private Location currentLocation;

    /**
     * Added when the page shows and removed when it hides or its view is destroyed, so the shared
     * toolbar field filters this adapter only while the page is visible.
     */
    private final TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Each edit re-runs the adapter's filter with the whole current text. The adapter was
            // given this fragment as its listener for the result.
            adapter.getFilter().filter(s.toString());
        }
    };

    /**
     * Receives the fix asked for by requestSingleUpdate. Each fix replaces currentLocation and
     * re-sorts the list.
     */
    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            currentLocation = location;
            displayStores();
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public static StoreLocatorFragment newInstance() {
        StoreLocatorFragment fragment = new StoreLocatorFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_store_locator, container, false);
        // The Unbinder is kept so onDestroyView can clear the bound views.
        unbinder = ButterKnife.bind(this, contentView);
        presenter = new StoreLocatorPresenter(this);
        // Starts empty; stores arrive later through displayStores.
        adapter = new StoreAdapter(getActivity(), new ArrayList<ContentResponseResultsStoresItem>(), this);
        storeListView.setAdapter(adapter);
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back from the location settings or the permission dialog.
        if (!isHidden() && stores != null) {
            updateLocation();
            displayStores();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The watcher and the location listener are removed here as well, in case the view is
        // destroyed while the page is showing.
        getSearchField().removeTextChangedListener(searchWatcher);
        getLocationManager().removeUpdates(locationListener);
        presenter.onDestroy();
        unbinder.unbind();
    }

    /**
     * Each time the page is shown, the location permission is asked for if missing and the stores
     * load. The toolbar search is wired only while the page shows.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        final EditText etSearch = getSearchField();
        // The search icon also lives in the main activity's layout, not in this fragment's.
        final View ivSearch = getActivity().findViewById(R.id.iv_store_search);
        if (!hidden) {
            ivSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Swaps the icon for the field and clears the title so the field takes the
                    // toolbar space.
                    ivSearch.setVisibility(View.GONE);
                    etSearch.setVisibility(View.VISIBLE);
                    etSearch.requestFocus();
                    ((MainActivity) getActivity()).setPageTitle("");
                    OSUtil.showSoftInputKeyboard(getActivity(), etSearch);
                }
            });
            etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                    OSUtil.hideSoftInputKeyboard(getActivity(), etSearch);
                    // Returning true consumes every editor action, so the key only closes the
                    // keyboard. Filtering already follows each edit.
                    return true;
                }
            });
            etSearch.addTextChangedListener(searchWatcher);

            if (!hasLocationPermission()) {
                // The request is asynchronous, so updateLocation below still runs without the
                // permission and shows the note. onRequestPermissionsResult retries once the user
                // answers.
                requestPermissions(LOCATION_PERMISSIONS, PermissionsConstants.PERMISSION_ACCESS_LOCATION);
            }
            updateLocation();
            // The store list is fetched again on every show, and the result replaces stores.
            presenter.getStoreList();
        } else {
            // The watcher is removed before the text is cleared, so clearing does not run the
            // filter on the empty text.
            etSearch.removeTextChangedListener(searchWatcher);
            etSearch.setText("");
            etSearch.setVisibility(View.GONE);
            OSUtil.hideSoftInputKeyboard(getActivity(), etSearch);
            // Cancels a pending single update so a late fix does not re-sort the list while the
            // page is hidden.
            getLocationManager().removeUpdates(locationListener);
        }
    }

    /**
     * Asks for the location permission when it is missing, otherwise opens the location settings.
     */
    @OnClick(R.id.enable_location_tv)
    public void enableLocationServices() {
        if (!hasLocationPermission()) {
            requestPermissions(LOCATION_PERMISSIONS, PermissionsConstants.PERMISSION_ACCESS_LOCATION);
        } else {
            // The permission is held here, so the note showed because no provider was enabled.
            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runs whether the user granted or denied. updateLocation shows or hides the note to
        // match, and displayStores does nothing before the first load.
        if (requestCode == PermissionsConstants.PERMISSION_ACCESS_LOCATION) {
            updateLocation();
            displayStores();
        }
    }

    @Override
    public void onSuccessGetStoreList(List<ContentResponseResultsStoresItem> storeList) {
        // The presenter's list is cached and later sorted in place by displayStores.
        stores = storeList;
        displayStores();
    }

    @Override
    public void onFailureGetStoreList() {
        // A load failure shows the no-results text in place of the list.
        storeListView.setVisibility(View.GONE);
        noStoreResults.setVisibility(View.VISIBLE);
    }

    @Override
    public void onListFiltered(List<ContentResponseResultsStoresItem> storeList) {
        // An empty filter result hides the list, and any match brings it back.
        if (storeList.isEmpty()) {
            storeListView.setVisibility(View.GONE);
            noStoreResults.setVisibility(View.VISIBLE);
        } else {
            storeListView.setVisibility(View.VISIBLE);
            noStoreResults.setVisibility(View.GONE);
        }
    }

    /**
     * Takes the freshest last known location and asks for one new fix. Without the permission or
     * an enabled provider it shows the note asking to turn location on, and asks nothing.
     */
    @SuppressWarnings("MissingPermission")
    private void updateLocation() {
        if (!hasLocationPermission()) {
            locationHolder.setVisibility(View.VISIBLE);
            return;
        }

        LocationManager locationManager = getLocationManager();
        String provider = null;
        // GPS is preferred, and the network provider is used only when GPS is off.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            provider = LocationManager.GPS_PROVIDER;
        } else if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            provider = LocationManager.NETWORK_PROVIDER;
        }
        if (provider == null) {
            locationHolder.setVisibility(View.VISIBLE);
            return;
        }
        locationHolder.setVisibility(View.GONE);

        // Scans every enabled provider, not just the chosen one, and keeps the newest fix by time.
        // For example, a network fix with time 2000 replaces a GPS fix with time 1000.
        for (String each : locationManager.getProviders(true)) {
            Location last = locationManager.getLastKnownLocation(each);
            if (last != null && (currentLocation == null || last.getTime() > currentLocation.getTime())) {
                currentLocation = last;
            }
        }
        // A null looper delivers the callback on the calling thread's looper, here the main
        // thread.
        locationManager.requestSingleUpdate(provider, locationListener, null);
    }

    /**
     * Sets each store's distance in meters from the device and sorts nearest first, or sorts by
     * name when the location is unknown. A search in progress is applied again.
     */
    private void displayStores() {
        // Nothing to show before the first successful load.
        if (stores == null) {
            return;
        }
        if (currentLocation != null) {
            // distanceBetween writes the distance in meters into result[0], and the one array is
            // reused for every store.
            float[] result = new float[1];
            for (ContentResponseResultsStoresItem store : stores) {
                // String.valueOf then parseDouble accepts whatever the getters return, as long as
                // its text is numeric. Other text throws NumberFormatException.
                Location.distanceBetween(currentLocation.getLatitude(), currentLocation.getLongitude(),
                        Double.parseDouble(String.valueOf(store.getLatitude())),
                        Double.parseDouble(String.valueOf(store.getLongitude())), result);
                // BigDecimal.valueOf receives the float widened to double; for example 1234.5f
                // becomes 1234.5.
                store.setDistance(BigDecimal.valueOf(result[0]));
            }
            // Sorts the cached list in place, so stores itself stays in display order.
            Collections.sort(stores, new StoreDistanceComparator());
        } else {
            Collections.sort(stores, new StoreAlphabeticalComparator());
        }

        // Every store can show; the cap only limits how many rows the adapter lists.
        adapter.setNearbyStoresCount(stores.size());
        adapter.updateData(stores, true);

        String search = getSearchField().getText().toString();
        // Reapplies the search so a re-sort or reload keeps the filtered view. An empty field
        // leaves the full list showing.
        if (!search.isEmpty()) {
            adapter.getFilter().filter(search);
        }
    }

    private boolean hasLocationPermission() {
        // Either a fine or a coarse grant counts as permission.
        return ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private LocationManager getLocationManager() {
        return (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * The search field belongs to the main activity's toolbar, not to this fragment's layout.
     */
    private EditText getSearchField() {
        return (EditText) getActivity().findViewById(R.id.et_store_search);
    }

    @Override
    public String getIdentifier() {
        return ID;
    }

    @Override
    public String getFragmentDisplayTitle() {
        return TITLE;
    }
}
