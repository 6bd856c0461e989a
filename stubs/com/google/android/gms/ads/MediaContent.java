// Stand-in for Google Mobile Ads' com.google.android.gms.ads.MediaContent (a native ad's media).
package com.google.android.gms.ads;

/**
 * Declares no methods, unlike the SDK's MediaContent.
 */
public interface MediaContent {
}
