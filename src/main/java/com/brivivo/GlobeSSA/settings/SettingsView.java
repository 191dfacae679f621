/*
 * View interface for the settings screen, adding nothing to the base view.
 */
package com.brivivo.GlobeSSA.settings;

import com.brivivo.GlobeSSA.base.GServicesBaseView;

public interface SettingsView extends GServicesBaseView {

}
