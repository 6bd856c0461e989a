/*
 * Four logging severities, declared in rising order of severity.
 */
package com.cylatro.hdcamera;

/** Log levels TimedLog maps to android.util.Log priorities. */
public enum LogType {
    DEBUG,
    INFO,
    WARNING,
    ERROR
}
