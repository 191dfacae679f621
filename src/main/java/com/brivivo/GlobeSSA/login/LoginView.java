package com.brivivo.GlobeSSA.login;

import com.brivivo.GlobeSSA.base.GServicesBaseView;
import com.elbevio.arwensdk.model.CognitoModel;
import com.elbevio.arwensdk.model.LoginModel;
import com.elbevio.arwensdk.model.RegisterModel;
import com.elbevio.arwensdk.model.ResendModel;
import com.elbevio.arwensdk.model.SubscriberInfo;

/**
 * Callbacks the login presenter delivers to its view
 */
public interface LoginView extends GServicesBaseView {

    /**
     * Callback method from the presenter
     *
     * @param resendModel
     */
    void onSuccessResendCode(ResendModel resendModel);

    /**
     * Callback method from the presenter
     *
     * @param e
     */
    void onFailureResendCode(Throwable e);

    /**
     * Callback method from the presenter
     *
     * @param registerModel
     */
    void onSuccessSoftlaneRegister(RegisterModel registerModel);

    /**
     * Callback method from the presenter
     *
     * @param e
     */
    void onFailureSoftlaneRegister(Throwable e);

    /**
     * Callback method from the presenter
     *
     * @param registerModel
     */
    void onSuccessRegisterMobileNumber(RegisterModel registerModel);

    /**
     * Callback method from the presenter
     *
     * @param e
     */
    void onFailureRegisterMobileNumber(Throwable e);

    /**
     * Callback method from the presenter
     *
     * @param loginModel
     */
    void onSuccessVerifyMobileNumber(LoginModel loginModel);

    /**
     * Callback method from the presenter
     *
     * @param e
     */
    void onFailureVerifyMobileNumber(Throwable e);

    /**
     * Callback method from the presenter
     *
     * @param cognitoModel
     */
    void onSuccessGetAccessToken(CognitoModel cognitoModel);

    /**
     * Callback method from the presenter
     *
     * @param e
     */
    void onFailureGetAccessToken(Throwable e);

    /**
     * Callback method from the presenter
     *
     * @param e
     */
    void onFailureGetSubscriberInfo(Throwable e);

    /**
     * Callback method from the presenter
     *
     * @param subscriberInfo
     */
    void onSuccessGetSubscriberInfo(SubscriberInfo subscriberInfo);

    /**
     * Callback method from the presenter
     *
     * @param subscriberInfo
     */
    void onSuccessGetSubscriberDetails(SubscriberInfo subscriberInfo);

    /**
     * Callback method from the presenter
     *
     * @param e
     */
    void onFailureGetSubscriberDetails(Throwable e);
}
