/*
 * Callbacks a profile screen implements so its presenter can pass cut-off and contract results or
 * failures and user details, hide the refresh button and switch edit mode.
 */
package com.brivivo.GlobeSSA.accntinfo.fragment.profile;

import com.brivivo.GlobeSSA.base.GServicesBaseView;
import com.brivivo.GlobeSSA.models.User;
import com.elbevio.arwensdk.model.SubscriberInfoResultsContractDetails;
import com.elbevio.arwensdk.model.SubscriberInfoResultsCutoffDetails;

public interface AccountProfileView extends GServicesBaseView{
    void onSuccessCutOffDetails(SubscriberInfoResultsCutoffDetails value);
    void onFailureCutOffDetails();
    void onSuccessContractDetails(SubscriberInfoResultsContractDetails value);
    void onFailureContractDetails();
    void setUpUserDetails(User user);
    void hideRefreshButton();
    void toggleEditMode(boolean isEditing);
}
