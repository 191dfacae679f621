/*
 * Drives the profile photo flow: a popup menu passes the gallery or camera choice to a
 * ProfileImageHandler, camera shots get a temp file in an app folder on external storage, and the
 * chosen image is cropped square into a PNG named after the user's mobile number. The caller must
 * pass the crop library's result back to handleCrop, which decodes the cropped file and replaces
 * photoPath with the path returned by ImageCropUtil.saveToInternalStorage. photoPath and
 * cameraImagePath are mutable state that callers read through the getters after each step.
 */
package com.brivivo.GlobeSSA.accntinfo.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.brivivo.GlobeSSA.R;
import com.brivivo.GlobeSSA.models.User;
import com.brivivo.GlobeSSA.util.ImageCropUtil;
import com.brivivo.GlobeSSA.util.ToastUtils;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.io.IOException;

public class CropImageHandler {

    private Context context;
    private ProfileImageHandler profileImageHandler;
    private User user;

    /**
     * Folder named after the app name string under the external storage root, created in the
     * constructor if absent. Both camera temp files and crop output are written here.
     */
    private File fileAppDir;

    /**
     * Set only by createImageFile, and null until that is called.
     */
    private String cameraImagePath;
    private String photoPath;

    public CropImageHandler(Context context, ProfileImageHandler profileImageHandler, User user) {
        this.context = context;
        this.profileImageHandler = profileImageHandler;
        this.user = user;
        this.photoPath = "";

        fileAppDir = new File(Environment.getExternalStorageDirectory(), context.getString(R.string.app_name));

        if (!fileAppDir.exists()) {
            fileAppDir.mkdirs();
        }
    }

    public void showImageSelectPopupMenu(View v) {
        PopupMenu popup = new PopupMenu(context, v);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_image_options, popup.getMenu());

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                int id = item.getItemId();
                if (id == R.id.gallery) {
                    profileImageHandler.throwGalleryIntent();
                } else if (id == R.id.camera) {
                    profileImageHandler.throwCameraIntent();
                }
                // Returning true marks every item click as handled, including items other than
                // gallery and camera.
                return true;
            }
        });

        popup.show();
    }

    public File createImageFile() throws IOException {
        String imageFileName = "temp";
        // createTempFile adds random digits after the prefix, so each call yields a new file such
        // as temp12345.jpg instead of overwriting an earlier one.
        File image = File.createTempFile(imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                fileAppDir      /* directory */
        );

        cameraImagePath = image.getAbsolutePath();
        return image;
    }

    public void beginCrop(Uri source, Activity activity) {
        Uri destination = Uri.fromFile(new File(fileAppDir, this.user.getMobileNumber() + ".png"));
        photoPath = destination.toString();
        Crop.of(source, destination).asSquare().start(activity);
    }

    public void beginCrop(Uri source, Fragment frag) {
        Uri destination = Uri.fromFile(new File(fileAppDir, this.user.getMobileNumber() + ".png"));
        photoPath = destination.toString();
        // Passing the fragment makes the crop result arrive in the fragment's onActivityResult
        // instead of the activity's.
        Crop.of(source, destination).asSquare().start(frag.getActivity(), frag);

    }

    public void handleCrop(int resultCode, Intent result) {
        // Result codes other than OK and the crop error, such as a cancel, leave photoPath as
        // beginCrop set it.
        if (resultCode == Activity.RESULT_OK){
            // Removing the scheme turns the URI string into a filesystem path that BitmapFactory
            // and ExifInterface can open.
            photoPath = Crop.getOutput(result).toString().replace("file://", "");

            try {
                photoPath = ImageCropUtil.saveToInternalStorage(
                        context,
                        this.user,
                        BitmapFactory.decodeFile(photoPath),
                        new ExifInterface(photoPath));
            } catch (IOException e) {
                // If ExifInterface cannot read the file, photoPath keeps the path of the cropped
                // file.
                e.printStackTrace();
            }

        } else if (resultCode == Crop.RESULT_ERROR) {
            ToastUtils.show(context, Crop.getError(result).getMessage());
        }
    }

    public String getCameraImagePath() {
        return cameraImagePath;
    }

    public String getPhotoPath() {
        return photoPath;
    }
}
