/*
 * The four flash settings a camera screen can hold: off, on, auto and always.
 */
package com.cylatro.hdcamera.util.enums;

public enum Flash {
    OFF, ON, AUTO, ALWAYS
}
