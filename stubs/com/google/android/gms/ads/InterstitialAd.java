// Stand-in for the ad service's full-screen ad (com.google.android.gms.ads): nothing is fetched
// or shown. A load completes on the main thread after the call. A loaded ad can be shown once:
// it leaves a log line and closes at once. Without a loaded ad, show does nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener adListener = new AdListener() {
    };
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(AdRequest request) {
        Log.i("InterstitialAd", "loadAd " + adUnitId + " " + request);
        mainThread.post(() -> loaded = true);
    }

    public void show() {
        if (!loaded) {
            Log.w("InterstitialAd", "not loaded " + adUnitId);
            return;
        }
        loaded = false;
        Log.i("InterstitialAd", "show " + adUnitId);
        mainThread.post(adListener::onAdClosed);
    }
}
