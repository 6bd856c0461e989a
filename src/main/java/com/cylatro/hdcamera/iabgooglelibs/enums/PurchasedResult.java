/*
 * Four plain result constants, with no fields or methods.
 */
package com.cylatro.hdcamera.iabgooglelibs.enums;

public enum PurchasedResult {
    CLIENT_NOT_READY,
    PURCHASED_PRODUCTS_NOT_FETCHED_YET,
    YES,
    NO,
}
