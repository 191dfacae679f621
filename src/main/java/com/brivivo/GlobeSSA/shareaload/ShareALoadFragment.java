/*
 * Screen for sharing load: it builds an SMS from a mobile number, an amount and an optional PIN,
 * then hands it to the SMS composer. The number can be typed or picked from contacts, and a picked
 * number is converted to local 0-prefixed form. On each resume the presenter supplies allowed
 * prefixes, and onClickShare checks the number against them before sending. Until that list
 * arrives, any 11-digit number passes.
 */
package com.brivivo.GlobeSSA.shareaload;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brivivo.GlobeSSA.R;
import com.brivivo.GlobeSSA.customviews.FluxEditText;
import com.brivivo.GlobeSSA.main.MainFragment;
import com.brivivo.GlobeSSA.util.GServicesAlertBuilder;
import com.brivivo.GlobeSSA.util.OSUtil;
import com.brivivo.GlobeSSA.util.ToastUtils;
import com.elbevio.arwensdk.model.ContentResponseResultsPrefixesItem;

import java.util.List;

public class ShareALoadFragment extends MainFragment implements ShareALoadView {
    public static final String ID = "SHAREALOAD_FRAG";
    private static final String TITLE = "Share-a-load";
    /**
     * Request code for the contact picker, matched in onActivityResult. PERMISSION_ACCESS_CONTACT
     * is the request code sent with the READ_CONTACTS request.
     */
    public static final int CONTACT_REQUEST = 0;
    public static final int PERMISSION_ACCESS_CONTACT = 20;

    @BindView(R.id.et_mobtel)
    FluxEditText etMobtel;
    @BindView(R.id.et_amount)
    FluxEditText etAmount;
    @BindView(R.id.et_pin)
    FluxEditText etPin;

    private ShareALoadPresenter presenter;
    private Unbinder unbinder;
    /**
     * Allowed number prefixes from the presenter. This stays null until onPrefixesLoaded runs, and
     * isGlobeNumber treats null as accept-all.
     */
    private List<ContentResponseResultsPrefixesItem> prefixes;

    public static ShareALoadFragment newInstance() {
        ShareALoadFragment fragment = new ShareALoadFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_share_a_load, container, false);
        unbinder = ButterKnife.bind(this, contentView);
        // Created here so the presenter exists before onResume calls getPrefixes.
        presenter = new ShareALoadPresenter(this);

        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads prefixes on every resume; the presenter chooses between cache and network.
        presenter.getPrefixes();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        presenter.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CONTACT_REQUEST:
                if (resultCode == Activity.RESULT_OK) {
                    // The picker returns a Phone row URI whose last path segment is that row's
                    // _ID, which the query below uses to find the number.
                    Uri uri = data.getData();

                    String id = uri.getLastPathSegment();
                    Cursor cursor = getActivity().getContentResolver().query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                            ContactsContract.CommonDataKinds.Phone._ID + "=?",
                            new String[]{id}, null);

                    Boolean hasNumbers = cursor.moveToFirst();
                    String number = "";

                    int numberColIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    // If the query returns several rows, the loop keeps the last row's number.
                    // With no rows, number stays empty and the field is left unchanged.
                    while (hasNumbers) {
                        number = cursor.getString(numberColIndex).trim();
                        hasNumbers = cursor.moveToNext();
                    }
                    cursor.close();

                    // Example: "+63 917-123-4567" loses its dashes to become "+63 9171234567". The
                    // +63 then turns into 0, giving "0 9171234567", and removing spaces last gives
                    // "09171234567". A number starting with 63 and no plus is handled the same
                    // way.
                    number = number.replace("-", "");

                    if (!number.equals("")) {
                        if (number.startsWith("+63")) {
                            number = number.replaceFirst("\\+63", "0");
                        } else if (number.startsWith("63")) {
                            number = number.replaceFirst("63", "0");
                        }

                        etMobtel.setText(number.replace(" ", ""));
                    }
                }
                break;
        }
    }

    @Override
    public void onPrefixesLoaded(List<ContentResponseResultsPrefixesItem> prefixes) {
        this.prefixes = prefixes;
    }

    @OnClick(R.id.iv_phonebook)
    public void onClickPhonebook() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            showContactPicker();
        } else {
            askContactPermission();
        }
    }

    @OnClick(R.id.tv_share)
    public void onClickShare() {
        final String number = etMobtel.getText().toString();
        String amountString = etAmount.getText().toString();
        String pin = etPin.getText().toString();

        // Swaps the first '0' for '2', so "09171234567" becomes the SMS recipient "29171234567".
        // Both values are final because the dialog listener below reads them.
        final String finalNumber = number.replaceFirst("0", "2");
        // The body is the amount, followed by a space and the PIN when one was given, e.g. "50
        // 1234"; with no PIN it is just "50".
        final String msg = amountString + (pin.isEmpty() ?  "" : " " + pin);

        if (number.length() == 11) {
            if (isGlobeNumber(number)) {
                // An empty amount is rejected, and so is one starting with 0, such as "05" or "0".
                if (!amountString.isEmpty() && !amountString.startsWith("0")) {
                    // With no PIN, the user must confirm in a dialog before the composer opens.
                    if (pin.isEmpty()) {
                        GServicesAlertBuilder.create(getActivity(),
                                "Are you sure you want to share load without PIN?",
                                "Proceed", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        OSUtil.launchSmsComposer(getActivity(), finalNumber, msg);
                                    }
                                }, "Cancel", null).show();
                    } else if (pin.length() == 4) {
                        // Uses the same recipient and body as finalNumber and msg, rebuilt here
                        // for a 4-digit PIN.
                        OSUtil.launchSmsComposer(getActivity(), number.replaceFirst("0", "2"), amountString + " " + pin);
                    } else {
                        ToastUtils.show(getActivity(), "Please enter a 4-digit PIN.");
                    }
                } else {
                    ToastUtils.show(getActivity(), "Please enter a valid amount.");
                }
            } else {
                ToastUtils.show(getActivity(), "Please enter a valid Globe/TM mobile number.");
            }
        } else {
            ToastUtils.show(getActivity(), "Please enter an 11-digit Globe mobile number.");
        }
    }

    private void showContactPicker() {
        // Picks from phone rows rather than contacts, so the result URI points at a single number.
        Intent pickContactIntent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        startActivityForResult(pickContactIntent, CONTACT_REQUEST);
    }

    private void askContactPermission() {
        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_CONTACTS}, PERMISSION_ACCESS_CONTACT);
    }

    /**
     * Drops the first digit and tests whether the rest starts with any prefix, so "09171234567"
     * matches prefix "917". A null or empty list accepts every number, while a loaded list that
     * matches nothing rejects it.
     */
    private boolean isGlobeNumber(String number) {
        if (prefixes != null && !prefixes.isEmpty()) {
            for (ContentResponseResultsPrefixesItem item : prefixes) {
                if (number.substring(1).startsWith(item.getPrefixValue())) {
                    return true;
                }
            }
        } else {
            return true;
        }

        return false;
    }

    @Override
    public String getFragmentDisplayTitle() {
        return TITLE;
    }

    @Override
    public String getIdentifier() {
        return ID;
    }
}
