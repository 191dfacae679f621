/*
 * Settings-screen presenter built on the base presenter with the given view; onDestroy does
 * nothing.
 */
package com.brivivo.GlobeSSA.settings;

import com.brivivo.GlobeSSA.base.GServicesBasePresenter;

public class SettingsPresenter extends GServicesBasePresenter<SettingsView> {

    public SettingsPresenter(SettingsView view) {
        super(view);
    }

    @Override
    public void onDestroy() {

    }
}
