/*
 * Relays between LoginActivity and LoginService. Calls from the view become service requests with
 * this presenter as the listener. Each service result is forwarded unchanged to the matching view
 * callback, renamed from onFail to onFailure. The service decides which listener method fires; the
 * presenter adds nothing beyond reading the stored device id.
 */
package com.brivivo.GlobeSSA.login;

import android.content.Context;

import com.brivivo.GlobeSSA.base.GServicesBasePresenter;
import com.brivivo.GlobeSSA.prefs.UserStatePreferences;
import com.brivivo.GlobeSSA.service.LoginService;
import com.elbevio.arwensdk.model.CognitoModel;
import com.elbevio.arwensdk.model.LoginModel;
import com.elbevio.arwensdk.model.RegisterModel;
import com.elbevio.arwensdk.model.ResendModel;
import com.elbevio.arwensdk.model.SubscriberInfo;

public class LoginPresenter extends GServicesBasePresenter<LoginView>
        implements LoginService.LoginServiceListener {

    private Context context;
    private LoginService loginService;

    /**
     * The view goes to the base class, and every forwarding callback reaches it through getView().
     */
    public LoginPresenter(Context context, LoginView iView, LoginService loginService) {
        super(iView);
        this.context = context;
        this.loginService = loginService;
    }

    @Override
    public void onDestroy() {

    }

    /**
     * This is the method the View uses to connect
     * to the LoginService API to register user.
     *
     * @param isFromSoftlane is true if register is from Softlane.
     */
    public void registerMobileNumber(boolean isFromSoftlane, String mobileNumber) {
        // The device id is read from preferences at call time, so the caller must store it first.
        // The flag is passed on for the service to choose between the lookup and manual flows.
        loginService.registerMobileNumber(isFromSoftlane, UserStatePreferences.getDeviceId(), this, mobileNumber);
    }

    /**
     * This is the method the View uses to connect
     * to the LoginService API to verify user.
     *
     * @param token            Token from registration
     * @param mobileNumber     Mobile number to verify
     * @param verificationCode Verification code
     */
    public void verifyMobileNumber(String token, String mobileNumber, String verificationCode) {
        // Forwards the registration token, the number and the entered code together for checking.
        loginService.verifyMobileNumber(this, token, mobileNumber, verificationCode);
    }

    public void resendCode(String mobileNumber) {
        // Sends the stored device id with the resend request, as registration does.
        loginService.resendVerificationCode(this, UserStatePreferences.getDeviceId(), mobileNumber);
    }

    public void getAccessToken(String developerId, String clientId) {
        // Used on the postpaid lookup path with the developer and client ids saved after
        // registration.
        loginService.getAccessToken(this, developerId, clientId);
    }

    public void getSubscriberInfo(String mobileNumber, String type, String accessToken) {
        // type selects the kind of subscriber record; LoginActivity passes details.
        loginService.getSubscriberInfo(this, mobileNumber, type, accessToken);
    }


    @Override
    public void onSuccessResendCode(ResendModel resendModel) {
        getView().onSuccessResendCode(resendModel);
    }

    @Override
    public void onFailureResendCode(Throwable e) {
        getView().onFailureResendCode(e);
    }


    @Override
    public void onSuccessSoftlaneRegister(RegisterModel registerModel) {
        getView().onSuccessSoftlaneRegister(registerModel);
    }

    @Override
    public void onFailureSoftlaneRegister(Throwable e) {
        getView().onFailureSoftlaneRegister(e);
    }


    @Override
    public void onFailRegisterMobileNumber(Throwable e) {
        // Each service failure named onFail maps one to one to the view method named onFailure.
        getView().onFailureRegisterMobileNumber(e);
    }

    @Override
    public void onSuccessRegisterMobileNumber(RegisterModel registerModel) {
        getView().onSuccessRegisterMobileNumber(registerModel);
    }

    @Override
    public void onFailVerifyMobileNumber(Throwable e) {
        getView().onFailureVerifyMobileNumber(e);
    }

    @Override
    public void onSuccessVerifyMobileNumber(LoginModel loginModel) {
        getView().onSuccessVerifyMobileNumber(loginModel);
    }

    @Override
    public void onFailGetAccessToken(Throwable e) {
        getView().onFailureGetAccessToken(e);
    }

    @Override
    public void onSuccessGetAccessToken(CognitoModel cognitoModel) {
        getView().onSuccessGetAccessToken(cognitoModel);
    }

    @Override
    public void onFailGetSubscriberInfo(Throwable e) {
        getView().onFailureGetSubscriberInfo(e);
    }

    @Override
    public void onSuccessGetSubscriberInfo(SubscriberInfo subscriberInfo) {
        getView().onSuccessGetSubscriberInfo(subscriberInfo);
    }

    @Override
    public void onFailGetSubscriberDetails(Throwable e) {
        getView().onFailureGetSubscriberDetails(e);
    }

    @Override
    public void onSuccessGetSubscriberDetails(SubscriberInfo subscriberInfo) {
        getView().onSuccessGetSubscriberDetails(subscriberInfo);
    }
}
