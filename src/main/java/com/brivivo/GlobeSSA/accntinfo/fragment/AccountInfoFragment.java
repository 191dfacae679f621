/*
 * Base for account-info tabs: onCreate copies the User stored under USER_PARAM in the fragment
 * arguments into mUser, which subclasses read through getUser, and each subclass names its tab
 * through fragmentTitle.
 */
package com.brivivo.GlobeSSA.accntinfo.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.brivivo.GlobeSSA.base.GServicesBaseFragment;
import com.brivivo.GlobeSSA.models.User;

public abstract class AccountInfoFragment extends GServicesBaseFragment {

    private User mUser;

    protected static final String USER_PARAM = "userParam";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // When arguments are missing or lack the key, mUser keeps its current value, which is null
        // unless setUser ran first.
        if (arguments != null && arguments.get(USER_PARAM) != null) {
            mUser = (User) arguments.get(USER_PARAM);
        }
    }

    public abstract String fragmentTitle();

    public User getUser() {
        return mUser;
    }

    public void setUser(User user) {
        this.mUser = user;
    }
}
