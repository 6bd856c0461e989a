/*
 * Seven camera modes; because ordinals are stored, adding or moving a constant changes what saved
 * values mean.
 */
package com.cylatro.hdcamera.util.enums;

/** Camera modes in picker order (Constants.getModes); ordinals are stored. */
public enum Modes {
    BLURRY, PRO, PIC, VIDEO, SHORT_VIDEO, PANORAMA, TIME_LAPSE
}
