/*
 * Three product-type constants with no fields or per-constant behavior.
 */
package com.cylatro.hdcamera.iabgooglelibs.enums;

public enum ProductType {
    INAPP,
    SUBS,
    COMBINED,
}
