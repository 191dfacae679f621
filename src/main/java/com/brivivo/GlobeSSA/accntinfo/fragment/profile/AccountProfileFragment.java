/*
 * Shows one subscriber's profile (name, number, alias, email and picture), and for postpaid users
 * also the account number, billing address, contract dates, cut-off date and time left until
 * billing. onCreateView binds the views and hands the user to an AccountProfilePresenter, and this
 * fragment implements the view methods that fill the screen and take contract and cut-off results.
 * Edit mode is switched through the hosting AccountInfoActivity, and prepaid and postpaid plans
 * show different controls. A new picture goes through a permission check, the CropImageHandler
 * popup, a gallery or camera intent, a crop, and finally a saved photo path on the stored User.
 * Deleting a number clears its cached data and restarts MainActivity with another stored user.
 */
package com.brivivo.GlobeSSA.accntinfo.fragment.profile;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.brivivo.GlobeSSA.R;
import com.brivivo.GlobeSSA.accntinfo.AccountInfoActivity;
import com.brivivo.GlobeSSA.accntinfo.fragment.AccountInfoFragment;
import com.brivivo.GlobeSSA.accntinfo.util.CropImageHandler;
import com.brivivo.GlobeSSA.accntinfo.util.ProfileImageHandler;
import com.brivivo.GlobeSSA.common.ui.GServicesTextWatcher;
import com.brivivo.GlobeSSA.constants.PermissionsConstants;
import com.brivivo.GlobeSSA.dao.AbstractDao;
import com.brivivo.GlobeSSA.dao.BalanceDao;
import com.brivivo.GlobeSSA.dao.RewardsDao;
import com.brivivo.GlobeSSA.dao.SubscriberPromosDao;
import com.brivivo.GlobeSSA.dao.UnbilledDao;
import com.brivivo.GlobeSSA.dao.UserDao;
import com.brivivo.GlobeSSA.main.MainActivity;
import com.brivivo.GlobeSSA.models.User;
import com.brivivo.GlobeSSA.prefs.RateSharedPrefs;
import com.brivivo.GlobeSSA.prefs.UserSharedPrefs;
import com.brivivo.GlobeSSA.util.GServicesAlertBuilder;
import com.brivivo.GlobeSSA.util.ToastUtils;
import com.elbevio.arwensdk.model.SubscriberInfoResultsContractDetails;
import com.elbevio.arwensdk.model.SubscriberInfoResultsCutoffDetails;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.io.IOException;

import org.threeten.bp.Duration;
import org.threeten.bp.Instant;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneId;
import org.threeten.bp.format.DateTimeFormatter;

/**
 * Implements ProfileImageHandler as well as the view, so CropImageHandler can be given this
 * fragment and call back into the gallery, camera and permission methods below.
 */
public class AccountProfileFragment extends AccountInfoFragment implements
        AccountProfileView, ProfileImageHandler {
    /**
     * Returned by fragmentTitle.
     */
    private static final String TITLE = "PROFILE";

    @BindView(R.id.accntinfo_container) View accntInfoContainer;
    @BindView(R.id.edit_alias_container) View editAliasContainer;
    @BindView(R.id.edit_name_container) View editNameContainer;
    @BindView(R.id.plan_info_container) View planInfoContainer;
    @BindView(R.id.address_container) View addressContainer;

    @BindView(R.id.iv_edit_prof) ImageView ivEditProf;
    @BindView(R.id.iv_change_prof) ImageView ivChangeProf;
    @BindView(R.id.iv_clear_alias) ImageView ivClearAlias;
    @BindView(R.id.iv_clear_name) ImageView ivClearName;

    @BindView(R.id.tv_name) TextView tvName;
    @BindView(R.id.tv_mobtel) TextView tvMobtel;
    @BindView(R.id.tv_alias) TextView tvAlias;
    @BindView(R.id.tv_email) TextView tvEmail;
    @BindView(R.id.tv_email_lbl) TextView tvEmailLbl;
    @BindView(R.id.tv_accntnum) TextView tvAccntNum;
    @BindView(R.id.tv_address) TextView tvAddress;
    @BindView(R.id.tv_contractexp) TextView tvContractExpiry;
    @BindView(R.id.tv_cutoff) TextView tvCutOff;
    @BindView(R.id.tv_nextbilling) TextView tvNextBilling;
    @BindView(R.id.tv_contractdur) TextView tvContractDuration;


    @BindView(R.id.et_alias) EditText etAlias;
    @BindView(R.id.et_email) EditText etEmail;
    @BindView(R.id.et_name) EditText etName;
    @BindView(R.id.tv_delete_accnt) TextView tvDelete;

    @BindView(R.id.iv_prof_img) ImageView ivProfImg;
    @BindView(R.id.tv_change_billing_address) TextView tvChangeBillingAddr;

    /**
     * Created on a picture-change click, or lazily in onActivityResult. It carries the camera file
     * path and the cropped photo path across the pick, capture and crop round trip.
     */
    private CropImageHandler cropImageHandler;
    /**
     * Released in onDestroyView.
     */
    private Unbinder unbinder;

    /**
     * A new presenter is made for each created view and told to clean up in onDestroyView.
     */
    private AccountProfilePresenter presenter;

    @Nullable
    @Override
    public View onCreateView( LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final  View contentView = inflater.inflate(R.layout.fragment_profile, container, false);
        // Views are bound before the presenter is created, so any view callback it makes writes to
        // bound fields.
        unbinder = ButterKnife.bind(this, contentView);

        presenter =  new AccountProfilePresenter(this);
        presenter.onSetUpUser(getUser());

        // Shows the stored picture, or the placeholder when the path is empty or the file is gone.
        displayProfileImage(getUser().getPhotoPath());

        return contentView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        presenter.onDestroy();
    }

    @Override
    public String fragmentTitle() {
        return TITLE;
    }

    /**
     * The user is put into the arguments bundle as a Serializable under "userParam". Fragment
     * arguments are kept when the fragment is recreated.
     */
    public static AccountProfileFragment newInstance(User mUser) {
        AccountProfileFragment fragment = new AccountProfileFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("userParam", mUser);

        fragment.setArguments(bundle);
        return fragment;
    }

    @OnClick(R.id.tv_delete_accnt)
    public void showDeletePrompt() {
        DialogInterface.OnClickListener dialogDeleteOnClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The user to delete is looked up from the current number in UserSharedPrefs, not
                // taken from getUser().
                User user = UserDao.getInstance().findUserByNumber(UserSharedPrefs.getCurrentUserMsisdn());
                String msisdn = user.getMobileNumber();

                // Prefs and each cached dashboard entry are keyed by the number. Unbilled data is
                // cleared only for a plan type equal to "Postpaid" in any letter case.
                UserSharedPrefs.clearUserData(user.getMobileNumber());
                AbstractDao.clearUserDashboardData(BalanceDao.getBalanceKey(msisdn));
                AbstractDao.clearUserDashboardData(SubscriberPromosDao.getPromosKey(msisdn));

                if (user.getPlanType().equalsIgnoreCase("Postpaid")) {
                    AbstractDao.clearUserDashboardData(UnbilledDao.getUnbilledKey(msisdn));
                }

                AbstractDao.clearUserDashboardData(RewardsDao.getRewardsKey(msisdn));

                user.delete();

                // The first remaining user becomes current. The delete link is shown only when
                // more than one user is stored (see setUpUserDetails), so at least one user is
                // left here.
                User newUser = UserDao.getInstance().getAllUsers().get(0);
                UserSharedPrefs.setCurrentUserMsisdn(newUser.getMobileNumber());

                Intent intent = new Intent(getActivity(), MainActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP together with finish() drops this screen so MainActivity
                // reloads for the new current user.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                startActivity(intent);
                getActivity().finish();
            }
        };

        DialogInterface.OnClickListener dialogCancelDeleteOnClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // DO NOTHING
            }
        };

        // String.format with no arguments returns the text unchanged. Cancel just closes the
        // dialog.
        GServicesAlertBuilder.create(getActivity(),
                String.format("You're about to remove this mobile number."),
                "Confirm", dialogDeleteOnClickListener, "Cancel", dialogCancelDeleteOnClickListener).show();
    }

    @OnClick(R.id.iv_clear_alias)
    public void clearAlias() {
        // The test reads the displayed alias in tvAlias, not the edit field. If no alias is shown,
        // the clear icon leaves edit mode instead of clearing.
        if (!"".equals(tvAlias.getText().toString())) {
            etAlias.setText("");

            if(getUser().getPlanType().equalsIgnoreCase("prepaid"))
                ivClearAlias.setVisibility(View.GONE);

        } else {
            ((AccountInfoActivity)getActivity()).toggleAccountInfoEditMode(false);
        }
    }

    @OnClick(R.id.iv_clear_name)
    public void clearName() {
        // As with the alias, the check reads the displayed name in tvName. Clearing hides the icon
        // for every plan type.
        if (!"".equals(tvName.getText().toString())) {
            etName.setText("");
            ivClearName.setVisibility(View.GONE);
        }
    }

    /**
     * Edit mode is entered through the hosting AccountInfoActivity rather than set directly here.
     */
    @OnClick(R.id.iv_edit_prof)
    public void onClickEdit() {
        ((AccountInfoActivity)getActivity()).toggleAccountInfoEditMode(true);
    }

    @Override
    public void toggleEditMode(boolean editableMode) {

        // Entering edit mode pre-fills the alias field with the nickname. Prepaid users also get
        // an editable name and the billing-address link. Postpaid users only lose the edit icon
        // while editing.
        if(editableMode) {
            //view name and alias
            editAliasContainer.setVisibility(View.VISIBLE);
            tvAlias.setVisibility(View.GONE);
            etAlias.setText(getUser().getNickName());
            tvName.setText(getUser().getAccountName());
            ivClearAlias.setVisibility(View.VISIBLE);

            if (getUser().getPlanType().equalsIgnoreCase("prepaid")) {
                editNameContainer.setVisibility(View.VISIBLE);
                tvName.setVisibility(View.GONE);
                etName.setText(getUser().getAccountName());
                tvChangeBillingAddr.setVisibility(View.VISIBLE);
                ivClearName.setVisibility(View.VISIBLE);
            } else {
                ivEditProf.setVisibility(View.GONE);
            }

        } else {
            //view name and alias
            tvAlias.setVisibility(View.VISIBLE);
            tvName.setVisibility(View.VISIBLE);

            editAliasContainer.setVisibility(View.GONE);

            if (getUser().getPlanType().equalsIgnoreCase("prepaid")) {
                tvName.setVisibility(View.VISIBLE);
                tvChangeBillingAddr.setVisibility(View.GONE);
                editNameContainer.setVisibility(View.GONE);
                ivClearName.setVisibility(View.GONE);
            } else {
                ivClearAlias.setVisibility(View.VISIBLE);
                ivEditProf.setVisibility(View.VISIBLE);
            }
        }

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInputFromWindow flips the keyboard state, so it opens when entering edit mode
        // and closes when leaving it, if it was in the matching state.
        imm.toggleSoftInputFromWindow(etAlias.getWindowToken(), 0, 0);
    }

    /**
     * Same steps as the leave-edit branch of toggleEditMode, but without touching the keyboard.
     * Any exception is printed and ignored.
     */
    public void cancelEditMode() {

        try {
            //view name and alias
            tvAlias.setVisibility(View.VISIBLE);
            tvName.setVisibility(View.VISIBLE);

            editAliasContainer.setVisibility(View.GONE);

            if (getUser().getPlanType().equalsIgnoreCase("prepaid")) {
                tvName.setVisibility(View.VISIBLE);
                tvChangeBillingAddr.setVisibility(View.GONE);
                editNameContainer.setVisibility(View.GONE);
                ivClearName.setVisibility(View.GONE);
            } else {
                ivClearAlias.setVisibility(View.VISIBLE);
                ivEditProf.setVisibility(View.VISIBLE);
            }
        } catch (Exception e ) {
            e.printStackTrace();
        }
    }


    @Override
    public void onSuccessContractDetails(SubscriberInfoResultsContractDetails contractDetails) {
        // The duration text is shown as received. The expiry string goes through
        // displayContractExpiry's date formatting.
        tvContractDuration.setText(contractDetails.getContractDuration());
        displayContractExpiry(contractDetails.getContractExpiry());
    }

    @Override
    public void onFailureContractDetails() {
        ToastUtils.show(getActivity(), "Failed to load contract details");
    }

    @Override
    public void onSuccessCutOffDetails(SubscriberInfoResultsCutoffDetails cutoffDetails) {
        displayCutOffDate(cutoffDetails.getCutoffDate());
    }

    @Override
    public void onFailureCutOffDetails() {
        ToastUtils.show(getActivity(), "Failed to load cut off details");
    }

    @Override
    public void hideRefreshButton() {
        ((AccountInfoActivity)getActivity()).hideRefresh(View.VISIBLE);
    }

    /**
     * Name, number and alias come from the passed user, while plan type and postpaid fields come
     * from getUser().
     */
    @Override
    public void setUpUserDetails(User user) {
        tvName.setText(user.getAccountName());
        tvMobtel.setText(user.getMobileNumber());
        tvAlias.setText(user.getNickName());

        etAlias.setText(user.getNickName());

        tvEmail.setText(UserSharedPrefs.getPrimaryEmail());

        // Postpaid users always see the clear-alias icon. Prepaid users get text watchers on the
        // alias and name fields, each given its clear icon.
        if(getUser().getPlanType().equalsIgnoreCase("POSTPAID")) {
            ivClearAlias.setVisibility(View.VISIBLE);
        } else {
            //Set watchers for user input
            etAlias.addTextChangedListener(new GServicesTextWatcher(ivClearAlias));
            etName.addTextChangedListener(new GServicesTextWatcher(ivClearName));
        }

        if (getUser().getPlanType().equalsIgnoreCase("POSTPAID")) {
            ivEditProf.setVisibility(View.VISIBLE);
            accntInfoContainer.setVisibility(View.VISIBLE);
            addressContainer.setVisibility(View.VISIBLE);

            // String concatenation turns the account number into text whatever its type.
            tvAccntNum.setText("" + getUser().getAccountNumber());
            tvAddress.setText(getUser().getBillingAddress());

            // Each postpaid field is applied only when it is non-null and non-empty. The expiry
            // and cut-off values go through Instant.parse, which throws on an empty string.
            if(getUser().getContractDuration() != null && !getUser().getContractDuration().equals("")) {
                tvContractDuration.setText(getUser().getContractDuration());
            }

            if (getUser().getContractExpiry() != null && !getUser().getContractExpiry().equals("")) {
                displayContractExpiry(getUser().getContractExpiry());
            }

            if (getUser().getCutOffDate() != null && !getUser().getCutOffDate().equals("")) {
                displayCutOffDate(getUser().getCutOffDate());
            }
        }

        // Deleting is offered only when another stored user exists to switch to.
        if(UserDao.getInstance().getAllUsers().size() > 1) {
            tvDelete.setVisibility(View.VISIBLE);
        } else {
            tvDelete.setVisibility(View.GONE);
        }
    }

    private void displayProfileImage(String photoPath) {
        File imageFile = new File(photoPath);

        // Fall back to the placeholder when there is no usable image file
        if (!TextUtils.isEmpty(photoPath) && imageFile.exists()) {
            // Both Glide caches are skipped, so each call reads the file again. A changed file at
            // the same path is therefore never shown from cache.
            Glide.with(this).load(photoPath).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(ivProfImg);
        } else {
            ivProfImg.setImageResource(R.drawable.profile_106_placeholder);
        }
    }

    private void displayContractExpiry(String contractExpiryString) {
        // Instant.parse needs an ISO-8601 instant with a Z offset and throws
        // DateTimeParseException otherwise. The value is moved to the device's time zone before
        // formatting, so the day shown can differ from the UTC day.
        Instant instant = Instant.parse(contractExpiryString);
        LocalDateTime contractExpiry = instant.atZone(ZoneId.systemDefault()).toLocalDateTime();

        // Formats as full month name, two-digit day and four-digit year.
        String formattedDate = contractExpiry.format(DateTimeFormatter.ofPattern("MMMM dd, yyyy"));
        tvContractExpiry.setText(formattedDate);
    }

    private void displayCutOffDate(String cutOffDateString) {
        Instant instant = Instant.parse(cutOffDateString);
        LocalDateTime cutOffDate = instant.atZone(ZoneId.systemDefault()).toLocalDateTime();

        String formattedDate = cutOffDate.format(DateTimeFormatter.ofPattern("MMMM dd, yyyy"));
        tvCutOff.setText(formattedDate);

        // The next-billing countdown is measured to the same cut-off instant.
        displayNextBillingCycle(instant);
    }

    /**
     * Duration.toDays truncates toward zero, so the +1 counts a partial day as a whole one: 36
     * hours ahead gives 1 + 1 = 2 days, while less than a full day ahead is shown in hours.
     */
    private void displayNextBillingCycle(Instant instant) {
        // Negative once the cut-off has passed.
        Duration duration = Duration.between(Instant.now(), instant);

        long daysRemaining = duration.toDays() + 1;

        // Any duration under one full day takes this branch, including negative ones. For example,
        // 23 hours gives "23 hours remaining", and 10 hours past the cut-off gives toDays 0 and
        // toHours -10, which shows "0 hours remaining". Exactly 24 hours gives toDays 1, so the
        // day branch shows 2 days.
        if (duration.toDays() < 1) {
            long hours = duration.toHours();

            if(hours == 1) {
                tvNextBilling.setText(hours + " hour remaining");
            } else if(hours > 0) {
                tvNextBilling.setText(hours + " hours remaining");
            } else {
                tvNextBilling.setText("0 hours remaining");
            }
        } else {
            if(daysRemaining == 1) {
                tvNextBilling.setText(daysRemaining + " day remaining");
            } else {
                tvNextBilling.setText(daysRemaining + " days remaining");
            }
        }
    }

    @OnClick(R.id.iv_change_prof)
    public void onClickChangeProfilePic(View view) {

        // WRITE_EXTERNAL_STORAGE is checked before the handler is built. With it granted, the
        // select popup is anchored to the tapped view.
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {

            // already have permission
            cropImageHandler = new CropImageHandler(getActivity(), this, getUser());
            cropImageHandler.showImageSelectPopupMenu(view);

        } else {

            // need to ask for permission
            askPhotoPermission();

        }
    }

    @Override
    public void askPhotoPermission() {
        // Requested through the activity, so the grant result is delivered to the activity's
        // onRequestPermissionsResult rather than to this fragment.
        ActivityCompat.requestPermissions(getActivity(),
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PermissionsConstants.PERMISSION_ACCESS_PHOTO);
    }

    @Override
    public void throwGalleryIntent() {
        // Both intent methods lower the stored visit count by one before leaving the app.
        RateSharedPrefs.setNumberOfVisits(RateSharedPrefs.getNumberOfVisits() - 1);
        Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Started from the fragment, so the picked image comes back to this fragment's
        // onActivityResult under REQUEST_CODE_GALLERY.
        startActivityForResult(galleryIntent, PermissionsConstants.REQUEST_CODE_GALLERY);
    }

    @Override
    public void throwCameraIntent() {
        RateSharedPrefs.setNumberOfVisits(RateSharedPrefs.getNumberOfVisits() - 1);
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With no app able to take pictures, nothing is started.
        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                // The file is made through cropImageHandler, so this needs the handler built in
                // onClickChangeProfilePic. Its getCameraImagePath is read back when the camera
                // result arrives.
                photoFile = cropImageHandler.createImageFile();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(photoFile));
                startActivityForResult(takePictureIntent, PermissionsConstants.REQUEST_CODE_CAMERA);
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (cropImageHandler == null) {
            // Rebuilt when the fragment was recreated while the picker, camera or cropper was
            // open.
            cropImageHandler = new CropImageHandler(getActivity(), this, getUser());
        }
        // Request codes must match those passed to startActivityForResult in throwGalleryIntent
        // and throwCameraIntent; all cases rely on cropImageHandler set in
        // onClickChangeProfilePic, or above after the fragment was recreated.
        switch (requestCode) {
            // gallery
            case PermissionsConstants.REQUEST_CODE_GALLERY:
                // The gallery's chosen image URI comes only from the returned intent, so a null
                // intent is ignored.
                if (resultCode == getActivity().RESULT_OK && data != null) {
                    Uri selectedImage = data.getData();
                    cropImageHandler.beginCrop(selectedImage, this);
                }
                break;
            // camera
            case PermissionsConstants.REQUEST_CODE_CAMERA:
                if (resultCode == getActivity().RESULT_OK) {
                    Uri uriPath = Uri.parse("file://" +
                            cropImageHandler.getCameraImagePath());
                    cropImageHandler.beginCrop(uriPath, this);
                }
                break;
            // crop
            case Crop.REQUEST_CROP:
                if (resultCode == getActivity().RESULT_OK) {
                    // After the crop is handled, the new path is shown and then saved on the
                    // stored User looked up by number, so the picture is kept for later sessions.
                    cropImageHandler.handleCrop(resultCode, data);

                    displayProfileImage(cropImageHandler.getPhotoPath());

                    User userResult = UserDao.getInstance().findUserByNumber(getUser().getMobileNumber());
                    userResult.setPhotoPath(cropImageHandler.getPhotoPath());
                    userResult.save();
                }
                break;
        }
    }

    /**
     * Returns the alias field's current text, including edits not yet saved.
     */
    public String getNicknameFieldValue() {
        return etAlias.getText().toString();
    }

    /**
     * Returns the name field's current text, including edits not yet saved.
     */
    public String getAccountNameFieldValue() {
        return etName.getText().toString();
    }

    /**
     * Asks for contract and then cut-off details. These pair with the onSuccess and onFailure
     * contract and cut-off methods this fragment implements.
     */
    public void refreshAccountInfo() {
        presenter.getContractDetails();
        presenter.getCutOffDetails();
    }
}
