/*
 * Gathers device and app details into a device-info block inside a content request, combining the
 * caller's number and plan type with values from OS helpers and stored preferences.
 */
package com.brivivo.GlobeSSA.requestbuilder;

import android.content.Context;

import com.brivivo.GlobeSSA.prefs.UserStatePreferences;
import com.brivivo.GlobeSSA.util.OSUtil;
import com.elbevio.arwensdk.model.ContentRequest;
import com.elbevio.arwensdk.model.ContentRequestDeviceInfo;

public class UpdateDeviceInfoRequestBuilder {

    public static ContentRequest createDeviceInfoRequest(Context context, String msisdn, String planType) {
        ContentRequest request = new ContentRequest();
        ContentRequestDeviceInfo deviceInfo = new ContentRequestDeviceInfo();
        deviceInfo.setMobileNumber(msisdn);
        // The OS version gets an "Android " prefix.
        deviceInfo.setOsVersion("Android " + OSUtil.getOSVersion());
        // planType is upper-cased, so it must not be null; toUpperCase here uses the default
        // locale.
        deviceInfo.setPlanType(planType.toUpperCase());
        deviceInfo.setAppVersion(OSUtil.getAppVersionName(context));
        deviceInfo.setDeviceId(UserStatePreferences.getDeviceId());
        // Model and name are both filled from the same getDeviceName value.
        deviceInfo.setDeviceModel(OSUtil.getDeviceName());
        deviceInfo.setDeviceName(OSUtil.getDeviceName());
        request.setDeviceInfo(deviceInfo);

        return request;
    }
}
