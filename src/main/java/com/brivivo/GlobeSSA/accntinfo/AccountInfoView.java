/*
 * Callbacks AccountInfoPresenter uses to drive the account screen's toolbar, tabs and edit mode;
 * position arguments are tab indexes, with 0 for the profile tab.
 */
package com.brivivo.GlobeSSA.accntinfo;

import com.brivivo.GlobeSSA.base.GServicesBaseView;
import com.brivivo.GlobeSSA.models.User;

public interface AccountInfoView extends GServicesBaseView {

    void hideToolbarActionButtons();

    void toggleAccountInfoEditMode(boolean editMode);

    void onUserLoaded(User user);

    void hideRefresh(int position);

    void showRefresh(int position);

    void togglePrepaidEdit(boolean show);
}
