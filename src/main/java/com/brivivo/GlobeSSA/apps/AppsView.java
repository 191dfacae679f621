/*
 * Callbacks that AppsPresenter uses to hand over a list of apps, report that none is available,
 * and show or hide the loading blocker.
 */
package com.brivivo.GlobeSSA.apps;

import com.brivivo.GlobeSSA.base.GServicesBaseView;
import com.elbevio.arwensdk.model.ContentResponseResultsAppsItem;

import java.util.List;

public interface AppsView extends GServicesBaseView {

    void onSuccessGetAppsList(List<ContentResponseResultsAppsItem> appsList);

    void onFailureGetAppsList();

    void toggleLoadingBlocker(boolean shouldDisable);

}
