/*
 * The media kinds a caller can pick: images only, videos only, or all.
 */
package com.cylatro.hdcamera.util.enums;

public enum FileType {
    IMAGE, VIDEO, All
}
