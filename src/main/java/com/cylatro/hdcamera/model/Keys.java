/*
 * Shared constants: intent extra keys for a media viewer, request codes, and the integer camera
 * mode values that CameraFocusView compares with StaticUtils.mode.
 */
package com.cylatro.hdcamera.model;

public class Keys {
    public static final String INTENT_MEDIA_URL = "intent_media_viewer_url";
    public static final String INTENT_MEDIA_POSITION = "intent_media_viewer_position";
    public static final String INTENT_MEDIA_ISLIKED = "intent_media_viewer_isliked";
    public static final int REQUEST_MEDIA_ACTION = 1025;
    public static int REQUEST_PHOTO_EDIT = 25930;


    /**
     * Modes run from 0 to 5, and CameraFocusView branches on FOODIE, PIC and SQUARE_PIC.
     */
    public static final int MODE_FOODIE = 0;

    public static final int MODE_PRO = 1;

    public static final int MODE_SQUARE_PIC = 2;

    public static final int MODE_PIC = 3;

    public static final int MODE_VIDEO = 4;

    public static final int MODE_SHORT_VIDEO = 5;
}
