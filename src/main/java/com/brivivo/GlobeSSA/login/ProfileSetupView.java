/*
 * View contract adding one callback for a chosen image's URI.
 */
package com.brivivo.GlobeSSA.login;

import com.brivivo.GlobeSSA.base.GServicesBaseView;

public interface ProfileSetupView extends GServicesBaseView {
    void onSuccessGetImageUri(String imageUri);
}
