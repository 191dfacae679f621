package com.brivivo.GlobeSSA.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.brivivo.GlobeSSA.models.User;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stores cropped profile photos in the app's private storage.
 */
public class ImageCropUtil {

    /**
     * Turns the bitmap upright as its EXIF orientation says, writes it as
     * &lt;mobile number&gt;.png in the app's files folder (replacing an earlier one) and returns
     * the file's absolute path.
     */
    public static String saveToInternalStorage(Context context, User user, Bitmap bitmap,
                                               ExifInterface exif) throws IOException {
        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        int degrees = 0;
        if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
            degrees = 90;
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
            degrees = 180;
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
            degrees = 270;
        }
        if (degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }

        File file = new File(context.getFilesDir(), user.getMobileNumber() + ".png");
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
        return file.getAbsolutePath();
    }
}
