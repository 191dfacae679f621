/*
 * Integer request codes, three for permissions and two for camera and gallery, all distinct so a
 * result handler can tell them apart.
 */
package com.brivivo.GlobeSSA.constants;

public class PermissionsConstants {
    public static final int PERMISSION_ACCESS_PHOTO = 100;
    public static final int PERMISSION_ACCESS_LOCATION = 200;
    public static final int PERMISSION_ACCESS_PHONE_STATE = 300;
    public static final int REQUEST_CODE_CAMERA = 1;
    public static final int REQUEST_CODE_GALLERY = 2;
}
