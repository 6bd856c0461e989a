package com.cylatro.hdcamera.ModelOfAd;

/**
 * One entry of the api.php response's "adsdetail" list (old ad-server generation).
 */
public class AdOfDetails {
}
