/*
 * Wraps the generated API client's login and registration calls in RxJava Singles and offers
 * listener-based versions that deliver results on the Android main thread. Each ...Async method
 * defers its blocking client call until subscription and runs it on the io scheduler. The matching
 * listener method subscribes to it, switches to the main thread with observeOn, and routes success
 * or failure to one LoginServiceListener callback. All calls share the client built by the Service
 * constructor, and nothing returned is stored here.
 */
package com.brivivo.GlobeSSA.service;

import com.elbevio.arwensdk.model.CognitoModel;
import com.elbevio.arwensdk.model.LoginModel;
import com.elbevio.arwensdk.model.LoginRequest;
import com.elbevio.arwensdk.model.RegisterModel;
import com.elbevio.arwensdk.model.RegisterRequest;
import com.elbevio.arwensdk.model.ResendModel;
import com.elbevio.arwensdk.model.SubscriberInfo;

import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class LoginService extends Service {

    /**
     * Lazily created shared instance; the constructor is private, so getInstance is the only way
     * to obtain one.
     */
    private static LoginService loginService = null;

    private LoginService() {
    }

    /**
     * Creates the instance on the first call and returns that same instance on later calls.
     */
    public static LoginService getInstance() {
        if (loginService == null) {
            loginService = new LoginService();
        }
        return loginService;
    }

    public Single<ResendModel> resendVerificationCodeAsync(final String deviceId, final String msisdn) {
        // Single.defer postpones the client call until subscription; with a bare Single.just the
        // network request would run immediately on the calling thread, before subscribeOn could
        // move it to the io scheduler.
        return Single.defer(new Func0<Single<ResendModel>>() {
            @Override
            public Single<ResendModel> call() {
                return Single.just(client.v1ResendCodeMsisdnDeviceIdPost(deviceId, msisdn));
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Fetches a token model for the developer and client ids; getAccessToken consumes it on the
     * main thread.
     */
    public Single<CognitoModel> getAccessTokenAsync(final String developerId, final String clientId) {
        return Single.defer(new Func0<Single<CognitoModel>>() {
            @Override
            public Single<CognitoModel> call() {
                return Single.just(client.v1AccesstokenGet(developerId, clientId));
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * requestType is sent to the server unchanged, and getSubscriberInfo later uses the same value
     * to pick the callback.
     */
    public Single<SubscriberInfo> getSubscriberInfoAsync(final String msisdn, final String requestType, final String accessToken) {
        return Single.defer(new Func0<Single<SubscriberInfo>>() {
            @Override
            public Single<SubscriberInfo> call() {
                return Single.just(client.v1SubscriberAccountInfoMsisdnGet(msisdn, requestType, accessToken));
            }
        }).subscribeOn(Schedulers.io());
    }

    public Single<RegisterModel> registerMobileNumberAsync(final boolean isPinRequest, final String deviceId, final String msisdn) {
        return Single.defer(new Func0<Single<RegisterModel>>() {
            @Override
            public Single<RegisterModel> call() {
                RegisterRequest registerRequest = new RegisterRequest();
                // A PIN request sets dev to 1 and withSms to 0; any other request sets only
                // withSms to 1 and leaves dev at whatever RegisterRequest defaults to.
                if (isPinRequest) {
                    registerRequest.setDev(1);
                    registerRequest.setWithSms(0);
                } else {
                    registerRequest.setWithSms(1);
                }
                // The request object is built inside the deferred block, so each subscription
                // sends a fresh one.
                return Single.just(client.v1RegisterMsisdnDeviceIdPost(deviceId, msisdn, registerRequest));
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * loginRequest is captured and sent as is; verifyMobileNumber fills in its code and token
     * before calling this.
     */
    public Single<LoginModel> verifyMobileNumberAsync(final LoginRequest loginRequest, final String msisdn) {
        return Single.defer(new Func0<Single<LoginModel>>() {
            @Override
            public Single<LoginModel> call() {
                return Single.just(client.v1LoginMsisdnPost(msisdn, loginRequest));
            }
        }).subscribeOn(Schedulers.io());
    }

    public void getSubscriberInfo(final LoginServiceListener listener, final String msisdn, final String requestType, final String accessToken) {
        // observeOn(mainThread) makes both callbacks run on the Android main thread, while the
        // request itself stays on the io scheduler.
        getSubscriberInfoAsync(msisdn, requestType, accessToken)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<SubscriberInfo>() {
                    @Override
                    public void onSuccess(SubscriberInfo subscriberInfo) {
                        // Callback choice is case-insensitive: "brand" or "BRAND" goes to
                        // onSuccessGetSubscriberInfo, and "details" goes to
                        // onSuccessGetSubscriberDetails; any other requestType still makes the
                        // request but gets no callback.
                        if (requestType.equalsIgnoreCase("brand")) {
                            listener.onSuccessGetSubscriberInfo(subscriberInfo);
                        } else if (requestType.equalsIgnoreCase("details")) {
                            listener.onSuccessGetSubscriberDetails(subscriberInfo);

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error is printed and then routed by the same brand/details rule as
                        // success, so other request types get no failure callback either.
                        e.printStackTrace();
                        if (requestType.equalsIgnoreCase("brand")) {
                            listener.onFailGetSubscriberInfo(e);
                        } else if (requestType.equalsIgnoreCase("details")) {
                            listener.onFailGetSubscriberDetails(e);
                        }
                    }
                });
    }

    /**
     * Sends the same request as registerMobileNumber, but reports through the Softlane callbacks
     * and does not print the error.
     */
    public void registerMobileNumberSoftlane(final boolean isPinRequest, final String deviceId, final LoginServiceListener listener, final String msisdn) {
        registerMobileNumberAsync(isPinRequest, deviceId, msisdn)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<RegisterModel>() {
                    @Override
                    public void onSuccess(RegisterModel registerModel) {
                        listener.onSuccessSoftlaneRegister(registerModel);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        listener.onFailureSoftlaneRegister(throwable);
                    }
                });
    }

    public void registerMobileNumber(final boolean isPinRequest, final String deviceId, final LoginServiceListener listener, final String msisdn) {
        registerMobileNumberAsync(isPinRequest, deviceId, msisdn)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<RegisterModel>() {
                    @Override
                    public void onSuccess(RegisterModel registerModel) {
                        listener.onSuccessRegisterMobileNumber(registerModel);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Prints the stack trace first; the listener is notified afterwards in
                        // every case.
                        try {
                            throwable.printStackTrace();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        listener.onFailRegisterMobileNumber(throwable);
                    }
                });
    }

    public void verifyMobileNumber(final LoginServiceListener listener, final String token, final String msisdn, final String code) {
        // Builds the login body from the code and token here, so verifyMobileNumberAsync only has
        // to send it.
        LoginRequest loginRequest = new LoginRequest();
        loginRequest.setCode(code);
        loginRequest.setToken(token);
        verifyMobileNumberAsync(loginRequest, msisdn)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<LoginModel>() {
                    @Override
                    public void onSuccess(LoginModel loginModel) {
                        listener.onSuccessVerifyMobileNumber(loginModel);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        listener.onFailVerifyMobileNumber(throwable);
                    }
                });
    }

    /**
     * Resend results go straight to the listener; unlike verify, errors are not printed.
     */
    public void resendVerificationCode(final LoginServiceListener listener, final String deviceId, final String msisdn) {
        resendVerificationCodeAsync(deviceId, msisdn)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<ResendModel>() {
                    @Override
                    public void onSuccess(ResendModel resendModel) {
                        listener.onSuccessResendCode(resendModel);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        listener.onFailureResendCode(throwable);
                    }
                });
    }

    /**
     * Delivers the token model to the listener; nothing in this class saves the token.
     */
    public void getAccessToken(final LoginServiceListener listener, final String developerId, final String clientId) {
        getAccessTokenAsync(developerId, clientId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<CognitoModel>() {
                    @Override
                    public void onSuccess(CognitoModel cognitoModel) {
                        listener.onSuccessGetAccessToken(cognitoModel);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        listener.onFailGetAccessToken(throwable);
                    }
                });
    }

    /**
     * Callbacks that receive results. Each listener method above calls exactly one success or one
     * failure method per request, except getSubscriberInfo with an unmatched requestType, which
     * calls none.
     */
    public interface LoginServiceListener {
        void onSuccessRegisterMobileNumber(RegisterModel actualResponse);

        void onFailVerifyMobileNumber(Throwable error);

        void onSuccessSoftlaneRegister(RegisterModel registerModel);

        void onFailureResendCode(Throwable error);

        void onFailGetSubscriberInfo(Throwable error);

        void onFailRegisterMobileNumber(Throwable error);

        void onSuccessGetAccessToken(CognitoModel model);

        void onFailGetAccessToken(Throwable error);

        void onSuccessGetSubscriberInfo(SubscriberInfo subscriberInfo);

        void onSuccessVerifyMobileNumber(LoginModel actualResponse);

        void onFailureSoftlaneRegister(Throwable error);

        void onSuccessResendCode(ResendModel actualResponse);

        void onSuccessGetSubscriberDetails(SubscriberInfo actualResponse);

        void onFailGetSubscriberDetails(Throwable error);

    }
}
