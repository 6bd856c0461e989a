/*
 * The pro-mode controls: white balance, exposure, screen mode, focus, and a reset entry.
 */
package com.cylatro.hdcamera.util.enums;

public enum Pro {
    WHITE_BALANCE, EXPOSURE, SCREEN_MODE, FOCUS, RESET
}
