// Stand-in for Facebook Audience Network's com.facebook.ads.Ad (not served by any registry here).
package com.facebook.ads;

/**
 * Declares no methods, unlike the SDK's Ad, which has destroy() and getPlacementId().
 */
public interface Ad {
}
