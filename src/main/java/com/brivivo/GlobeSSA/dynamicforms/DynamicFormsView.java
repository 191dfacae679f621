/*
 * Callback contract between DynamicFormsPresenter and the screen that shows the form, with one
 * success and one failure method for each kind of request. The presenter calls exactly one method
 * of each pair per request, on the main thread. The boosters, combos and promos callbacks return
 * the widgets passed in with the request, so the screen can fill the right part of the form.
 */
package com.brivivo.GlobeSSA.dynamicforms;

import android.view.View;
import android.widget.TextView;

import com.brivivo.GlobeSSA.base.GServicesBaseView;
import com.elbevio.arwensdk.model.ContentResponseResultsBoostersItem;
import com.elbevio.arwensdk.model.ContentResponseResultsCombosItem;
import com.elbevio.arwensdk.model.CreateCaseResp;
import com.elbevio.arwensdk.model.SubscriberInfoResultsCutoffDetails;
import com.elbevio.arwensdk.model.SubscriberPromoResultsSubscriberPromosPromosItem;

import java.util.List;

public interface DynamicFormsView extends GServicesBaseView {
    void onSuccessSendRequest(CreateCaseResp value);
    void onFailureSendRequest(Throwable error);

    void onSuccessGetCutOffDetails(SubscriberInfoResultsCutoffDetails cutoffDetails);
    void onFailureGetCutOffDetails(Throwable error);

    /**
     * currentView and rootView are the same objects that were passed to getBoostersList.
     */
    void onSuccessGetBoosters(DynamicView currentView, View rootView, List<ContentResponseResultsBoostersItem> value);
    void onFailureGetBoosters(Throwable error);

    void onSuccessGetCombos(DynamicView currentView, View rootView,List<ContentResponseResultsCombosItem> value);
    void onFailureGetCombos(Throwable error);

    /**
     * value holds only promos with a non-empty display name, sorted by that name.
     */
    void onSuccessGetSubscriberPromos(TextView tv, List<SubscriberPromoResultsSubscriberPromosPromosItem> value);
    void onFailureGetSubscriberPromos(Throwable error);

    void onSuccessFileUpload();
    /**
     * Takes no argument, so the screen is not told whether a local read error or a server reply
     * caused the failure.
     */
    void onFailureFileUpload();

    void onSuccessSurfAlert();
    void onFailureSurfAlert(Throwable error);

    void onSuccessRoaming();
    void onFailureRoaming(Throwable error);
}
