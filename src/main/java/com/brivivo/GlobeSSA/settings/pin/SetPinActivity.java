/*
 * Shows a form where the user picks a four-digit PIN, repeats it, sets a lock timeout with a
 * stepper and gives an email address, then stores all of them in SettingsSharedPrefs. onCreate
 * reads two intent extras to choose one of three layouts: first-time setup, changing an existing
 * PIN, or setting a PIN for the first time. Clicks reach the handlers through the view binding.
 * savePin validates the form, writes the settings, and then either opens the dashboard during
 * first-time setup or goes back. The isInitialSetup flag set in onCreate also governs finish and
 * the email field.
 */
package com.brivivo.GlobeSSA.settings.pin;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivivo.GlobeSSA.R;
import com.brivivo.GlobeSSA.base.GServicesBaseActivity;
import com.brivivo.GlobeSSA.main.MainActivity;
import com.brivivo.GlobeSSA.prefs.SettingsSharedPrefs;
import com.brivivo.GlobeSSA.prefs.UserSharedPrefs;
import com.brivivo.GlobeSSA.util.StringUtil;
import com.brivivo.GlobeSSA.util.ToastUtils;

public class SetPinActivity extends GServicesBaseActivity {

    @BindView(R.id.toolbar_setmypin)        Toolbar toolbarSetMyPin;
    @BindView(R.id.tv_toolbar_title)        TextView tvToolbarTitle;
    @BindView(R.id.tv_skip_step)            TextView tvSkipStep;
    @BindView(R.id.iv_back)                 ImageView ivBack;

    @BindView(R.id.tv_setpin_note)          TextView tvPinNote;
    @BindView(R.id.tv_pin_label_enter)      TextView tvPinLabelEnter;
    @BindView(R.id.et_pin_enter)             EditText etPinEnter;
    @BindView(R.id.tv_pin_label_reenter)    TextView tvPinLabelReenter;
    @BindView(R.id.et_pin_verify)            EditText etPinVerify;
    @BindView(R.id.tv_autolock_lbl)         TextView tvAutoLockLbl;

    @BindView(R.id.tv_stepper_field)        TextView tvStepperField;
    @BindView(R.id.iv_stepper_dec)          ImageView ivStepperDec;
    @BindView(R.id.iv_stepper_inc)          ImageView ivStepperInc;
    @BindView(R.id.tv_email_note)           TextView tvEmailNote;
    @BindView(R.id.et_email)                  EditText etEmail;
    @BindView(R.id.tv_savepin)              TextView tvSavePin;

    /**
     * Intent extra keys; setup mode is entered only when both extras are present, with
     * INITIAL_MSISDN a string and INITIAL_SETUP a boolean.
     */
    public static final String INITIAL_SETUP = "initial_setup";
    public static final String INITIAL_MSISDN = "initial_msisdn";

    /**
     * True only when the activity was started with both extras and INITIAL_SETUP true; it decides
     * the layout, the exit animation and where savePin goes after saving.
     */
    private boolean isInitialSetup;
    /**
     * Null unless both extras were supplied; when set, goToDashboard shows it in its success
     * toast.
     */
    private String initialMsisdn;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setmypin);

        ButterKnife.bind(this);

        isInitialSetup = false;

        if (getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            // Both extras must be present, so an INITIAL_SETUP extra without an MSISDN leaves the
            // screen in normal mode; getBoolean falls back to false if the value is not a boolean.
            if (bundle.getString(INITIAL_MSISDN) != null && bundle.get(INITIAL_SETUP) != null) {
                initialMsisdn = bundle.getString(INITIAL_MSISDN);
                isInitialSetup = bundle.getBoolean(INITIAL_SETUP, false);
            }
        }

        // check if first time install
        if (isInitialSetup) {
            // First-time setup uses black labels, shows the skip link and note, and hides the back
            // arrow, so the user can only save or skip to the dashboard.
            tvToolbarTitle.setText(getString(R.string.secure_this_app));

            tvPinLabelEnter.setText(getString(R.string.pin_enter_lbl));
            tvPinLabelEnter.setTextColor(ContextCompat.getColor(this, android.R.color.black));
            tvPinLabelReenter.setText(getString(R.string.pin_reenter_lbl));
            tvPinLabelReenter.setTextColor(ContextCompat.getColor(this, android.R.color.black));
            tvAutoLockLbl.setTextColor(ContextCompat.getColor(this, android.R.color.black));

            tvSkipStep.setVisibility(View.VISIBLE);

            ivBack.setVisibility(View.GONE);

            tvPinNote.setVisibility(View.VISIBLE);
        }
        else if (SettingsSharedPrefs.hasPin()) {
            tvToolbarTitle.setText(getString(R.string.change_pin));
            tvPinLabelEnter.setText(getString(R.string.pin_enter_new_lbl));
            tvPinLabelReenter.setText(getString(R.string.pin_reenter_new_lbl));

            tvSkipStep.setVisibility(View.GONE);
        }
        else {
            tvToolbarTitle.setText(getString(R.string.set_my_pin));
            tvPinLabelEnter.setText(getString(R.string.pin_enter_lbl));
            tvPinLabelReenter.setText(getString(R.string.pin_reenter_lbl));

            tvSkipStep.setVisibility(View.GONE);
        }

        // The email field is hidden during first-time setup but still filled with the primary
        // email, because savePin rejects the form unless the field holds a valid address.
        if (isInitialSetup) {
            tvEmailNote.setVisibility(View.GONE);
            etEmail.setVisibility(View.GONE);

            etEmail.setText(UserSharedPrefs.getPrimaryEmail());
        }
        else {
            // Outside setup, a previously saved PIN email takes precedence, and an empty saved
            // value falls back to the primary email.
            if (!SettingsSharedPrefs.getPinEmail().equals("")) {
                etEmail.setText(SettingsSharedPrefs.getPinEmail());
            }
            else {
                etEmail.setText(UserSharedPrefs.getPrimaryEmail());
            }
        }

    }

    @Override
    public void finish() {
        super.finish();
        // The push-back animation is skipped during first-time setup, where the activity closes by
        // opening the dashboard rather than returning.
        if (!isInitialSetup) {
            overridePendingTransition(R.anim.push_back_enter_anim, R.anim.push_back_exit_anim);
        }
    }

    @Override
    protected void applyTheme() {
        super.applyTheme();
        // The toolbar colour comes from the selected theme's hex string and is applied after the
        // base theme.
        toolbarSetMyPin.setBackgroundColor(Color.parseColor(
                SettingsSharedPrefs.getSelectedThemeHex()
        ));
    }

    /**
     * Bound to the toolbar back arrow, so the arrow behaves exactly like the system back key.
     */
    @OnClick(R.id.iv_back)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Raises the lock timeout by 5 minutes up to 15, reading the current number from the "N
     * minutes" text. For example, "10 minutes" splits to "10", becomes 15, and the plus icon
     * switches to its disabled image; any result below 15 resets both icons to their enabled
     * images.
     */
    @OnClick(R.id.iv_stepper_inc)
    public void onClickStepperIncrease() {
        // separate the string on space character
        String currValue = tvStepperField.getText().toString().split(" ")[0];
        int lockin = Integer.parseInt(currValue);
        // Capping at 15 keeps extra taps from moving past the top of the 5 to 15 range.
        if (lockin < 15) lockin = lockin + 5;

        if (lockin == 15) { // origin is 5.. increment is 5
            ivStepperInc.setImageResource(R.drawable.btn_incrementer_add_disabled);
        } else {
            ivStepperInc.setImageResource(R.drawable.btn_incrementer_add);
            ivStepperDec.setImageResource(R.drawable.btn_incrementer_subtract);
        }
        tvStepperField.setText(lockin + " minutes");
    }

    /**
     * Lowers the timeout by 5 down to 5, mirroring the increase. From "10 minutes" it gives 5 and
     * shows the disabled minus icon, while any other result re-enables both icons.
     */
    @OnClick(R.id.iv_stepper_dec)
    public void onClickStepperDecrease() {
        // separate the string on space character
        String currValue = tvStepperField.getText().toString().split(" ")[0];
        int lockin = Integer.parseInt(currValue);

        if (lockin > 5) lockin = lockin - 5;

        if (lockin == 5) { // origin is 5.. decrement is 5
            ivStepperDec.setImageResource(R.drawable.btn_incrementer_subtract_disabled);
        } else {
            ivStepperDec.setImageResource(R.drawable.btn_incrementer_subtract);
            ivStepperInc.setImageResource(R.drawable.btn_incrementer_add);
        }
        tvStepperField.setText(lockin + " minutes");
    }

    /**
     * Saves only when both PIN fields are exactly four characters, equal ignoring case, and the
     * email is valid. Otherwise one toast names the first failing check, in this order: empty PIN,
     * short PIN, empty verification, bad email, then mismatch. For example, "1234" and "1243" with
     * a valid email reach the last branch.
     */
    @OnClick(R.id.tv_savepin)
    public void savePin() {
        String input = etPinEnter.getText().toString();
        String verif = etPinVerify.getText().toString();
        String emailAddress = etEmail.getText().toString().trim();

        boolean success = (input.length() == 4 && verif.length() == 4 && input.equalsIgnoreCase(verif))
                && StringUtil.isEmailValid(emailAddress);

        if (success) {
            if (!SettingsSharedPrefs.hasPin())
                SettingsSharedPrefs.setHasPin(true);
            ToastUtils.show(this, "PIN saved.");
            SettingsSharedPrefs.setPinEmail(emailAddress);
            SettingsSharedPrefs.setPin(input);
            SettingsSharedPrefs.setHasPin(true);
            // The stored timeout is the number before the space in the stepper text, e.g. 10 from
            // "10 minutes".
            SettingsSharedPrefs.setLockTimeout(Integer.parseInt(tvStepperField.getText().toString().split(" ")[0]));

            InputMethodManager inputManager = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            // getCurrentFocus can return null when no view has focus; the catch lets the save
            // continue without hiding the keyboard.
            try {
                inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            } catch(NullPointerException npe) {
                npe.printStackTrace();
            }
            // The PIN lock is switched on only after every value above has been written.
            SettingsSharedPrefs.setPinOn(true);
            // Setup ends on the dashboard; otherwise the user is returned to the screen that
            // opened this one.
            if (isInitialSetup) {
                goToDashboard();
            } else {
                onBackPressed();
            }
        }
        else if (input.length() <= 0)
            ToastUtils.show(this, "Please enter PIN.");
        else if (input.length() < 4)
            ToastUtils.show(this, "PIN is too short.");
        else if (input.length() == 4 && verif.length() <= 0)
            ToastUtils.show(this, "Please verify PIN.");
        else if (!StringUtil.isEmailValid(emailAddress))
            ToastUtils.show(this, "Invalid email format");
        else
            ToastUtils.show(this, "PIN codes don't match.");
    }

    /**
     * Reached from the skip link and from a successful save in setup mode. It opens the main
     * screen, reports the added MSISDN when one was passed in, and finishes this activity so back
     * does not return to it.
     */
    @OnClick(R.id.tv_skip_step)
    public void goToDashboard() {
        MainActivity.startActivity(this);
        if (initialMsisdn != null) {
            ToastUtils.show(this, "You have successfully added " + initialMsisdn + " to this account.");
        }

        finish();
    }
}
