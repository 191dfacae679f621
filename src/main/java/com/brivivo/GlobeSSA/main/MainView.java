/*
 * Callbacks the main presenter uses to show the current user, the drawer list of other users and
 * the main fragments, and to switch users.
 */
package com.brivivo.GlobeSSA.main;

import com.brivivo.GlobeSSA.base.GServicesBaseView;
import com.brivivo.GlobeSSA.models.User;

import java.util.List;

public interface MainView extends GServicesBaseView {
    void addMainFragments(User user);
    void onDisplayUserInfo(User user);
    void onDisplayDrawerAccntList(List<User> otherUsers);
    void toggleDisplayToolbarUserInfo(User user, boolean displayUserInfo);
    void onSelectUser(User user);
}
