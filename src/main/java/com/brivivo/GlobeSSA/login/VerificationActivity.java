/*
 * Runs the SMS code step of login. It reads a mobile number, a server token and a code lifetime
 * from its launch intent, and submits the code as soon as four digits are entered. It then chains
 * presenter calls, where each success callback starts the next request. A successful verify
 * encrypts the returned developer and client ids into an access token on the shared User. It then
 * fetches a bearer token, then brand info, and for postpaid plans the account details, before
 * opening profile setup. A successful resend replaces the token and restarts the expiry clock.
 */
package com.brivivo.GlobeSSA.login;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivivo.GlobeSSA.R;
import com.brivivo.GlobeSSA.androidkeystore.GServiceKeystoreException;
import com.brivivo.GlobeSSA.base.GServicesApplication;
import com.brivivo.GlobeSSA.base.GServicesBaseActivity;
import com.brivivo.GlobeSSA.customviews.FluxTextView;
import com.brivivo.GlobeSSA.dao.UnverifiedUserDao;
import com.brivivo.GlobeSSA.models.GServicesAccessToken;
import com.brivivo.GlobeSSA.models.User;
import com.brivivo.GlobeSSA.service.LoginService;
import com.brivivo.GlobeSSA.util.GServicesAlertBuilder;
import com.brivivo.GlobeSSA.util.ToastUtils;
import com.elbevio.arwensdk.model.CognitoModel;
import com.elbevio.arwensdk.model.LoginModel;
import com.elbevio.arwensdk.model.LoginModelResultsDeveloperInfo;
import com.elbevio.arwensdk.model.RegisterModel;
import com.elbevio.arwensdk.model.ResendModel;
import com.elbevio.arwensdk.model.SubscriberInfo;
import com.elbevio.arwensdk.model.SubscriberInfoResultsPostpaidAccountDetails;

import me.philio.pinentry.PinEntryView;

public class VerificationActivity extends GServicesBaseActivity implements LoginView {

    /**
     * Lifetime of the current code in milliseconds. Together with codeSpawnTime it decides expiry,
     * and both are reset together when a resend succeeds.
     */
    private long codeExpiry;
    private long codeSpawnTime;

    private String codeInput;
    private String mobileNumber;
    private LoginPresenter presenter;
    /**
     * Server token sent along with the entered code. Each successful resend replaces it, so
     * verification uses the latest one.
     */
    private String token;
    /**
     * Intent extra keys shared by startActivity and onCreate; the expiry extra holds seconds.
     */
    public static String EXTRA_MOBTEL = "mobileNumber";
    public static String EXTRA_TOKEN = "token";
    public static String EXTRA_EXPIRY = "codeExpiry";

    /**
     * Butter knife binding
     */
    @BindView(R.id.resend_verif) FluxTextView resendCode;
    @BindView(R.id.pin_entry) PinEntryView pinEntryView;
    /**
     * One blocking dialog shared by the whole flow. It is shown when a code or a resend is
     * submitted, and dismissed by resend success, by every failure callback and by
     * showProfilePage.
     */
    public ProgressDialog progressDialog;

    /**
     * Collects the profile across the callback chain and is handed to ProfileSetupActivity at the
     * end.
     */
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_verification);
        ButterKnife.bind(this);

        presenter = new LoginPresenter(this, this, LoginService.getInstance());

        mobileNumber = getIntent().getStringExtra(EXTRA_MOBTEL);
        token = getIntent().getStringExtra(EXTRA_TOKEN);
        // A missing extra yields 0, so any code entered at least a millisecond after launch counts
        // as expired.
        Integer tempExpiry = getIntent().getIntExtra(EXTRA_EXPIRY, 0);

        // Converts seconds to milliseconds, e.g. 300 becomes 300000.
        codeExpiry = tempExpiry * DateUtils.SECOND_IN_MILLIS;
        // The expiry clock starts when this screen is created, not when the server issued the
        // code.
        codeSpawnTime = System.currentTimeMillis();



        pinEntryView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Acts only at exactly four characters. Clearing the pin after a failure calls
                // back with length 0 and does nothing.
                if (s.length() == 4) {
                    if (isCodeExpired()) {
                        ToastUtils.show(VerificationActivity.this, getResources().getString(R.string.verification_expired));

                        // Posting finish with zero delay defers it until after this text-change
                        // callback has returned.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 0);
                    } else {
                        codeInput = s.toString();
                        // Starts the callback chain; onSuccessVerifyMobileNumber or
                        // onFailureVerifyMobileNumber follows.
                        presenter.verifyMobileNumber(token, mobileNumber, codeInput);
                        // Hiding the keyboard is best effort; a failure is only logged and does
                        // not stop the submit.
                        try {
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(pinEntryView.getWindowToken(), 0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        progressDialog.show();
                    }

                }
            }
        });

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading");
        progressDialog.setIndeterminate(true);
        // Not cancelable, so the user cannot dismiss it while a request chain is running.
        progressDialog.setCancelable(false);

        // Fresh User keyed by the number; the success callbacks fill in the rest.
        user = new User(mobileNumber);
    }


    /**
     * The on-screen back icon is bound to the same handler as the system back key.
     */
    @OnClick(R.id.iv_back)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs on every finish, including the expiry path and showProfilePage, so all exits use
        // the push-back animation.
        overridePendingTransition(R.anim.push_back_enter_anim, R.anim.push_back_exit_anim);
    }

    @OnClick(R.id.resend_verif)
    public void resendCode() {
        // Once the stored resend count for this number is over the limit, only an alert is shown
        // and no request is sent.
        if (UnverifiedUserDao.isMsisdnExceedResendCount(mobileNumber)) {
            GServicesAlertBuilder.create(this, getString(R.string.verification_resend_exceed_limit_spiel), "Ok").show();
        } else {
            presenter.resendCode(mobileNumber);
            progressDialog.show();
        }
    }


    private boolean isCodeExpired() {
        long timeElapsed = System.currentTimeMillis() - codeSpawnTime;
        // Strictly greater, so a code is still accepted at exactly the expiry time. E.g. a 60 s
        // lifetime gives 60000 ms, and input 60001 ms after codeSpawnTime is rejected.
        return (timeElapsed > codeExpiry);
    }

    /**
     * Launches this screen with the three extras that onCreate reads; expiresIn is in seconds.
     */
    public static void startActivity(Context context, String token, Integer expiresIn, String mobileNumber) {
        Intent intent = new Intent(context, VerificationActivity.class);
        intent.putExtra(EXTRA_MOBTEL, mobileNumber);
        intent.putExtra(EXTRA_TOKEN, token);
        intent.putExtra(EXTRA_EXPIRY, expiresIn);
        context.startActivity(intent);
    }


    /**
     * GSERVICES CALLBACKS START HERE
     */

    @Override
    public void onSuccessResendCode(ResendModel resendModel) {
        // The new token and lifetime replace the old ones and the clock restarts, so the next
        // entry is checked against the resent code.
        token = resendModel.getResults().getToken();
        Integer tempExpiry = resendModel.getResults().getExpiresIn();
        codeExpiry = tempExpiry * DateUtils.SECOND_IN_MILLIS;
        codeSpawnTime = System.currentTimeMillis();

        if (progressDialog.isShowing()) progressDialog.dismiss();

        ToastUtils.show(this, getResources().getString(R.string.verification_resend_success));
    }

    @Override
    public void onFailureResendCode(Throwable e) {
        if (progressDialog.isShowing()) progressDialog.dismiss();
    }

    @Override
    public void onSuccessSoftlaneRegister(RegisterModel registerModel) {
        //do nothing
    }

    @Override
    public void onFailureSoftlaneRegister(Throwable e) {
        if (progressDialog.isShowing()) progressDialog.dismiss();
    }

    @Override
    public void onSuccessRegisterMobileNumber(RegisterModel registerModel) {
        //do nothing
    }

    @Override
    public void onFailureRegisterMobileNumber(Throwable e) {
        if (progressDialog.isShowing()) progressDialog.dismiss();
    }

    @Override
    public void onSuccessVerifyMobileNumber(LoginModel loginModel) {
        // These ids feed both the encrypted copies stored on the token and the plain token request
        // below.
        LoginModelResultsDeveloperInfo info = loginModel.getResults().getDeveloperInfo();

        GServicesAccessToken accessToken = new GServicesAccessToken();
        String encryptedClientID = null;
        String encryptedDeveloperID = null;

        // If encrypting the developer id throws, the client id is never encrypted either. Both
        // stay null, their setters below are skipped, and neither id is set on the token.
        try {
            encryptedDeveloperID = GServicesApplication.getAndroidKeystoreSystem().encrypt(info.getDeveloperId());
            encryptedClientID = GServicesApplication.getAndroidKeystoreSystem().encrypt(info.getClientId());
        } catch (GServiceKeystoreException e) {
            e.printStackTrace();
        }

        accessToken.setMobileNumber(mobileNumber);
        if (encryptedDeveloperID!= null) {
            accessToken.setDeveloperID(encryptedDeveloperID);
        }

        if (encryptedClientID != null) {
            accessToken.setClientID(encryptedClientID);
        }



        // The token object is attached before the bearer token arrives; onSuccessGetAccessToken
        // fills the rest into this same instance.
        user.setAccessToken(accessToken);

        // The plain ids are sent here, not the encrypted ones; the chain continues in
        // onSuccessGetAccessToken.
        presenter.getAccessToken(info.getDeveloperId(), info.getClientId());

    }

    @Override
    public void onFailureVerifyMobileNumber(Throwable e) {
        ToastUtils.show(this, getResources().getString(R.string.verification_invalid));

        // Clearing lets the watcher fire again on the next four digits, and focus and keyboard are
        // restored for a retry.
        pinEntryView.clearText();
        if (progressDialog.isShowing()) progressDialog.dismiss();

        pinEntryView.requestFocus();
        showSoftInputKeyboard(pinEntryView);
    }

    private void showSoftInputKeyboard(View view) {
        try {
            InputMethodManager imm =
                    (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // toggleSoftInput flips the keyboard state rather than forcing it visible; errors are
            // only logged.
            imm.toggleSoftInput(
                    InputMethodManager.SHOW_IMPLICIT,
                    0
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccessGetAccessToken(CognitoModel cognitoModel) {
        user.getAccessToken().setAccessToken(cognitoModel.getResults().getAccessToken());
        // Stores the issue time, in epoch milliseconds, beside the token.
        user.getAccessToken().setTimeStamp(System.currentTimeMillis());

        // Brand request; its result comes back to onSuccessGetSubscriberInfo.
        presenter.getSubscriberInfo(mobileNumber, "brand", cognitoModel.getResults().getAccessToken());
    }

    @Override
    public void onFailureGetAccessToken(Throwable e) {
        if (progressDialog.isShowing()) progressDialog.dismiss();
        e.printStackTrace();
    }

    @Override
    public void onSuccessGetSubscriberInfo(SubscriberInfo subscriberInfo) {
        String planType = subscriberInfo.getResults().getBrandDetails().getPlanType();

        user.setPlanType(subscriberInfo.getResults().getBrandDetails().getPlanType());

        user.setBrandType(subscriberInfo.getResults().getBrandDetails().getBrandType());

        // Only POSTPAID, compared ignoring case, needs the second details request; every other
        // plan goes straight to profile setup.
        if (planType.equalsIgnoreCase("POSTPAID")) {
            // Reuses the bearer token that onSuccessGetAccessToken stored on the user.
            presenter.getSubscriberInfo(mobileNumber, "details", user.getAccessToken().getAccessToken());
        } else {
            showProfilePage();
        }
    }

    @Override
    public void onFailureGetSubscriberInfo(Throwable e) {
        e.printStackTrace();
        ToastUtils.show(this, getResources().getString(R.string.verification_cant_connect));
        pinEntryView.clearText();
        if (progressDialog.isShowing()) progressDialog.dismiss();

    }

    @Override
    public void onSuccessGetSubscriberDetails(SubscriberInfo subscriberInfo) {
        SubscriberInfoResultsPostpaidAccountDetails details = subscriberInfo.getResults().getPostpaidAccountDetails();

        user.setAccountNumber(details.getAccountNumber());

        user.setAccountName(details.getAccountName());

        user.setBillingAddress(details.getBillingAddress());

        user.setCreditLimit(details.getCreditLimit());

        user.setCustomerType(details.getCustomerType());

        // INHOUSE customers, compared ignoring case, are flagged as a service unit. Any other
        // value, including null, clears the flag.
        if ("INHOUSE".equalsIgnoreCase(details.getCustomerType())) {
            user.setServiceUnit(true);
            user.setCustomerType(details.getCustomerType());
        } else {
            user.setServiceUnit(false);

            if (details.getCustomerType() != null) {
                user.setCustomerType(details.getCustomerType());
            }
        }

        showProfilePage();
    }

    @Override
    public void onFailureGetSubscriberDetails(Throwable e) {
        ToastUtils.show(this, getResources().getString(R.string.verification_cant_connect));
        pinEntryView.clearText();
        if (progressDialog.isShowing()) progressDialog.dismiss();
    }

    private void showProfilePage() {
        if (progressDialog.isShowing()) progressDialog.dismiss();
        // Profile setup is started before both login screens close, so it becomes the visible
        // screen.
        ProfileSetupActivity.startActivity(this, user);
        try {
            // Closes the earlier login screen through its static instance. Any exception, such as
            // from a null instance, is swallowed so this screen still finishes.
            LoginActivity.instance.finish();
        } catch (Exception e) {
            //ignore
        }
        finish();
    }
    /**
     * GSERVICES CALLBACKS END HERE
     */

}
