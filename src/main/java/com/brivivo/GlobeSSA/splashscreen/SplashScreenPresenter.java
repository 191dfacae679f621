/*
 * Sends the subscriber registration request started by the splash screen and reports only success
 * or failure to SplashScreenView. The returned RegisterModel itself is not used.
 */
package com.brivivo.GlobeSSA.splashscreen;

import com.brivivo.GlobeSSA.base.GServicesBasePresenter;
import com.brivivo.GlobeSSA.requestbuilder.RegisterSubscriberRequestBuilder;
import com.brivivo.GlobeSSA.service.RegisterSubscriberService;
import com.elbevio.arwensdk.model.RegisterModel;

import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;

public class SplashScreenPresenter extends GServicesBasePresenter<SplashScreenView> {

    public SplashScreenPresenter(SplashScreenView view) {
        super(view);
    }

    /**
     * observeOn moves the callbacks to the main thread, which they need because the view reacts by
     * starting an activity and finishing itself. Any error, network or otherwise, ends in
     * onFailRegisterUser.
     */
    public void registerSubscriber(String deviceId, String mobTel) {
        RegisterSubscriberService.getInstance().postRegisterSubscriber(deviceId, mobTel, RegisterSubscriberRequestBuilder.createRegisterSubscriberRequest(false, true))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<RegisterModel>() {
                    @Override
                    public void onSuccess(RegisterModel value) {
                        getView().onSuccessRegisterUser();
                    }

                    @Override
                    public void onError(Throwable error) {
                        getView().onFailRegisterUser();
                    }
                });
    }
}
