/*
 * Decides, for each forward-navigation request, whether to show a full-screen interstitial ad
 * before letting the caller continue, and keeps at most one preloaded ad in static state.
 * sendToNextScreen debounces taps and applies an opener gate and a click counter. It then calls
 * showBigAdCounterNextStep, or hands off to FbfullscreenCallbackCustom when
 * CameraApplicationApp.c() is false. callFetchInterGg loads an ad and registers full-screen
 * callbacks that clear it and release the stored continuation callback, which every call site
 * nulls right after invoking.
 */
package com.cylatro.hdcamera.module.horizontalPicker;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.appcompat.app.u_2;

import com.cylatro.hdcamera.CameraApplicationApp;
import com.cylatro.hdcamera.model.CamModelAp;
import com.cylatro.hdcamera.module.hackyViewPager.FbfullscreenCallbackCustom;
import com.google.android.gms.internal.ads.ni;

import j4.e_2;
import j4.j_2;
import j4.k_2;

import p4.i0_2;
import p4.r_2;

import r4.g0_2;

import s4.a;
import s4.b_2;

public class CameraGgUtil
{
  /**
   * Starts at 1 and is raised only while below the configured limit, so once it reaches the limit
   * the opener gate stays open for the rest of the process.
   */
  private static int checkeropenerValue = 1;
  /**
   * Null when no ad is ready; set on load success and cleared on dismissal, failed show, failed
   * load or unusable configuration.
   */
  private static a interstitialAd;
  /**
   * Set before a load request and cleared on success, failure, unusable configuration or
   * exception, so overlapping calls to callFetchInterGg return early instead of loading twice.
   */
  private static boolean isBig1Loading = false;
  private static CameraGgUtil cameraGgUtil = null;
  public static boolean isLargeRunningNow;
  /**
   * Compared with CameraApplicationApp.d() in sendToNextScreen; as a static int it starts at 0.
   */
  public static int setClickerNumber;
  /**
   * Ad callbacks run after sendToNextScreen returns and read this field, so each path nulls it
   * after invoking it.
   */
  private CallbackOnIntersClosed onClosedCallbackMove;
  /**
   * Initialised at construction, so a sendToNextScreen call within 700 ms of the first
   * getCameraGg() is dropped too.
   */
  public long mLastClickTime = System.currentTimeMillis();
  private long CLICK_TIME_INTERVAL = 700;
  
  public static CameraGgUtil getCameraGg() {

    if (cameraGgUtil == null)
    {
      cameraGgUtil = new CameraGgUtil();

    }
    return cameraGgUtil;
  }
  
  public static boolean isNetworkAvailable(Activity activity) {
    boolean isNetworkActiv = false;
    
    try {
      ConnectivityManager connectivityManager =
                (ConnectivityManager) activity.getSystemService(
                        Activity.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Any exception during the lookup leaves the result false; a network that is still
        // connecting counts as available.
        isNetworkActiv = (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting());
    } catch (Exception ignored) {
    }
    return isNetworkActiv;
  }
  
  /**
   * Example with a configured limit of 3: the first call sees 1 and returns false, the second sees
   * 2 and returns false, and every later call sees 3 and returns true.
   */
  public static boolean isOpenerActive() {
    boolean opener3 = true;
    try {
      int tempck = checkeropenerValue;
      int openerlimiteck = 1;
      
      try
      {
        // A missing or non-numeric value keeps the limit at 1, so the gate is open from the first
        // call.
        openerlimiteck =
        Integer.parseInt(
        CameraApplicationApp.a().getInteropener());
      } catch (Exception e)
      {
      }
      
      if(tempck >= openerlimiteck) {
        opener3 = true;
      } else {
        checkeropenerValue++;
        opener3 = false;
      }

    } catch (Exception e)
    {
    }
    
    return opener3;
  }
  
  /**
   * Without a ready ad, the continuation is released at once. The counter is set to
   * CameraApplicationApp.d(), so the next request reaches this method again. If online, a load is
   * started.
   */
  private void showBigAdCounterNextStep(Activity activity) {
    if(interstitialAd != null)
      {
        

        // Set before showing; the ad's callbacks reset it and release the continuation later.
        isLargeRunningNow = true;

        interstitialAd.b(activity);
      } else {
        if(!isNetworkAvailable(activity)) {
          if (onClosedCallbackMove != null)
          {
                              onClosedCallbackMove.onDismissInterstitial("");
                              onClosedCallbackMove = null;
          }
          setClickerNumber = CameraApplicationApp.d();
          return;
        }
        if(interstitialAd == null) {

          callFetchInterGg(activity);

        }
        setClickerNumber = CameraApplicationApp.d();
                          
    
        if (onClosedCallbackMove != null)
        {
                            onClosedCallbackMove.onDismissInterstitial("");
                            onClosedCallbackMove = null;
        }
        
      }
  }
  
                
  public void callFetchInterGg(Activity activity) {
    // Returns before touching isBig1Loading, so an offline call leaves no loading state behind.
    if (isNetworkAvailable(activity) == false) {

      return;
    }

    if (isBig1Loading) {

      return;
    }
    isBig1Loading = true;

    try {
      CamModelAp sam = CameraApplicationApp.a();
      if (sam != null) {        
          if (interstitialAd == null) {
            // Loads only when the ad unit ID is non-empty and the ad status is "1", ignoring case.
            if (sam.getAdmobinter() != null &&
            !TextUtils.isEmpty(sam.getAdmobinter()) &&
            sam.getAdstatus() != null &&
            !TextUtils.isEmpty(sam.getAdstatus()) &&
            sam.getAdstatus().
            equalsIgnoreCase("1")) {


              e_2 adRequestAdMob = new e_2(
              new u_2(22));

              a.a(activity, sam.getAdmobinter(),
                 adRequestAdMob, new b_2() {
                  @Override
                  public void onAdLoaded(Object ad) {
                    onAdLoaded((a) ad);
                  }

                  public void onAdLoaded(a ad_b) {
                    isBig1Loading = false;
                    interstitialAd = ad_b;

                    // Dismissal and failed show both clear the ad and release the continuation.
                    // Only dismissal preloads the next ad, reusing the same activity.
                    j_2 callbackad = new j_2() {
                      @Override
                      public void onAdDismissedFullScreenContent() {
                        
                        interstitialAd = null;
                        isLargeRunningNow = false;

                        if (onClosedCallbackMove != null)
                        {
                          onClosedCallbackMove.onDismissInterstitial("");
                          onClosedCallbackMove = null;
                        }
                        callFetchInterGg(activity);
                      }

                      @Override
                      public void onAdFailedToShowFullScreenContent(j4.a adError) {


                      interstitialAd = null;
                      isLargeRunningNow = false;

                      if (onClosedCallbackMove != null)
                      {
                        onClosedCallbackMove.onDismissInterstitial("");
                        onClosedCallbackMove = null;
                      }
                      }

                      @Override
                      public void onAdShowedFullScreenContent() {
                        isLargeRunningNow = true;
                      }
                    };
                    
                    // Attach the full screen callback through the ad's remote interface
                    ni hourAd = (ni) ad_b;
                    // Registration happens only if the loaded object's remote field is non-null; a
                    // RemoteException is logged and the ad stays stored without these callbacks.
                    try {
                      i0_2 l = hourAd.c;
                      if (l != null) {
                        l.v2(new r_2(callbackad));

                      }
                    } catch (RemoteException e) {
                      g0_2.l("#007 Could not call remote method.", e);
                    }

                                                  }

                  @Override
                  public void onAdFailedToLoad(k_2 loadAdError) {

                    interstitialAd = null;
                    isBig1Loading = false;
                                                  }
                });
  
  } else {

    interstitialAd = null;
    isBig1Loading = false;
            }                    
            
    } else {

      isBig1Loading = false;
    }
  } else {
        isBig1Loading = false;
      }
    } catch (Exception e) {
      isBig1Loading = false;
    }
  }

  /**
   * Notified when the caller may continue, whether or not an
   * interstitial was shown.
   */
  public interface CallbackOnIntersClosed
  {
    void onDismissInterstitial(String event);
  }

  
  public void sendToNextScreen(Activity sourceScreenContext,
  final CallbackOnIntersClosed callbackOnIntersClosedForMove)
  {
    
    long currentClickTime = System.currentTimeMillis();
    // Requests within 700 ms of the last accepted one return without invoking the callback.
    if(currentClickTime - mLastClickTime < CLICK_TIME_INTERVAL) {
      return;
    }
    mLastClickTime = currentClickTime;
    
    // Stored before the checks so that any branch below, or a later ad callback, can release it.
    onClosedCallbackMove = callbackOnIntersClosedForMove;

    
    // The callback just stored is not invoked on this path.
    if (ManagerAppopenApp.showingOpenAtTime) {
      //cancel call
      return;
    }

    if (isOpenerActive() == false) {
     if (onClosedCallbackMove != null) {
      onClosedCallbackMove.onDismissInterstitial("");
      onClosedCallbackMove = null;
     }
      return;
    }
    
    if (CameraApplicationApp.c()) {
                          
      boolean shouldForce = true;
                            
      // shouldForce stays true, meaning continue without an ad, unless the ad status is "1" and an
      // ad unit ID is present.
      if (CameraApplicationApp.a() != null &&
          CameraApplicationApp.a().getAdstatus() != null &&
          !TextUtils.isEmpty(
          CameraApplicationApp.a().getAdstatus()) &&
          CameraApplicationApp.
          a().getAdstatus().equalsIgnoreCase("1")) {

        if (CameraApplicationApp.a().getAdmobinter() != null &&
            !TextUtils.isEmpty(CameraApplicationApp.a().getAdmobinter())) {
          shouldForce = false;
        }
      }

      if (shouldForce) {
        if (onClosedCallbackMove != null) {
          onClosedCallbackMove.onDismissInterstitial("");
          onClosedCallbackMove = null;
        }
        return;
      }
                            
      // With CameraApplicationApp.d() returning 3 and the counter starting at 0, the first three
      // requests continue at once while the counter climbs to 3. The fourth resets it to 1 and
      // tries to show an ad.
      if(CameraApplicationApp.d() > 1) {
        
          if(CameraApplicationApp.d() == setClickerNumber) {
            setClickerNumber = 1;
            showBigAdCounterNextStep(sourceScreenContext);
      
          } else {
            if (onClosedCallbackMove != null)
            {
                              onClosedCallbackMove.onDismissInterstitial("");
                              onClosedCallbackMove = null;
            }
            setClickerNumber++;

          }
        
      }
      else {
        showBigAdCounterNextStep(sourceScreenContext);
      }
     
    } else {

      // The caller's callback is passed directly here, not through onClosedCallbackMove.
      FbfullscreenCallbackCustom.getFbfullscreenCallbackCustom().
      goingToFullfillFbsScreen(sourceScreenContext, 
      callbackOnIntersClosedForMove);
                          
    }
  }

}
