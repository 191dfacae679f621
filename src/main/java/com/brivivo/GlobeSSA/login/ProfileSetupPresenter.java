/*
 * Profile-setup presenter that only hands its view to the base presenter.
 */
package com.brivivo.GlobeSSA.login;

import com.brivivo.GlobeSSA.base.GServicesBasePresenter;

public class ProfileSetupPresenter extends GServicesBasePresenter<ProfileSetupView> {

    public ProfileSetupPresenter(ProfileSetupView view) {
        super(view);
    }
}
