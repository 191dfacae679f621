/*
 * Callbacks that the screen hosting the photo picker implements to request permission and launch
 * the pickers.
 */
package com.brivivo.GlobeSSA.accntinfo.util;

public interface ProfileImageHandler {

    void askPhotoPermission();

    void throwGalleryIntent();

    void throwCameraIntent();

}
