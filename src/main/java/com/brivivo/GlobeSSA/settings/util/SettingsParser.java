/*
 * Turns a list of server settings items into a map keyed by each item's display name, then reads
 * the force-update entries from that map to decide whether to open the update screen.
 * parseSettingsList has to run first, because checkForceUpdate looks its values up in the map that
 * parseSettingsList builds.
 */
package com.brivivo.GlobeSSA.settings.util;

import android.content.Context;
import android.content.Intent;

import com.brivivo.GlobeSSA.base.GServicesBaseActivity;
import com.brivivo.GlobeSSA.settings.ForceUpdateActivity;
import com.brivivo.GlobeSSA.util.OSUtil;
import com.elbevio.arwensdk.model.ContentResponseResultsSettingsItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Parses settings.
 */
public class SettingsParser {
    public static final String KEY_FORCE_UPDATE = "force_update";
    public static final String KEY_BUILD_VERSION = "build_version";
    public static final String KEY_FORCE_UPDATE_MSG = "force_update_message";
    public static final String KEY_FORCE_UPDATE_BTN = "force_update_button";

    public static final String KEY_PASSWORD_LENGTH = "Password Length";

    public static final String KEY_VERSION = "version";
    public static final String KEY_CACHE_FAQ = "cache_faq";

    /**
     * If two items share a display name, HashMap.put keeps the later one, so the last in list
     * order wins. An empty list gives an empty map.
     */
    public static Map<String, ContentResponseResultsSettingsItem> parseSettingsList(List<ContentResponseResultsSettingsItem> settings) {
        Map<String, ContentResponseResultsSettingsItem> settingsMap = new HashMap<>();

        for (ContentResponseResultsSettingsItem settingsItem : settings) {
            settingsMap.put(settingsItem.getDisplayName(), settingsItem); // associate display name with the settings item
        }

        return settingsMap;
    }

	/**
	 * All four keys must be in the map, or get returns null and getValue throws a
	 * NullPointerException. The screen opens only when the app is in the foreground, the installed
	 * build is outdated against build_version, and force_update parses to 1, so "0" or "2" opens
	 * nothing.
	 */
	public static void checkForceUpdate(Context context, Map<String, ContentResponseResultsSettingsItem> settingsMap) {
		// read the force_update as integer first, 1 = true, else false
		int integerValue = Integer.parseInt(settingsMap.get(KEY_FORCE_UPDATE).getValue() + "");
		boolean forceUpdate = integerValue == 1 ? true : false;

		String build_version = settingsMap.get(KEY_BUILD_VERSION).getValue();
		String force_update_message = settingsMap.get(KEY_FORCE_UPDATE_MSG).getValue();
		String force_update_button = settingsMap.get(KEY_FORCE_UPDATE_BTN).getValue();

		if (GServicesBaseActivity.isAppOnForeground(context)) {
			if (OSUtil.isCurrentBuildVersionOutdated(context, build_version)) {
				if (forceUpdate) {
					Intent intent = new Intent(context, ForceUpdateActivity.class);
					intent.putExtra("extraSpiel", force_update_message);
					intent.putExtra("extraButtonLabel", force_update_button);
					// NEW_TASK is needed because the passed Context need not be an Activity, and
					// Android requires this flag to start an activity from a non-Activity context.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}
			}
		}
	}
}
