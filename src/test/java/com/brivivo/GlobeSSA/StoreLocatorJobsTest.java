/*
 * Exercises the store locator page reached from the main screen's drawer: list order with and
 * without a location, search filtering, the failed-request message, the location-settings link and
 * the navigation-app chooser. openPage signs a user in, builds the main screen and fires the
 * drawer item. Tests then wait for the list adapter to fill. Location comes from the shadow
 * LocationManager and permissions from the shadow application. Tests that need either set it
 * before openPage, and the permission test hands over the grant later through
 * onRequestPermissionsResult.
 */
package com.brivivo.GlobeSSA;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brivivo.GlobeSSA.main.MainActivity;
import com.brivivo.GlobeSSA.storelocator.MapNavigationOptionsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

public class StoreLocatorJobsTest extends AppTest {

    /** Signs msisdn in, starts the main screen and picks a drawer item. */
    static MainActivity openPage(String msisdn, int navItem) {
        signIn(msisdn);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView nav = (NavigationView) main.findViewById(R.id.nav_view);
        // Runs the drawer item's handler as a tap would. idle() then lets the page switch it
        // triggers finish.
        nav.getMenu().performIdentifierAction(navItem, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Clicks a view as a user does, then idles so the next ButterKnife click is not dropped. */
    static void click(View v) {
        // Unlike the sign-in tests' click, the result of performClick is not asserted here.
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Confirms the latest dialog and returns the intent it started. */
    static Intent confirm() {
        // Takes the latest dialog and presses its positive button. The returned intent is null if
        // the button started nothing.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static String rowName(ListView list, int position) {
        // Asks the adapter for a fresh row view, so rows that are off screen or not yet laid out
        // can still be read.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.storeName)).getText().toString();
    }

    private static LocationManager locationManager() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    /** The device stands near the Makati store, so nearest first differs from name order. */
    private static Location nearMakati() {
        // A GPS fix close to the nearer store. It is served as the last known location, so no
        // updates need to be streamed.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(14.55);
        here.setLongitude(121.03);
        here.setTime(System.currentTimeMillis());
        return here;
    }

    @Test
    public void storesShowNearestFirstAndOpenTheMapOptions() {
        // Permission and last known location are set before the page opens, so the first load
        // already has a location.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(locationManager()).setLastKnownLocation(LocationManager.GPS_PROVIDER, nearMakati());

        MainActivity main = openPage(PREPAID, R.id.nav_store_locator);
        ListView list = (ListView) main.findViewById(R.id.store_list);
        // Waits for both stores. populateItems then lays out the ListView children, so
        // getChildAt(0) returns a row.
        await(() -> list.getAdapter().getCount() == 2);
        shadowOf(list).populateItems();

        View first = list.getChildAt(0);
        assertEquals("Store Makati", ((TextView) first.findViewById(R.id.storeName)).getText().toString());
        // The nearest store comes first, with its distance shown to one decimal in km.
        assertEquals("0.8 km away", ((TextView) first.findViewById(R.id.storeDistance)).getText().toString());
        assertEquals("Store Cebu", rowName(list, 1));
        // With a location available, the note about enabling location is hidden.
        assertEquals(View.GONE, main.findViewById(R.id.location_holder_ll).getVisibility());

        click(first.findViewById(R.id.storeLink));
        // The row's link starts the chooser from the main screen, carrying the store's
        // coordinates.
        Intent options = shadowOf(main).getNextStartedActivity();
        assertEquals(MapNavigationOptionsActivity.class.getName(), options.getComponent().getClassName());
        MapNavigationOptionsActivity chooser = Robolectric.buildActivity(MapNavigationOptionsActivity.class, options).setup().get();
        click(chooser.findViewById(R.id.nav_waze));
        // Picking the navigation app and confirming gives its navigate URI with the store's
        // coordinates, and the chooser then finishes.
        assertEquals("waze://?ll=14.5547,121.0244&navigate=yes", confirm().getDataString());
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void aFailedStoresRequestSaysNoStoresWereFound() {
        // The single stores request answers with status 500, so the page shows its no-results text
        // instead of a list.
        backend.failNext("stores", 1);
        MainActivity main = openPage(PREPAID, R.id.nav_store_locator);
        await(() -> main.findViewById(R.id.no_store_results).getVisibility() == View.VISIBLE);
    }

    @Test
    public void toolbarSearchFiltersByNameOrAddress() {
        MainActivity main = openPage(PREPAID, R.id.nav_store_locator);
        ListView list = (ListView) main.findViewById(R.id.store_list);
        await(() -> list.getAdapter().getCount() == 2);

        click(main.findViewById(R.id.iv_store_search));
        EditText search = (EditText) main.findViewById(R.id.et_store_search);
        assertEquals(View.VISIBLE, search.getVisibility());
        // The search ignores case and matches addresses as well as names. An upper-case street
        // text finds one store by its address.
        search.setText("OSMENA");
        await(() -> list.getAdapter().getCount() == 1);
        assertEquals("Store Cebu", rowName(list, 0));
        search.setText("makati");
        // Waits on the first row's name rather than the count, because the count is 1 both before
        // and after this change.
        await(() -> "Store Makati".equals(rowName(list, 0)));
        assertEquals(1, list.getAdapter().getCount());

        search.setText("Davao");
        TextView noResults = (TextView) main.findViewById(R.id.no_store_results);
        // A term with no match hides the list and shows the no-results text.
        await(() -> noResults.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
        search.setText("");
        // Clearing the term restores both stores, shows the list and hides the message.
        await(() -> list.getAdapter().getCount() == 2);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, noResults.getVisibility());
    }

    @Test
    public void withoutThePermissionItIsAskedForAndStoresSortByNameUntilGranted() {
        MainActivity main = openPage(PREPAID, R.id.nav_store_locator);
        ListView list = (ListView) main.findViewById(R.id.store_list);
        await(() -> list.getAdapter().getCount() == 2);
        // Without the permission, the page requests it, shows the location note and orders the
        // stores by name.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertTrue(java.util.Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));
        assertEquals(View.VISIBLE, main.findViewById(R.id.location_holder_ll).getVisibility());
        assertEquals("Store Cebu", rowName(list, 0));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        shadowOf(locationManager()).setLastKnownLocation(LocationManager.GPS_PROVIDER, nearMakati());
        // Robolectric does not answer a permission request by itself, so the result is delivered
        // by hand after granting. The grant array has two entries, one for each permission the
        // page is expected to ask for.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, main.findViewById(R.id.location_holder_ll).getVisibility());
        // Once a location is known, the nearer store moves to the top.
        assertEquals("Store Makati", rowName(list, 0));
    }

    @Test
    public void locationOffShowsTheNoteWhoseLinkOpensTheLocationSettings() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The permission is granted but both the GPS and network providers are off, so no location
        // can be had.
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locationManager()).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);

        MainActivity main = openPage(PREPAID, R.id.nav_store_locator);
        ListView list = (ListView) main.findViewById(R.id.store_list);
        await(() -> list.getAdapter().getCount() == 2);
        assertEquals(View.VISIBLE, main.findViewById(R.id.location_holder_ll).getVisibility());

        click(main.findViewById(R.id.enable_location_tv));
        // The note's link opens the system location-source settings.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void mapsChoiceAsksTheMapsAppForDrivingDirections() {
        // The chooser reads the coordinates as string extras named lat and lon.
        Intent options = new Intent(RuntimeEnvironment.getApplication(), MapNavigationOptionsActivity.class)
                .putExtra("lat", "14.5547").putExtra("lon", "121.0244");
        MapNavigationOptionsActivity chooser = Robolectric.buildActivity(MapNavigationOptionsActivity.class, options).setup().get();

        click(chooser.findViewById(R.id.nav_maps));
        Intent maps = confirm();
        // The maps choice must give a driving-directions URI, dirflg=d, and name the maps app's
        // package explicitly.
        assertEquals("http://maps.google.com/maps?daddr=14.5547,121.0244&dirflg=d", maps.getDataString());
        assertEquals("com.google.android.apps.maps", maps.getComponent().getPackageName());
    }
}
