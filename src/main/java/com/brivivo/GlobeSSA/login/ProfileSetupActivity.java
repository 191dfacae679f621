/*
 * Collects a display name, a nickname and, when no primary email is stored yet, an email, then
 * saves the User passed in the launch intent. onCreate locks the name field for postpaid plans and
 * hides the email views when a primary email already exists. saveProfile validates the input,
 * fills in the User, saves it with its token, and opens PIN setup or the main screen. Photo
 * changes go through a CropImageHandler: the pencil icon needs storage permission, gallery and
 * camera results are passed to the crop step, and the crop result sets userPhotoPath and the
 * preview.
 */
package com.brivivo.GlobeSSA.login;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.brivivo.GlobeSSA.R;
import com.brivivo.GlobeSSA.accntinfo.util.CropImageHandler;
import com.brivivo.GlobeSSA.accntinfo.util.ProfileImageHandler;
import com.brivivo.GlobeSSA.base.GServicesBaseActivity;
import com.brivivo.GlobeSSA.constants.PermissionsConstants;
import com.brivivo.GlobeSSA.customviews.FluxEditText;
import com.brivivo.GlobeSSA.customviews.FluxTextView;
import com.brivivo.GlobeSSA.dao.UserDao;
import com.brivivo.GlobeSSA.main.MainActivity;
import com.brivivo.GlobeSSA.models.User;
import com.brivivo.GlobeSSA.prefs.RateSharedPrefs;
import com.brivivo.GlobeSSA.prefs.SettingsSharedPrefs;
import com.brivivo.GlobeSSA.prefs.UserSharedPrefs;
import com.brivivo.GlobeSSA.settings.pin.SetPinActivity;
import com.brivivo.GlobeSSA.util.StringUtil;
import com.brivivo.GlobeSSA.util.ToastUtils;
import com.soundcloud.android.crop.Crop;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;

public class ProfileSetupActivity extends GServicesBaseActivity implements ProfileSetupView,ProfileImageHandler {
    /**
     * Key for the serialized User extra; startActivity puts it and onCreate reads it without a
     * null check, so callers should launch through startActivity.
     */
    public static final String EXTRA_USER_MODEL = "extraUserModel";

    @BindView(R.id.toolbar_profile_setup)
    Toolbar toolbarProfileSetup;
    @BindView(R.id.profile_display_photo)
    CircleImageView ivProfileImage;
    @BindView(R.id.iv_profile_pencil_icon)
    ImageView ivEditProfileImage;
    @BindView(R.id.et_profile_name)
    FluxEditText etName;
    @BindView(R.id.et_profile_alias)
    FluxEditText etAlias;
    @BindView(R.id.tv_email_lbl)
    FluxTextView tvEmailLbl;
    @BindView(R.id.tv_email_spiel)
    FluxTextView tvEmailSpiel;
    @BindView(R.id.et_profile_email)
    FluxEditText etEmail;
    @BindView(R.id.tv_profile_setup_spiel)
    FluxTextView tvProfileSpiel;
    @BindView(R.id.iv_email_divider)
    ImageView ivEmailDivider;

    private ProfileSetupPresenter presenter;
    private File fileAppDir;
    /**
     * Set on each pencil tap, or rebuilt in onActivityResult when the activity was recreated while
     * the gallery or camera was in front.
     */
    private CropImageHandler cropImageHandler;
    private static final String KEY_CAMERA_IMAGE_PATH = "cameraImagePath";
    /**
     * Camera file path restored from saved state; onActivityResult prefers it to the handler's own
     * path and then clears it, so it is used at most once.
     */
    private String cameraImagePath;

    /**
     * Stays empty until a crop finishes, and saveProfile writes it to the user as it is, so a
     * profile saved without a photo gets an empty path.
     */
    private String userPhotoPath  = "";
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_setup);
        ButterKnife.bind(this);

        setSupportActionBar(toolbarProfileSetup);
        presenter = new ProfileSetupPresenter(this);

        // Brings back the camera file path saved by onSaveInstanceState when the activity is
        // recreated.
        if (savedInstanceState != null) {
            cameraImagePath = savedInstanceState.getString(KEY_CAMERA_IMAGE_PATH);
        }

        // Folder named after the app_name string on external storage; mkdirs also creates any
        // missing parent folders.
        fileAppDir = new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name));

        if (!fileAppDir.exists()) {
            fileAppDir.mkdirs();
        }

        user = (User) getIntent().getSerializableExtra(EXTRA_USER_MODEL);


        // Plan type is compared case-insensitively, so "postpaid" also shows the stored account
        // name read-only; other plans let the user type a name.
        if(user.getPlanType().equalsIgnoreCase("POSTPAID")){
            etName.setText(user.getAccountName());
            etName.setEnabled(false);
        }else{
            etName.setEnabled(true);
        }

        // An empty stored primary email shows the email input with its label, text and divider;
        // otherwise those views and the intro text are hidden.
        if (UserSharedPrefs.getPrimaryEmail().equals("")) {
            etEmail.setVisibility(View.VISIBLE);
            tvEmailLbl.setVisibility(View.VISIBLE);
            tvEmailSpiel.setVisibility(View.VISIBLE);
            ivEmailDivider.setVisibility(View.VISIBLE);
        }else{
            etEmail.setVisibility(View.GONE);
            tvEmailLbl.setVisibility(View.GONE);
            tvEmailSpiel.setVisibility(View.GONE);
            ivEmailDivider.setVisibility(View.GONE);
            tvProfileSpiel.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved only when a handler exists and already knows a camera file path.
        if (cropImageHandler != null && cropImageHandler.getCameraImagePath() != null) {
            outState.putString(KEY_CAMERA_IMAGE_PATH, cropImageHandler.getCameraImagePath());
        }
    }

    @Override
    protected void applyTheme() {
        super.applyTheme();
        // The stored theme hex is parsed by Color.parseColor, which throws
        // IllegalArgumentException on a string it cannot read.
        toolbarProfileSetup.setBackgroundColor(Color.parseColor(SettingsSharedPrefs.getSelectedThemeHex()));
    }


    @OnClick(R.id.tv_profile_done)
    public void saveProfile() {

        // All three values are trimmed, so whitespace-only input counts as empty.
        String nicknameString = etAlias.getText().toString().trim();
        String nameString = etName.getText().toString().trim();
        String email = etEmail.getText().toString().trim();

        // With the email field hidden, the stored primary email is checked instead of the empty
        // field, so the required check then depends on the name alone.
        if (etEmail.getVisibility() == View.GONE) {
            email = UserSharedPrefs.getPrimaryEmail();
        }

        // For example, name "  " shows the required-fields toast, while name "Ana" with email
        // "abc" passes this check and shows the format toast.
        if (nameString.length() == 0 || email.length() == 0) {
            ToastUtils.show(ProfileSetupActivity.this, getResources().getString(R.string.profile_required_fields));
        }else if (!StringUtil.isEmailValid(email)) {
            ToastUtils.show(ProfileSetupActivity.this, getResources().getString(R.string.profile_email_format));
        }else{

            // An empty nickname falls back to the name: name "Ana" with nickname "" saves nickname
            // "Ana".
            if(nicknameString.isEmpty()){
                user.setNickName(nameString);
            }else{
                user.setNickName(nicknameString);
            }
            // An existing account name is kept; the typed name fills it only when it is null or
            // empty.
            if(user.getAccountName() == null || user.getAccountName().isEmpty()){
                user.setAccountName(nameString);
            }
            user.setPhotoPath(userPhotoPath);

            // The primary email is written only when none is stored, so an existing one is never
            // replaced here.
            if (UserSharedPrefs.getPrimaryEmail().equals("")) {
                UserSharedPrefs.setPrimaryEmail(email);
            }

            UserSharedPrefs.setCurrentUserMsisdn(user.getMobileNumber());
            // Marks the user as needing a device-info update and clears its from-Realm-record flag
            // before it is saved.
            user.setNeedUpdateDeviceInfo(true);
            user.setFromRealmRecord(false);

            // The header-enrichment path brings no token record; its ids stay in the prefs.
            if (user.getAccessToken() != null) user.getAccessToken().save();
            user.save();

            // The count is taken after user.save(), so a result of exactly one means this is the
            // first stored user and PIN setup follows; any other count opens the main screen with
            // a confirmation toast.
            if(UserDao.getInstance().getAllUsers().size() == 1){
                goToSetUpPin();
            }else{
                MainActivity.startActivity(this);
                ToastUtils.show(ProfileSetupActivity.this, "You have successfully added " + user.getMobileNumber() +" to this account.");
            }

            // Runs after either branch, so going back from the next screen does not return to this
            // form.
            finish();
        }
    }




    public static void startActivity(Context context, User user) {
        Intent intent = new Intent(context, ProfileSetupActivity.class);
        intent.putExtra(EXTRA_USER_MODEL, user);
        context.startActivity(intent);
    }

    /**
     * The extra keys are plain strings that SetPinActivity has to read under the same names.
     */
    public void goToSetUpPin(){
        Intent intent = new Intent(this, SetPinActivity.class);
        intent.putExtra("initial_msisdn", user.getMobileNumber());
        intent.putExtra("initial_setup", true);
        startActivity(intent);
    }


    @Override
    public void onSuccessGetImageUri(String imageUri) {
        //no operation
    }

    @OnClick( R.id.iv_profile_pencil_icon)
    public void onClickChangeProf(View view){
        // The image menu opens only when write permission is already held; otherwise this tap only
        // asks for it.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            // A new handler is made on each tap, replacing any earlier one and the camera path it
            // held.
            cropImageHandler = new CropImageHandler(this, this, user);
            cropImageHandler.showImageSelectPopupMenu(ivProfileImage);
        } else {
            askPhotoPermission();
        }
    }

    @Override
    public void throwGalleryIntent() {
        // Lowers the stored visit count by one before leaving for the gallery app.
        RateSharedPrefs.setNumberOfVisits(RateSharedPrefs.getNumberOfVisits() - 1);
        Intent galleryIntent = new Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(galleryIntent, PermissionsConstants.REQUEST_CODE_GALLERY);
    }

    @Override
    public void throwCameraIntent() {
        // Lowers the stored visit count by one before leaving for the camera app.
        RateSharedPrefs.setNumberOfVisits(RateSharedPrefs.getNumberOfVisits() - 1);
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // Nothing is launched when no app can take a picture, or when creating the image file
        // failed and left photoFile null.
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {

            File photoFile = null;
            try {
                photoFile = cropImageHandler.createImageFile();
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (photoFile != null) {
                // The camera writes the full image to this file URI, so onActivityResult reads the
                // file path rather than the returned intent.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(photoFile));
                startActivityForResult(takePictureIntent, PermissionsConstants.REQUEST_CODE_CAMERA);
            }
        }
    }

    @Override
    public void askPhotoPermission() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                PermissionsConstants.PERMISSION_ACCESS_PHOTO);
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // After recreation the handler is null, so one is rebuilt with the same user before any
        // result is handled.
        if (cropImageHandler == null) {
            cropImageHandler = new CropImageHandler(this, this, user);
        }

        if (requestCode == PermissionsConstants.REQUEST_CODE_GALLERY
                && resultCode == RESULT_OK) {
            if (data != null) {
                Uri selectedImage = data.getData();
                cropImageHandler.beginCrop(selectedImage, this);

            }
        } else if (requestCode == PermissionsConstants.REQUEST_CODE_CAMERA
                && resultCode == RESULT_OK) {
            // A recreated activity has the restored path while its new handler has none, so the
            // restored path wins; clearing it lets later camera results use the handler's path.
            String cameraPath = cameraImagePath != null
                    ? cameraImagePath : cropImageHandler.getCameraImagePath();
            cameraImagePath = null;
            Uri uriPath = Uri.parse("file://" + cameraPath);
            cropImageHandler.beginCrop(uriPath, this);
        } else if (requestCode == Crop.REQUEST_CROP && resultCode == RESULT_OK) {
            cropImageHandler.handleCrop(resultCode, data);
            // The path is read only after handleCrop has processed the crop result.
            userPhotoPath = cropImageHandler.getPhotoPath();
            // Memory and disk caches are skipped, so the preview reads the file again instead of
            // showing an earlier cached image from the same path.
            Glide.with(this)
                    .load(userPhotoPath)
                    .skipMemoryCache(true) // No memory cache
                    .diskCacheStrategy(DiskCacheStrategy.NONE) // No disc cache
                    .into(ivProfileImage);
        }
    }
}
