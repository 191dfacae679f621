/*
 * Collects a mobile number and registers it, either automatically from a network lookup or from
 * what the user types. When mobile data is on and the screen is not in its add-number mode,
 * onCreate asks a remote endpoint for the subscriber's number. A usable reply fills the shared
 * User and registers at once, and isFromSoftlane then steers every later callback. Typed numbers
 * pass length, prefix and duplicate checks first. Results come back through LoginPresenter: manual
 * sign-ups go to code verification, lookup sign-ups go to profile setup, and postpaid plans first
 * fetch an access token and subscriber details.
 */
package com.brivivo.GlobeSSA.login;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivivo.GlobeSSA.R;
import com.brivivo.GlobeSSA.base.GServicesBaseActivity;
import com.brivivo.GlobeSSA.common.ui.GServicesTextWatcher;
import com.brivivo.GlobeSSA.dao.UserDao;
import com.brivivo.GlobeSSA.models.ErrorModel;
import com.brivivo.GlobeSSA.models.SoftlaneModel;
import com.brivivo.GlobeSSA.models.SoftlaneUser;
import com.brivivo.GlobeSSA.models.User;
import com.brivivo.GlobeSSA.prefs.AccessTokenSharedPrefs;
import com.brivivo.GlobeSSA.prefs.SettingsSharedPrefs;
import com.brivivo.GlobeSSA.prefs.UserStatePreferences;
import com.brivivo.GlobeSSA.service.LoginService;
import com.brivivo.GlobeSSA.util.BackendHost;
import com.brivivo.GlobeSSA.util.GServicesAlertBuilder;
import com.brivivo.GlobeSSA.util.GServicesJsonParser;
import com.brivivo.GlobeSSA.util.OSUtil;
import com.brivivo.GlobeSSA.util.RetrofitUtils;
import com.brivivo.GlobeSSA.util.StringUtil;
import com.brivivo.GlobeSSA.util.ToastUtils;
import com.elbevio.arwensdk.model.CognitoModel;
import com.elbevio.arwensdk.model.LoginModel;
import com.elbevio.arwensdk.model.RegisterModel;
import com.elbevio.arwensdk.model.RegisterModelResultsDeveloperInfo;
import com.elbevio.arwensdk.model.ResendModel;
import com.elbevio.arwensdk.model.SubscriberInfo;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import timber.log.Timber;

public class LoginActivity extends GServicesBaseActivity implements LoginView {

    /**
     * Static handle set in onCreate and cleared in finish, so it refers to this screen only while
     * it is open.
     */
    public static LoginActivity instance = null;

    /**
     * Intent extra key; only its presence is tested, so the stored value does not matter. The
     * extra selects the add-number layout with an up-navigating toolbar and skips the automatic
     * lookup.
     */
    public static final String EXTRA_ADD_MOBTEL = "extraAddMobtel";

    @BindView(R.id.login_clear_text)
    ImageView ivClearText;

    @BindView(R.id.login_mobtel)
    EditText etMobtelInput;

    @BindView(R.id.login_submit_mobtel)
    TextView tvLoginSubmit;

    /**
     * Looked up by hand only in the add-number layout; it stays null on the normal layout.
     */
    Toolbar toolbar;

    private LoginPresenter presenter;
    /**
     * One dialog is reused for every request: callers change its message and show it again, and
     * the result callbacks dismiss it if it is showing.
     */
    public ProgressDialog progressDialog;
    /**
     * Gathers details from the lookup and the later subscriber call, then goes to profile setup.
     */
    private User user;

    /**
     * True while the automatic lookup flow runs. It decides the dialog text, the flag passed to
     * the presenter and the branch taken on registration success. Failure callbacks reset it, so a
     * later typed submit is treated as manual.
     */
    private boolean isFromSoftlane = false;
    /**
     * Set only from the typed input and passed to verification on the manual path.
     */
    private String mobileNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        instance = this;

        boolean shouldShowAltMobtel = getIntent().hasExtra(EXTRA_ADD_MOBTEL);

        if (shouldShowAltMobtel) {
            setContentView(R.layout.activity_login_alt);
            toolbar = (Toolbar) findViewById(R.id.toolbar_login);
            // The saved theme colour must be a string Color.parseColor accepts, or this throws.
            toolbar.setBackgroundColor(Color.parseColor(SettingsSharedPrefs.getSelectedThemeHex()));

            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        } else {
            setContentView(R.layout.activity_login);
        }

        // Must follow setContentView so the bound views exist in whichever layout was chosen.
        ButterKnife.bind(this);

        etMobtelInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Hides the keyboard on Done; getCurrentFocus can return null when no view has
                // focus, which is why the exception is caught.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    try {
                        inputManager.hideSoftInputFromWindow(LoginActivity.this.getCurrentFocus().getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                    } catch (NullPointerException npe) {
                        npe.printStackTrace();
                    }
                }
                // Returning false lets the default Done handling run as well.
                return false;
            }

        });

        etMobtelInput.addTextChangedListener(new GServicesTextWatcher(ivClearText));
        Drawable drawableLeft = getResources().getDrawable(R.drawable.ic_00_phone_gray);
        int iconWidth = getResources().getDimensionPixelSize(R.dimen.textview_drawable_size_sm);
        int iconHeight = getResources().getDimensionPixelSize(R.dimen.textview_drawable_size_sm);
        // setCompoundDrawables draws the drawable within its current bounds, so they are set to
        // the small icon size first; with unset bounds the icon would not show.
        drawableLeft.setBounds(0, 0, iconWidth, iconHeight);
        etMobtelInput.setCompoundDrawables(drawableLeft, null, null, null);
        etMobtelInput.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.textview_drawable_padding));

        presenter = new LoginPresenter(this, this, LoginService.getInstance());

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading");
        progressDialog.setIndeterminate(true);
        // Not cancelable, so the user cannot dismiss it while a request is pending.
        progressDialog.setCancelable(false);

        user = new User();

        // The automatic lookup runs only on mobile data and never in add-number mode; otherwise
        // the screen waits for typed input.
        if (OSUtil.isMobileDataEnabled(this) && !shouldShowAltMobtel) {
            progressDialog.setMessage(getResources().getString(R.string.login_he_detect));
            progressDialog.show();
            isFromSoftlane = true;
            getMobileNumberViaHeaderEnrichment();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Clears the static handle whenever the screen closes, including after the handoff to
        // profile setup.
        instance = null;
    }

    /**
     * Asks a remote endpoint for the current subscriber through a one-off Retrofit client with
     * basic request logging. A reply with a non-empty msisdn fills user and registers it. Anything
     * else is routed into onFailure, which falls back to manual entry by clearing isFromSoftlane
     * and dismissing the dialog.
     */
    private void getMobileNumberViaHeaderEnrichment() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(loggingInterceptor);
        OkHttpClient client = httpClient.build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BackendHost.resolve("http://softlane.example"))
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();

        RetrofitUtils retrofitUtils = retrofit.create(RetrofitUtils.class);

        Call<SoftlaneModel> call = retrofitUtils.getSubscriberInfoViaHeaderEnrichment();
        call.enqueue(new Callback<SoftlaneModel>() {
            @Override
            public void onResponse(Call<SoftlaneModel> call, Response<SoftlaneModel> response) {
                Timber.e("SUCCESS");
                // A failed HTTP status, an empty body or a missing user is handled like a network
                // failure by calling onFailure directly.
                if (!response.isSuccessful() || response.body() == null || response.body().getUser() == null) {
                    onFailure(call, new Throwable("Softlane Header Entrichment returned no user."));
                    return;
                }
                String msisdn = response.body().getUser().getMsisdn();

                if (msisdn != null && !msisdn.isEmpty()) {
                    // Only brand id 3 maps to POSTPAID, and only then are the account number,
                    // name, address and credit limit copied. An unknown id yields an empty name
                    // that matches no brand.
                    String brandName = getBrandNameById(response.body().getBrand().getBrandId());
                    if (brandName.equalsIgnoreCase("POSTPAID")) {
                        SoftlaneUser softlaneUser = response.body().getUser();
                        user.setAccountNumber(softlaneUser.getAccountNumber());
                        user.setAccountName(softlaneUser.getName());
                        user.setBillingAddress(softlaneUser.getAddress());
                        user.setCreditLimit(softlaneUser.getCreditLimit());
                    }

                    user.setPlanType(response.body().getUser().getPlanType());
                    user.setBrandType(brandName);
                    // Prefixes 0 to the msisdn, so a ten-digit value becomes the 11-character form
                    // the typed path requires.
                    user.setMobileNumber("0" + msisdn);

                    // Dismissed here because callPresenterRegister shows it again with the
                    // registration message.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // The device id must be stored before registering, because the presenter reads
                    // it back from preferences.
                    UserStatePreferences.setDeviceId(OSUtil.getUniqueDeviceID(LoginActivity.this));
                    callPresenterRegister(user.getMobileNumber());
                } else {
                    onFailure(call, new Throwable("Softlane Header Entrichment returned empty mobile number."));
                }
            }

            @Override
            public void onFailure(Call<SoftlaneModel> call, Throwable t) {
                Timber.e("FAIL");
                isFromSoftlane = false;
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Maps the lookup's brand id: 1 gives GHP, 2 gives TM and 3 gives POSTPAID. Any other id
     * returns an empty string.
     */
    private String getBrandNameById(int brandId) {
        String brandName = "";
        switch (brandId) {
            case 1:
                brandName = "GHP";
                break;
            case 2:
                brandName = "TM";
                break;
            case 3:
                brandName = "POSTPAID";
                break;
        }
        return brandName;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The up arrow in the add-number toolbar acts like back, and the event still goes to
            // super afterwards.
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.login_clear_text)
    public void clearMobtelText() {
        etMobtelInput.setText("");
    }

    @OnClick(R.id.login_submit_mobtel)
    public void registerMobileNumber() {
        // Checks run in order. Fewer than 11 characters shows the short-number toast, then
        // anything not starting with 09 is rejected as invalid. For example, 0917 fails on length
        // and 12345678901 fails on prefix. Inputs longer than 11 characters are not rejected here.
        mobileNumber = etMobtelInput.getText().toString();
        if (mobileNumber.length() < 11) {
            ToastUtils.show(LoginActivity.this, getResources().getString(R.string.login_short_number));
        } else if (!mobileNumber.startsWith("09")) {
            ToastUtils.show(LoginActivity.this, getResources().getString(R.string.login_invalid_number));
        } else {
            user.setMobileNumber(mobileNumber);
            // A number already saved locally is not registered again; an alert tells the user
            // instead.
            if (UserDao.getInstance().findUserByNumber(mobileNumber) != null) {
                GServicesAlertBuilder
                        .create(this, getResources().getString(R.string.login_existing_number), "Ok")
                        .show();
            } else {
                UserStatePreferences.setDeviceId(OSUtil.getUniqueDeviceID(LoginActivity.this));
                callPresenterRegister(user.getMobileNumber());
            }
        }
    }

    /**
     * Used by both flows: it picks the dialog text from isFromSoftlane, shows the dialog and
     * starts registration. The outcome arrives in onSuccessRegisterMobileNumber or
     * onFailureRegisterMobileNumber.
     */
    private void callPresenterRegister(String mobileNumber) {
        if (isFromSoftlane) {
            progressDialog.setMessage(getResources().getString(R.string.login_he_register));
        } else {
            progressDialog.setMessage("Loading");
        }
        progressDialog.show();
        presenter.registerMobileNumber(isFromSoftlane, mobileNumber);
    }

    /**
     * Opens this screen; passing true adds the extra that selects add-number mode.
     */
    public static void startActivity(Context context, boolean isAltMobtel) {
        Intent intent = new Intent(context, LoginActivity.class);

        if (isAltMobtel) {
            intent.putExtra(EXTRA_ADD_MOBTEL, "");
        }

        context.startActivity(intent);
    }

    @Override
    public void onSuccessResendCode(ResendModel resendModel) {

    }

    @Override
    public void onFailureResendCode(Throwable e) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onSuccessSoftlaneRegister(RegisterModel registerModel) {

    }

    @Override
    public void onFailureSoftlaneRegister(Throwable e) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Clearing the flag sends a later submit down the manual path; the error's message is
        // shown as it is.
        isFromSoftlane = false;
        Toast.makeText(LoginActivity.this, e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
    }

    /**
     * Callback method of the MVP pattern
     *
     * @param registerModel
     */
    @Override
    public void onSuccessRegisterMobileNumber(RegisterModel registerModel) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // On the lookup path the developer and client ids are saved. Postpaid plans then fetch an
        // access token, while other plans go straight to profile setup with no service unit and an
        // empty customer type. On the manual path the registration token and expiry go to
        // verification with the typed number, and this screen stays open.
        if (isFromSoftlane) {
            RegisterModelResultsDeveloperInfo info = registerModel.getResults().getDeveloperInfo();
            AccessTokenSharedPrefs.saveClientId(info.getClientId());
            AccessTokenSharedPrefs.saveDeveloperId(info.getDeveloperId());
            // Compares the plan type from the lookup, not the brand name.
            if (user.getPlanType().equalsIgnoreCase("POSTPAID")) {
                progressDialog.setMessage("Loading");
                progressDialog.show();
                presenter.getAccessToken(info.getDeveloperId(), info.getClientId());
            } else {
                user.setServiceUnit(false);
                user.setCustomerType("");
                ProfileSetupActivity.startActivity(LoginActivity.this, user);
                finish();
            }
        } else {
            VerificationActivity.startActivity(
                    LoginActivity.this,
                    registerModel.getResults().getToken(),
                    registerModel.getResults().getExpiresIn(),
                    mobileNumber
            );
            // Applies the custom transition right after starting verification.
            overridePendingTransition(R.anim.push_go_enter_anim, R.anim.push_go_exit_anim);
        }
    }


    /**
     * Callback method of the MVP pattern
     *
     * @param e
     */
    @Override
    public void onFailureRegisterMobileNumber(Throwable e) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // After the reset, the error message is cleaned and parsed into an ErrorModel. The
        // corporate-account code opens the cross-sell screen and any other code is toasted. A
        // message that cannot be parsed falls back to the generic connection text.
        isFromSoftlane = false;
        try {
            String cleanMessage = StringUtil.cleanRawErrorMessage(e.getMessage());
            ErrorModel em = GServicesJsonParser.toErrorModel(cleanMessage);
            if (ErrorModel.CORPORATE_ERROR_DEV_MSG.equals(em.getDeveloper_error_message()))
                startActivity(new Intent(LoginActivity.this, CorporateCrossSellActivity.class));
            else
                ToastUtils.show(LoginActivity.this, em.getDeveloper_error_message());
        } catch (Exception ex) {
            ex.printStackTrace();
            ToastUtils.show(LoginActivity.this, getResources().getString(R.string.verification_cant_connect));
        }
    }

    /**
     * Callback method of the MVP pattern
     *
     * @param loginModel
     */
    @Override
    public void onSuccessVerifyMobileNumber(LoginModel loginModel) {

    }

    /**
     * Callback method of the MVP pattern
     *
     * @param e
     */
    @Override
    public void onFailureVerifyMobileNumber(Throwable e) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Callback method of the MVP pattern
     *
     * @param cognitoModel
     */
    @Override
    public void onSuccessGetAccessToken(CognitoModel cognitoModel) {
        // Next postpaid step: requests the details record of the looked-up number with the new
        // token. The dialog shown before the token request stays up until a subscriber callback
        // dismisses it.
        presenter.getSubscriberInfo(
                user.getMobileNumber(),
                "details",
                cognitoModel.getResults().getAccessToken()
        );
    }

    /**
     * Callback method of the MVP pattern
     *
     * @param e
     */
    @Override
    public void onFailureGetAccessToken(Throwable e) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Parses the error the same way as a registration failure, but every parsed message is
        // toasted, with no cross-sell branch.
        isFromSoftlane = false;
        try {
            String cleanMessage = StringUtil.cleanRawErrorMessage(e.getMessage());
            ErrorModel em = GServicesJsonParser.toErrorModel(cleanMessage);
            ToastUtils.show(LoginActivity.this, em.getDeveloper_error_message());
        } catch (Exception ex) {
            ex.printStackTrace();
            ToastUtils.show(LoginActivity.this, getResources().getString(R.string.verification_cant_connect));
        }
    }

    /**
     * Callback method of the MVP pattern
     *
     * @param subscriberInfo
     */
    @Override
    public void onSuccessGetSubscriberInfo(SubscriberInfo subscriberInfo) {

    }

    /**
     * Callback method of the MVP pattern
     *
     * @param e
     */
    @Override
    public void onFailureGetSubscriberInfo(Throwable e) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Callback method of the MVP pattern
     *
     * @param subscriberInfo
     */
    @Override
    public void onSuccessGetSubscriberDetails(SubscriberInfo subscriberInfo) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // A customer type of INHOUSE in any letter case marks a service unit; any other value
        // clears it. A null type leaves the user's existing customer type untouched. For example,
        // inhouse gives true, while CORPORATE gives false with the type stored. Then profile setup
        // opens and this screen closes.
        String customerType = subscriberInfo.getResults().getPostpaidAccountDetails().getCustomerType();
        if ("INHOUSE".equalsIgnoreCase(customerType)) {
            user.setCustomerType(customerType);
            user.setServiceUnit(true);
        } else {
            if (customerType != null) {
                user.setCustomerType(customerType);
            }
            user.setServiceUnit(false);
        }
        ProfileSetupActivity.startActivity(LoginActivity.this, user);
        finish();
    }

    /**
     * Callback method of the MVP pattern
     *
     * @param e
     */
    @Override
    public void onFailureGetSubscriberDetails(Throwable e) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Only the dialog and the flag are reset; no message is shown, and the screen stays open
        // for manual entry.
        isFromSoftlane = false;
    }
}
