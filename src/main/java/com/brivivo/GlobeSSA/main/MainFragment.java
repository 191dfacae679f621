/*
 * Base for fragments shown from the main screen. onCreate reads an optional User from the
 * USER_PARAM argument, getUser and setUser expose it, and subclasses supply an identifier and a
 * display title.
 */
package com.brivivo.GlobeSSA.main;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.brivivo.GlobeSSA.base.GServicesBaseFragment;
import com.brivivo.GlobeSSA.models.User;

public abstract class MainFragment extends GServicesBaseFragment {
    protected static final String USER_PARAM = "userParam";
    protected static final String ID_PARAM = "idParam";

    private User mUser;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // Without arguments or without that key, mUser keeps its current value, which is null
        // unless setUser ran first.
        if (args != null && args.get(USER_PARAM) != null) {
            mUser = (User) args.get(USER_PARAM);
        }
    }

    public User getUser() {
        return mUser;
    }

    public void setUser(User user) {
        this.mUser = user;
    }

    public abstract String getIdentifier();

    public abstract String getFragmentDisplayTitle();
}
