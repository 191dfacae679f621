/*
 * Shows the settings screen: a PIN lock toggle, change-PIN and lock-now items, theme and about
 * entries, and Facebook and Twitter share buttons. onCreateView binds the views and registers a
 * Facebook share callback, and onResume then syncs the switch, the theme swatch and the visibility
 * of the PIN items from SettingsSharedPrefs. Click handlers open other activities or share
 * dialogs. The PIN switch listener and onResume read the same preference flags and both go through
 * toggleItemEnabledState, so the PIN items are shown exactly when the switch is on. onDestroyView
 * releases the bindings, so the bound views are usable only between onCreateView and
 * onDestroyView.
 */
package com.brivivo.GlobeSSA.settings;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.brivivo.GlobeSSA.R;
import com.brivivo.GlobeSSA.main.MainFragment;
import com.brivivo.GlobeSSA.models.User;
import com.brivivo.GlobeSSA.prefs.SettingsSharedPrefs;
import com.brivivo.GlobeSSA.settings.pin.PinInputActivity;
import com.brivivo.GlobeSSA.settings.pin.SetPinActivity;
import com.brivivo.GlobeSSA.util.GServicesAlertBuilder;
import com.brivivo.GlobeSSA.util.StringUtil;
import com.brivivo.GlobeSSA.util.ToastUtils;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import java.net.MalformedURLException;
import java.net.URL;

public class SettingsFragment extends MainFragment implements SettingsView {
    public static final String ID = "SETTINGS_FRAG";
    private static final String TITLE = "Settings";

    /**
     * Filled by ButterKnife.bind in onCreateView and nulled by unbind in onDestroyView.
     */
    @BindView(R.id.theme_container) View themeContainer;
    @BindView(R.id.iv_fb) ImageView ivFb;
    @BindView(R.id.iv_tw) ImageView ivTwitter;
    @BindView(R.id.pin_switch) Switch pinSwitch;
    @BindView(R.id.iv_theme_hint) ImageView ivThemeHint;
    @BindView(R.id.tv_lock_app) TextView tvLockApp;
    @BindView(R.id.tv_settings_theme) TextView tvSettingsTheme;
    @BindView(R.id.tv_about_page) TextView tvAboutPage;
    @BindView(R.id.tv_settings_change_code) TextView tvSettingsChangeCode;
    @BindView(R.id.iv_about_separator) ImageView ivAboutDivider;
    @BindView(R.id.iv_change_code_separator) ImageView ivChangeCodeDivider;

    private SettingsPresenter presenter;
    private Unbinder unbinder;
    /**
     * Kept as a field so the confirm handler in onClickFb can show the dialog created in
     * onCreateView.
     */
    ShareDialog shareDialog;
    private CallbackManager callbackManager;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_settings, container, false);
        unbinder = ButterKnife.bind(this, contentView);
        presenter = new SettingsPresenter(this);

        // Initialize facebook ShareDialog. Started from this fragment, its result comes back to
        // onActivityResult below, which hands it to callbackManager.
        shareDialog = new ShareDialog(this);
        // Collects the share dialog's result; onActivityResult must forward to it or none of the
        // three toasts below would appear.
        callbackManager = CallbackManager.Factory.create();
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                ToastUtils.show(getActivity(), "You have successfully shared GServices to your Facebook timeline.");
            }

            @Override
            public void onCancel() {
                ToastUtils.show(getActivity(), "Request cancelled");
            }

            @Override
            public void onError(FacebookException e) {
                ToastUtils.show(getActivity(), "Your request encountered an unexpected error. Please try again later.");
            }
        });

        return contentView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result on to the Facebook callback manager, which drives the
        // success, cancel or error toast registered in onCreateView.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume so a theme picked in ThemesActivity shows on return; parseColor
        // throws on a string it cannot read as a colour.
        ivThemeHint.setBackgroundColor(Color.parseColor(SettingsSharedPrefs.getSelectedThemeHex()));

        boolean isPinOn = SettingsSharedPrefs.isPinOn();
        boolean hasPin = SettingsSharedPrefs.hasPin();
        // The lock counts as on only when the flag is set and a PIN exists. For example, isPinOn
        // true with no stored PIN unchecks the switch and hides the change-code and lock-now
        // items. setChecked notifies onPinCheckedChanged only when the state actually changes, so
        // a change here also writes the flag through that listener.
        if (isPinOn && hasPin) {
            pinSwitch.setChecked(true);
            toggleItemEnabledState(tvSettingsChangeCode, ivChangeCodeDivider, true);
            toggleItemEnabledState(tvLockApp, null, true);
        } else {
            pinSwitch.setChecked(false);
            toggleItemEnabledState(tvSettingsChangeCode, ivChangeCodeDivider, false);
            toggleItemEnabledState(tvLockApp, null, false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases view references and listeners; the bound fields stay null until the next
        // onCreateView.
        unbinder.unbind();
    }

    public static SettingsFragment newInstance(User mUser) {
        SettingsFragment fragment = new SettingsFragment();
        Bundle bundle = new Bundle();
        // Stores the user in the fragment arguments under the "userParam" key so it survives
        // fragment recreation.
        bundle.putSerializable("userParam", mUser);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public String getFragmentDisplayTitle() {
        return TITLE;
    }

    @Override
    public String getIdentifier() {
        return ID;
    }

    @OnClick(R.id.tv_settings_change_code)
    public void onClickChangePin() {
        Intent setPin = new Intent(getActivity(), SetPinActivity.class);
        startActivity(setPin);
        // Called right after startActivity so the push animations replace the default transition;
        // the same pair is used for the themes, about and set-PIN screens.
        getActivity().overridePendingTransition(R.anim.push_go_enter_anim, R.anim.push_go_exit_anim);
    }

    @OnClick(R.id.theme_container)
    public void onClickThemes() {
        Intent themesPage = new Intent(getActivity(), ThemesActivity.class);
        startActivity(themesPage);
        getActivity().overridePendingTransition(R.anim.push_go_enter_anim, R.anim.push_go_exit_anim);
    }

    @OnClick(R.id.tv_about_page)
    public void onClickAbout() {
        Intent intent = new Intent(getActivity(), AboutActivity.class);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.push_go_enter_anim, R.anim.push_go_exit_anim);
    }

    @OnClick(R.id.tv_lock_app)
    public void onClickLockApp() {
        Intent pinInputScreen = new Intent(getActivity(), PinInputActivity.class);
        // Opens the PIN entry screen with the default transition, unlike the other navigation
        // handlers.
        startActivity(pinInputScreen);
    }

    @OnClick(R.id.iv_fb)
    public void onClickFb() {
        // Shows a confirmation first; only the Confirm button builds and shows the Facebook share,
        // and Cancel has no listener.
        GServicesAlertBuilder.create(getActivity(),
                StringUtil.appendDataChargeSpielOn3G(getActivity(), "You are now leaving GServices."),
                "Confirm",
                new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Share the link on the user's facebook timeline
                ShareLinkContent facebookShareContent = new ShareLinkContent.Builder()
                        .setContentUrl(Uri.parse("http://www.telco.example/surf/app/applications/gservices"))
                        .setContentDescription(getResources().getString(R.string.settings_share_spiel)).build();

                // The outcome arrives through callbackManager via onActivityResult.
                shareDialog.show(facebookShareContent);
            }
        }, "Cancel",
        null).show();
    }

    @OnClick(R.id.iv_tw)
    public void onClickTwitter() {
        // Same confirmation as onClickFb; on Confirm it opens the tweet composer with the share
        // spiel, the link and an image from the app's resources.
        GServicesAlertBuilder.create(getActivity(),
                StringUtil.appendDataChargeSpielOn3G(getActivity(), "You are now leaving GServices."),
                "Confirm",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Uri attachmentUri = Uri.parse("android.resource://com.brivivo.GlobeSSA/2130837696");

                        URL linkUrl = null;
                        // The URL is a fixed literal, so the MalformedURLException branch only
                        // logs.
                        try {
                            linkUrl = new URL("http://www.telco.example/surf/app/applications/gservices");
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        }

                        TweetComposer.Builder builder = new TweetComposer.Builder(getActivity())
                                .text(getResources().getString(R.string.settings_share_spiel))
                                .url(linkUrl)
                                .image(attachmentUri);
                        builder.show();
                    }
                }, "Cancel",
                null).show();
    }

    @OnCheckedChanged(R.id.pin_switch)
    public void onPinCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Trace for switching on with no PIN and the flag off: the switch is forced back to
        // unchecked, which re-enters this method with false and writes setPinOn(false).
        // SetPinActivity then opens, and the early return skips the show calls below.
        if (isChecked) {
            // Both must be false to divert; if either is set, the else branch turns the flag on
            // even when no PIN is stored.
            if (!SettingsSharedPrefs.hasPin() && !SettingsSharedPrefs.isPinOn()) {
                pinSwitch.setChecked(false);
                Intent setPin = new Intent(getActivity(), SetPinActivity.class);
                startActivity(setPin);
                getActivity().overridePendingTransition(R.anim.push_go_enter_anim, R.anim.push_go_exit_anim);
                return;
            } else { // Go and activate the lock feature
                SettingsSharedPrefs.setPinOn(true);
            }
            toggleItemEnabledState(tvSettingsChangeCode, ivChangeCodeDivider, true);
            toggleItemEnabledState(tvLockApp, null, true);
        } else { // Turn off and don't bother checking if Pin is registered.
            SettingsSharedPrefs.setPinOn(false);
            toggleItemEnabledState(tvSettingsChangeCode, ivChangeCodeDivider, false);
            toggleItemEnabledState(tvLockApp, null, false);
        }
    }

    /**
     * Shows or hides one item together with its optional divider. The about divider always follows
     * the same state, and a null divider is skipped.
     */
    private void toggleItemEnabledState(TextView textView, ImageView divider, boolean isEnabled) {
        if (isEnabled) {
            ivAboutDivider.setVisibility(View.VISIBLE);
            textView.setVisibility(View.VISIBLE);
            if (divider != null) {
                divider.setVisibility(View.VISIBLE);
            }
        } else {
            ivAboutDivider.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);
            if (divider != null) {
                divider.setVisibility(View.GONE);
            }
        }
    }
}
