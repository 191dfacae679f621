/*
 * PIN lock screen that collects up to four digits from number buttons and shows progress as four
 * dots. About 200 ms after the fourth digit it compares the entry with the stored PIN: a match
 * finishes the screen, while a miss vibrates, shakes the digit group and clears the entry. Back
 * presses are ignored. A reset link asks for confirmation, then has the presenter request a new
 * PIN for the current subscriber, and the PinInputView callbacks report the result.
 */
package com.brivivo.GlobeSSA.settings.pin;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivivo.GlobeSSA.R;
import com.brivivo.GlobeSSA.base.GServicesBaseActivity;
import com.brivivo.GlobeSSA.prefs.SettingsSharedPrefs;
import com.brivivo.GlobeSSA.prefs.UserSharedPrefs;
import com.brivivo.GlobeSSA.util.GServicesAlertBuilder;
import com.brivivo.GlobeSSA.util.ToastUtils;
import com.elbevio.arwensdk.model.ContentResponseResultsPinReset;

public class PinInputActivity extends GServicesBaseActivity implements PinInputView {

    private PinInputPresenter presenter;

    @BindView(R.id.pin_input_theme)
    View pinBgTheme;
    @BindView(R.id.pin_group)
    View pinGroup;
    @BindView(R.id.iv_c1)
    ImageView ivCode1;
    @BindView(R.id.iv_c2)
    ImageView ivCode2;
    @BindView(R.id.iv_c3)
    ImageView ivCode3;
    @BindView(R.id.iv_c4)
    ImageView ivCode4;

    /**
     * Digits entered so far, zero to four characters; it is replaced with a new builder after a
     * wrong PIN or a reset.
     */
    private StringBuilder codeSb;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin_input);
        ButterKnife.bind(this);
        presenter = new PinInputPresenter(this);
        codeSb = new StringBuilder();
    }

    /**
     * The empty body swallows back presses; in this class the screen closes only through finish
     * after a matching PIN.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void applyTheme() {
        super.applyTheme();
        // Colors the PIN background with the saved theme, on top of whatever the base class
        // applies.
        pinBgTheme.setBackgroundColor(Color.parseColor(SettingsSharedPrefs.getSelectedThemeHex()));
    }

    private void buildPin(String digit) {
        // Once four digits are in, further digits are ignored and no second check is scheduled.
        if (codeSb.toString().length() < 4) {
            codeSb.append(digit);
            updateCodeView(codeSb.toString().length());
        } else {
            return;
        }
        if (codeSb.toString().length() == 4) {
            // The check runs 200 ms later, so the fourth dot is seen lit before the result.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Compared case-insensitively against the PIN stored at the moment the check
                    // runs.
                    if (codeSb.toString().equalsIgnoreCase(SettingsSharedPrefs.getPin())) {
                        finish();
                    } else {
                        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                        vibrator.vibrate(200);
                        Animation shakeAnim = AnimationUtils.loadAnimation(PinInputActivity.this, R.anim.shake);
                        pinGroup.startAnimation(shakeAnim);
                        // A fresh builder and dark dots return the screen to the empty state for
                        // another try.
                        codeSb = new StringBuilder();
                        resetCodeViews();
                    }
                }
            }, 200L);
        }
    }

    @OnClick({R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5, R.id.btn_6, R.id.btn_7,
            R.id.btn_8, R.id.btn_9, R.id.btn_0})
    public void onClickNumberButton(View view) {
        TextView tvButton = (TextView) view;
        // The digit is the button's label text, so each number button's label must be exactly its
        // digit.
        buildPin(tvButton.getText().toString());
    }

    @OnClick(R.id.iv_btn_del)
    public void onClickDel() {
        // Delete on an empty entry does nothing.
        if (codeSb.toString().length() > 0) {
            codeSb.deleteCharAt(codeSb.length() - 1);
            updateCodeView(codeSb.toString().length());
        }
    }

    @OnClick(R.id.tv_reset_pin)
    public void onClickResetPin() {
        GServicesAlertBuilder.create(this, "Are you sure you want to reset your PIN?",
                getString(R.string.dialog_yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        String emailToPass;
                        // The PIN email is used when it is not empty, otherwise the primary
                        // account email; onSuccessPinReset picks the address the same way for its
                        // message.
                        if (!SettingsSharedPrefs.getPinEmail().equals("")) {
                            emailToPass = SettingsSharedPrefs.getPinEmail();
                        } else {
                            emailToPass = UserSharedPrefs.getPrimaryEmail();
                        }
                        presenter.putPinReset(UserSharedPrefs.getCurrentUserMsisdn(),
                                emailToPass);
                    }
                }, getString(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                })
                .show();
    }

    private void resetCodeViews() {
        ivCode1.setImageDrawable(getResources().getDrawable(R.drawable.pin_off));
        ivCode2.setImageDrawable(getResources().getDrawable(R.drawable.pin_off));
        ivCode3.setImageDrawable(getResources().getDrawable(R.drawable.pin_off));
        ivCode4.setImageDrawable(getResources().getDrawable(R.drawable.pin_off));
    }

    private void updateCodeView(int size) {
        // Clearing first matters when the count drops after a delete, for example from 3 to 2.
        resetCodeViews();
        // Falls through so that every entered digit is lit.
        switch (size) {
            // With size 2, case 2 lights dot two and falls into case 1 for dot one; size 0 matches
            // no case and leaves all dots dark.
            case 4:
                ivCode4.setImageDrawable(getResources().getDrawable(R.drawable.pin_on));
            case 3:
                ivCode3.setImageDrawable(getResources().getDrawable(R.drawable.pin_on));
            case 2:
                ivCode2.setImageDrawable(getResources().getDrawable(R.drawable.pin_on));
            case 1:
                ivCode1.setImageDrawable(getResources().getDrawable(R.drawable.pin_on));
                break;
        }
    }

    @Override
    public void onSuccessPinReset(ContentResponseResultsPinReset response) {
        if (!SettingsSharedPrefs.getPinEmail().equals("")) {
            ToastUtils.show(this, "A new pin has been sent to " + SettingsSharedPrefs.getPinEmail() + ".");
        } else {
            ToastUtils.show(this, "A new pin has been sent to " + UserSharedPrefs.getPrimaryEmail() + ".");
        }
        // After a successful reset, any partly entered digits are discarded.
        codeSb = new StringBuilder();
        resetCodeViews();
    }

    @Override
    public void onFailurePinReset() {
        ToastUtils.show(this, "An error occured");
    }
}
