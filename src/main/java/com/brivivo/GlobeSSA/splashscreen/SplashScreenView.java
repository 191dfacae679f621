/*
 * Callbacks the splash presenter uses to report how subscriber registration ended.
 */
package com.brivivo.GlobeSSA.splashscreen;

import com.brivivo.GlobeSSA.base.GServicesBaseView;

public interface SplashScreenView extends GServicesBaseView {

    void onSuccessRegisterUser();

    void onFailRegisterUser();

}
