/*
 * Serves as the Android entry point. It creates the analytics wrapper and an interstitial ad,
 * builds the game view, lays a smart banner over its bottom-right corner and shows that layout. It
 * also acts as the game's IActivityRequestHandler, so the game can log events and ask for a
 * full-screen ad through it. Lifecycle callbacks forward to the banner and to analytics, so ad
 * refresh and sessions follow the activity.
 */
package com.bradario.memorytest.android;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.bradario.memorytest.IActivityRequestHandler;
import com.bradario.memorytest.MemoryGame;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AndroidLauncher extends AndroidApplication implements IActivityRequestHandler {

    private AnaliticSystem analiticSystem;
    private InterstitialAd mInterstitial;
    private AdView banner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Analytics and the interstitial are set up before the game exists, so the game's calls
        // through this handler find them ready.
        analiticSystem = new AnaliticSystem(this);
        analiticSystem.logEvent("onCreate");
        createAds();

        MemoryGame newGame = new MemoryGame();
        // Registers this activity as the target for the game's logging and ad requests.
        newGame.setActivityRequestHandler(this);

        // Banner
        //Initialisation of the banner
        final RelativeLayout layout = new RelativeLayout(this);
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();

        View gameView = initializeForView(newGame, config);

        RelativeLayout.LayoutParams gameViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Devices listed with addTestDevice receive test ads from this request.
        AdRequest myAd = new AdRequest.Builder().addTestDevice("TEST_DEVICE_ID_1").addTestDevice("TEST_DEVICE_ID_2").build();
        //smartbanner
        banner = new AdView(this);
        //set the banner ad properties
        banner.setAdSize(AdSize.SMART_BANNER);
        banner.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");

        //load the banner
        banner.loadAd(myAd);
        // The banner is transparent, so the game remains visible around the ad.
        banner.setBackgroundColor(Color.TRANSPARENT);
        //LayoutParams for banner with wrap_content flags
        RelativeLayout.LayoutParams bannerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        //align to bottom of screen
        bannerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        //align to the right of the screen.
        bannerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        //add view and layout params
        layout.addView(gameView, gameViewParams);
        // Added after the game view, the banner is drawn on top of it in the bottom-right corner.
        layout.addView(banner, bannerParams);

        //show the layout holding the game view and the banner
        setContentView(layout);

    }

    @Override
    public void onStart() {
        super.onStart();

        analiticSystem.onStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        analiticSystem.onStop(this);
    }

    @Override
    public void onPause() {
        // The banner pauses before super.onPause, resumes only after super.onResume, and is
        // destroyed before super.onDestroy.
        banner.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        banner.resume();
    }

    @Override
    public void onDestroy() {
        banner.destroy();
        super.onDestroy();
    }

    @Override
    public void logEvent(String event) {
        analiticSystem.logEvent(event);
    }

    @Override
    public void showFullscreenAd() {
        // Showing is posted to the Android UI thread, because the game runs its code on its own
        // rendering thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An ad that is still loading, or has been shown, is skipped.
                if (mInterstitial.isLoaded()) {
                    mInterstitial.show();
                }
            }
        });
    }

    private void createAds() {
        mInterstitial = new InterstitialAd(this);
        // One AdRequest is built here and reused for the first load and for every reload after a
        // close.
        mInterstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("TEST_DEVICE_ID_1")
                .addTestDevice("TEST_DEVICE_ID_2")
                .build();
        // A shown interstitial is used up, so the next one loads when it closes.
        mInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // The listener reuses the same request captured from createAds.
                mInterstitial.loadAd(adRequest);
            }
        });

        // Begin loading your interstitial.
        mInterstitial.loadAd(adRequest);

    }
}
