/*
 * Three support-state constants, carrying no data and no behavior.
 */
package com.cylatro.hdcamera.iabgooglelibs.enums;

public enum SupportState {
    SUPPORTED,
    NOT_SUPPORTED,
    DISCONNECTED,
}
