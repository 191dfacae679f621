/*
 * Sends PIN reset requests for the PIN screen and passes the outcome back to it on the main
 * thread.
 */
package com.brivivo.GlobeSSA.settings.pin;

import com.brivivo.GlobeSSA.base.GServicesBasePresenter;
import com.brivivo.GlobeSSA.requestbuilder.ResetPinRequestBuilder;
import com.brivivo.GlobeSSA.service.PinResetService;
import com.elbevio.arwensdk.model.ContentResponseResultsPinReset;

import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;

public class PinInputPresenter extends GServicesBasePresenter<PinInputView> {

    public PinInputPresenter(PinInputView view) {
        super(view);
    }

    //  Requests a PIN reset for the subscriber, sent to the given email.
    public void putPinReset(String msisdn, String email) {
        // The email goes in the request body and the msisdn is passed alongside it; the
        // subscription is added to the base presenter's subscriptions. observeOn comes before
        // subscribe, so both callbacks run on the main thread and the view can touch its widgets.
        subscriptions.add(PinResetService.getInstance()
                .postPinReset(ResetPinRequestBuilder.createPinResetRequest(email),
                        msisdn)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<ContentResponseResultsPinReset>() {
                    @Override
                    public void onSuccess(ContentResponseResultsPinReset response) {
                        getView().onSuccessPinReset(response);
                    }

                    @Override
                    public void onError(Throwable error) {
                        // Any error is printed and reported through onFailurePinReset, with no
                        // detail passed on.
                        error.printStackTrace();
                        getView().onFailurePinReset();
                    }
                }));
    }
}
