package com.brivivo.GlobeSSA.util.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * On each connectivity or Wi-Fi change, shows the no-network crouton while offline and hides it
 * once a connection is up or being set up.
 */
public class NetworkStateReceiver extends BroadcastReceiver {

    private NetworkCroutonView networkCroutonView;

    public void setNetworkCroutonView(NetworkCroutonView networkCroutonView) {
        this.networkCroutonView = networkCroutonView;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
            networkCroutonView.hideNoNetworkView();
        } else {
            networkCroutonView.displayNoNetworkView();
        }
    }
}
