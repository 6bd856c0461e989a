/*
 * Three product-kind constants; declaration order fixes their ordinal() values.
 */
package com.cylatro.hdcamera.iabgooglelibs.enums;

public enum SkuProductType {
    CONSUMABLE,
    NON_CONSUMABLE,
    SUBSCRIPTION,
}
