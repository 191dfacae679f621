/*
 * Lets the user navigate to a store with Waze or Google Maps. The coordinates arrive as the string
 * extras lat and lon. onCreate parses both into BigDecimal fields. Each button shows a
 * confirmation dialog; on Confirm it builds a navigation URI from those fields and starts it. When
 * no activity can handle that URI, it opens the app's store page instead, and then this screen
 * finishes. startActivity is the entry point that packs the two extras.
 */
package com.brivivo.GlobeSSA.storelocator;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivivo.GlobeSSA.R;
import com.brivivo.GlobeSSA.util.GServicesAlertBuilder;
import com.brivivo.GlobeSSA.util.OSUtil;

import java.math.BigDecimal;
import java.util.Locale;

public class MapNavigationOptionsActivity extends AppCompatActivity {

    @BindView(R.id.nav_maps)
    ImageView ivGoogleMap;

    @BindView(R.id.nav_waze)
    ImageView ivWaze;

    /**
     * Parsed once in onCreate and read only by the dialog handlers; BigDecimal holds the decimal
     * text without binary rounding.
     */
    private BigDecimal storeLatitude;
    private BigDecimal storeLongitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_navigation_options);
        ButterKnife.bind(this);

        // get from intent
        String tempBigDecValue = getIntent().getStringExtra("lat");
        // A null extra throws NullPointerException and non-numeric text throws
        // NumberFormatException, so both extras must hold decimal numbers such as 14.5547.
        storeLatitude = new BigDecimal(tempBigDecValue);

        tempBigDecValue = getIntent().getStringExtra("lon");
        storeLongitude = new BigDecimal(tempBigDecValue);
    }

    @OnClick(R.id.nav_waze)
    public void openWaze() {
        GServicesAlertBuilder.create(MapNavigationOptionsActivity.this,
                OSUtil.getSpielUsingNetworkTypeName(MapNavigationOptionsActivity.this, "You are now leaving GServices."),
                "Confirm",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            String url = "waze://?ll=" + String.valueOf(storeLatitude) + "," + String.valueOf(storeLongitude) + "&navigate=yes";
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                        } catch (ActivityNotFoundException ex) {
                            Intent intent =
                                    new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.waze"));
                            startActivity(intent);
                        }
                        // The screen closes after either branch, whether navigation or the store
                        // page was opened.
                        finish();
                    }
                },
                "Cancel",
                null).show();
    }

    /**
     * daddr sets the destination and dirflg=d asks for driving directions. The intent is pinned to
     * the Maps app's activity, so if that app is missing the catch opens its store page.
     */
    @OnClick(R.id.nav_maps)
    public void openGoogleMaps() {
        // show alert first
        GServicesAlertBuilder.create(MapNavigationOptionsActivity.this,
                OSUtil.getSpielUsingNetworkTypeName(MapNavigationOptionsActivity.this, "You are now leaving GServices."),
                "Confirm",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            String uri = String.format(Locale.ENGLISH, "http://maps.google.com/maps?daddr=" + String.valueOf(storeLatitude) + "," + String.valueOf(storeLongitude) + "&dirflg=d");
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                            intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                            startActivity(intent);
                        } catch (ActivityNotFoundException anfe) {
                            anfe.printStackTrace();
                            Intent intent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=com.google.android.apps.maps"));
                            startActivity(intent);
                        }
                        finish();
                    }

                },
                "Cancel",
                null).show();
    }

    /**
     * SINGLE_TOP keeps a second copy from stacking when this screen is already on top. The
     * coordinates travel as text and are parsed in onCreate.
     */
    public static void startActivity(Context context, String lat, String lon) {
        Intent in = new Intent(context, MapNavigationOptionsActivity.class);
        in.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        in.putExtra("lat", lat);
        in.putExtra("lon", lon);
        context.startActivity(in);
    }
}
