/*
 * Shows a splash screen that, after a fixed 5-second delay, calls GoogleAdsShow.admob_ads and
 * moves on to Activitystart. In parallel it initializes both ad SDKs and fetches ad configuration
 * from a remote API. The first Retrofit call, keyed by the package name, fills the public static
 * ad unit IDs, the show/hide flags and a countdown that gates ads by time. On a successful
 * response it chains a second call, getAdAppList, that stores extra ad details in the MyApp
 * singleton. The static fields outlive the activity, so their values stay for the process after
 * this screen finishes.
 */
package com.cylatro.hdcamera;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.cylatro.hdcamera.alladsmanager.APIClient;
import com.cylatro.hdcamera.alladsmanager.APIInterface;
import com.cylatro.hdcamera.alladsmanager.ApiAdClient;
import com.cylatro.hdcamera.alladsmanager.ApiAdInterface;
import com.cylatro.hdcamera.alladsmanager.AppOpenManager;
import com.cylatro.hdcamera.alladsmanager.AppResponse;
import com.cylatro.hdcamera.alladsmanager.GoogleAdsShow;
import com.cylatro.hdcamera.alladsmanager.LoginModel;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends AppCompatActivity {
    /**
     * Ad unit IDs. Each is taken from the server response when that value is non-empty, and
     * otherwise from the matching string resource.
     */
    public static String fb_inter="",fb_native="",fb_banner="";
    public static String admob_native="",admob_instritial="",admob_banner="";
    /**
     * Show/hide flags set from the server's status fields. both_app marks the case where both
     * networks' flags came out true, after which the two individual flags are cleared.
     */
    public static Boolean google_ads_Show_not=false,fb_ads_show_not=false,both_app=false;
    public static Boolean ads_int_show=true,ads_both_int=false,ads_both_native=false,ads_both_banner=false;
    APIInterface apiInterface;
    /**
     * Once this countdown finishes, timerAds becomes true, and nothing in this class sets it back
     * to false.
     */
    public static CountDownTimer mConuntDownAdsTimer;
    public static boolean timerAds=false;
    Runnable myRunnable;
    /**
     * Obtained when the activity instance is constructed, so getAdAppList can use it without
     * another lookup.
     */
    public  MyApp myApp = MyApp.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        // Navigation step posted with a delay. Calling finish() after startActivity removes the
        // splash, so back does not return to it.
        myRunnable = new Runnable() {
            @Override
            public void run() {
                GoogleAdsShow.admob_ads(SplashActivity.this);
                Intent it = new Intent(SplashActivity.this,Activitystart.class);
                startActivity(it);
                finish();
            }
        };
        // The 5000 ms delay does not wait for the network callbacks, so admob_ads sees whatever
        // the ID fields hold at that moment.
        handler.postDelayed(myRunnable, 5000);
        AudienceNetworkAds.initialize(this);
        // The completion listener is empty, and nothing here waits for initialization to finish
        // before continuing.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        apiInterface = APIClient.getClient().create(APIInterface.class);

        // The request is keyed by this app's package name. enqueue runs it off the main thread,
        // and Retrofit on Android delivers the callbacks on the main thread.
        apiInterface.getLiveId(SplashActivity.this.getPackageName()).enqueue(new Callback<LoginModel>() {
            @Override
            public void onResponse(Call<LoginModel> call, Response<LoginModel> response)
            {
                // Only an HTTP 2xx status takes this branch. response.body(), getAppdetail() and
                // each getter's result are dereferenced directly, so they must be non-null.
                if (response.isSuccessful())
                {
                    // An empty server value falls back to the bundled resource ID; a non-empty
                    // value is used as is.
                    if(response.body().getAppdetail().getAdmobinter().isEmpty())
                    {
                        admob_instritial = getResources().getString(R.string.admob_full_splash);
                    }
                    else
                    {
                        if (response.body().getAppdetail().getAdmobinter().toString() != null) {
                            admob_instritial=response.body().getAppdetail().getAdmobinter();
                        }
                        else
                        {
                            admob_instritial = getResources().getString(R.string.admob_full_splash);
                        }

                    }
                    // The Google flag is true when the AdMob status is exactly "1" or when the
                    // separate AdMob counter field is empty. Example: status "0" with counter "3"
                    // gives false, and status "0" with counter "" gives true.
                    if(response.body().getAppdetail().getAdmobadstatus().equals("1"))
                    {
                        google_ads_Show_not=true;
                    }else if(response.body().getAppdetail().getAddmobcounter().isEmpty())
                    {
                        google_ads_Show_not=true;
                    }else
                    {
                        google_ads_Show_not=false;
                    }
                    // Same shape for Facebook, but the empty check is on the status field itself,
                    // so an empty status counts like "1".
                    if(response.body().getAppdetail().getFacebookadstatus().equals("1"))
                    {
                        fb_ads_show_not=true;
                    }else if(response.body().getAppdetail().getFacebookadstatus().isEmpty())
                    {
                        fb_ads_show_not=true;
                    }else
                    {
                        fb_ads_show_not=false;
                    }

                    // The open-ad unit is written straight into AppOpenManager's static AD_UNIT_ID
                    // rather than into a field of this class.
                    if(response.body().getAppdetail().getAdmobnew().isEmpty())
                    {
                        AppOpenManager.AD_UNIT_ID = getResources().getString(R.string.admob_open_ads_id);
                    } else
                    {
                        if (response.body().getAppdetail().getAdmobnew().toString() != null) {

                            AppOpenManager.AD_UNIT_ID = response.body().getAppdetail().getAdmobnew();
                        }
                        else
                            {
                            AppOpenManager.AD_UNIT_ID = getResources().getString(R.string.admob_open_ads_id);
                        }

                    }
                    // After this step at most one of the three flags is true. Example: statuses
                    // "1" and "1" give both_app true with google and fb false; statuses "1" and
                    // "0" give google true, fb false and both_app false.
                    if (fb_ads_show_not == true && google_ads_Show_not == true)
                    {
                        both_app = true;
                        fb_ads_show_not = false;
                        google_ads_Show_not = false;
                    }
                    else
                    {
                        both_app = false;
                    }

                    // An empty counter gives a 30000 ms default window, ticking every 1000 ms with
                    // no work done on each tick.
                    if (response.body().getAppdetail().getCounter().isEmpty())
                    {
                        mConuntDownAdsTimer = new CountDownTimer(30000, 1000)
                        {
                            public void onTick(long millisUntilFinished) { }
                            public void onFinish() {
                                timerAds=true;
                            }
                        };
                        mConuntDownAdsTimer.start();
                    }
                    else
                    {
                        // The counter is in seconds, so "45" becomes 45000 ms. Long.parseLong
                        // throws NumberFormatException for non-numeric text such as "4.5".
                        Long l = Long.parseLong(response.body().getAppdetail().getCounter());
                        Long mil = (long) l * 1000;
                        mConuntDownAdsTimer = new CountDownTimer(mil, 1000) {
                            public void onTick(long millisUntilFinished) {
                            }
                            public void onFinish() {
                                timerAds=true;
                            }
                        };
                        mConuntDownAdsTimer.start();

                    }
                    // Banner, native and interstitial IDs for both networks follow the same
                    // empty-or-server rule as the AdMob interstitial above.
                    if(response.body().getAppdetail().getAdmobbanner().isEmpty())
                    {
                        admob_banner=getResources().getString(R.string.admob_banner);
                    }
                    else
                    {
                        if(response.body().getAppdetail().getAdmobbanner().toString()!=null)
                        {
                            admob_banner = response.body().getAppdetail().getAdmobbanner();
                        }
                        else
                        {
                            admob_banner=getResources().getString(R.string.admob_banner);
                        }

                    }

                    if(response.body().getAppdetail().getAdmobnative().isEmpty())
                    {
                        admob_native=getResources().getString(R.string.admob_native);
                    }
                    else
                    {
                        if(response.body().getAppdetail().getAdmobnative().toString()!=null)
                        {
                            admob_native = response.body().getAppdetail().getAdmobnative();
                        }
                        else
                        {
                            admob_native=getResources().getString(R.string.admob_native);
                        }

                    }


                    if(response.body().getAppdetail().getFbnative().isEmpty())
                    {
                        fb_native=getResources().getString(R.string.fb_native);
                    }
                    else
                    {
                        if(response.body().getAppdetail().getFbnative().toString()!=null)
                        {
                            fb_native = response.body().getAppdetail().getFbnative();
                        }
                        else
                        {
                            fb_native=getResources().getString(R.string.fb_native);
                        }

                    }


                    if(response.body().getAppdetail().getFbbanner().isEmpty())
                    {
                        fb_banner=getResources().getString(R.string.fb_banner);
                    }
                    else
                    {
                        if(response.body().getAppdetail().getFbbanner().toString()!=null)
                        {
                            fb_banner = response.body().getAppdetail().getFbbanner();
                        }
                        else
                        {
                            fb_banner=getResources().getString(R.string.fb_banner);
                        }

                    }

                    if(response.body().getAppdetail().getFbinter().isEmpty())
                    {
                        fb_inter=getResources().getString(R.string.fb_interstial);
                    }
                    else
                    {
                        if(response.body().getAppdetail().getFbinter().toString()!=null)
                        {
                            fb_inter = response.body().getAppdetail().getFbinter();
                        }
                        else
                        {
                            fb_inter=getResources().getString(R.string.fb_interstial);
                        }

                    }
                    // The second request starts only after this branch has parsed a successful
                    // response, so MyApp's ad details are fetched only when the first call
                    // succeeded.
                    getAdAppList();


                }
                else
                {
                    // On a non-2xx response every ID comes from resources, the AdMob call is made
                    // at once, Facebook is flagged, and a short 2000 ms timer is used.
                    // google_ads_Show_not, both_app and AppOpenManager.AD_UNIT_ID keep whatever
                    // values they already had.
                    admob_instritial = getResources().getString(R.string.admob_full_splash);
                    admob_banner=getResources().getString(R.string.admob_banner);
                    admob_native=getResources().getString(R.string.admob_native);
                    fb_native=getResources().getString(R.string.fb_native);
                    fb_inter=getResources().getString(R.string.fb_interstial);
                    fb_banner=getResources().getString(R.string.fb_banner);
                    GoogleAdsShow.admob_ads(SplashActivity.this);
                    fb_ads_show_not=true;

                    mConuntDownAdsTimer = new CountDownTimer(2000, 1000) {
                        public void onTick(long millisUntilFinished) {
                        }
                        public void onFinish() {
                            Log.e("Hello","onFinish:== check=== ");
                            timerAds=true;
                        }
                    };
                    mConuntDownAdsTimer.start();
                }
            }

            @Override
            public void onFailure(Call<LoginModel> call, Throwable t) {

            }
        });



    }
    /**
     * Fetches an ad-detail list from a second API client, using the package name, and hands it to
     * MyApp.
     */
    public void getAdAppList(){

        ApiAdInterface apiInterface = ApiAdClient.getClient().create(ApiAdInterface.class);
        apiInterface.getAll(this.getPackageName()).enqueue(new Callback<AppResponse>() {
            @Override
            public void onResponse(Call<AppResponse> call, Response<AppResponse> response) {

                if (response.isSuccessful())
                {
                    // The whole body is serialized with Gson only so it can be logged.
                    Log.e("#DEBUG", "    getAdAppList: "+new Gson().toJson(response.body()) );
                    // Stores getAdsdetail() in the MyApp singleton, then marks "isFirstTime" true
                    // in its preferences; apply() writes asynchronously. A non-2xx response
                    // changes neither.
                    myApp.setAdsDetails(response.body().getAdsdetail());
                    myApp.preferences.edit().putBoolean("isFirstTime", true).apply();
                }
            }

            @Override
            public void onFailure(Call<AppResponse> call, Throwable t) {
                // A failure only logs, so MyApp's stored details and the preference flag stay as
                // they were.
                Log.e("#DEBUG", "    getAdAppList: onFailure: "+t.getMessage() );
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Removing the pending runnable stops it from opening Activitystart after the user has
        // left the splash.
        handler.removeCallbacks(myRunnable);
            super.onBackPressed();
    }
    /**
     * Field initializers run when the instance is constructed, before onCreate, so postDelayed can
     * use this handler there. The no-argument constructor binds to the constructing thread's
     * looper, which is the main thread here.
     */
    Handler handler = new Handler();

}
