package com.brivivo.GlobeSSA.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * File and gallery helpers for photo uploads.
 */
public class ImageUtil {

    /**
     * Returns the file's bytes. A read failure is logged and rethrown as an unchecked exception,
     * since callers run inside Rx functions that cannot throw checked exceptions.
     */
    public static byte[] convertFileToByteArray(File file) {
        try {
            return readFile(file);
        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    /**
     * The file's bytes as Base64 without line breaks.
     */
    public static String convertImageFileToBase64(File file) throws IOException {
        return Base64.encodeToString(readFile(file), Base64.NO_WRAP);
    }

    /**
     * Creates an empty file in a ".temp" folder on external storage.
     */
    public static File createTemporaryFile(String prefix, String suffix) throws Exception {
        File tempDir = new File(Environment.getExternalStorageDirectory(), ".temp");
        if (!tempDir.exists()) {
            tempDir.mkdirs();
        }
        return File.createTempFile(prefix, suffix, tempDir);
    }

    /**
     * Saves the bitmap to the device's gallery and returns its content URI.
     */
    public static Uri getImageUri(Context context, Bitmap bitmap) {
        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "photo", null);
        return Uri.parse(path);
    }

    /**
     * The file path stored for a gallery content URI.
     */
    public static String getRealPathFromURI(Context context, Uri contentUri) {
        Cursor cursor = context.getContentResolver().query(contentUri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        try {
            cursor.moveToFirst();
            return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
        } finally {
            cursor.close();
        }
    }

    private static byte[] readFile(File file) throws IOException {
        byte[] bytes = new byte[(int) file.length()];
        InputStream in = new FileInputStream(file);
        try {
            int offset = 0;
            int read;
            while (offset < bytes.length && (read = in.read(bytes, offset, bytes.length - offset)) != -1) {
                offset += read;
            }
        } finally {
            in.close();
        }
        return bytes;
    }
}
