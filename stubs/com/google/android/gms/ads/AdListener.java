// Stand-in for the ad service's listener (com.google.android.gms.ads): only the closing of a
// full-screen ad, which the launcher answers.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
