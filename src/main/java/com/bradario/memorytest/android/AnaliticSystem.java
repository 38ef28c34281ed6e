/*
 * Wraps FlurryAgent so the launcher can tie analytics sessions to the activity lifecycle and
 * forward named events, with or without string parameters. FLURRY_ID is passed both at init and at
 * each session start.
 */
package com.bradario.memorytest.android;

import com.flurry.android.FlurryAgent;

import java.util.Map;

public class AnaliticSystem {
    private String FLURRY_ID = "YOUR_FLURRY_API_KEY";

    public AnaliticSystem(AndroidLauncher activity) {
        FlurryAgent.init(activity, FLURRY_ID);
    }

    public void onStart(AndroidLauncher activity) {
        FlurryAgent.onStartSession(activity, FLURRY_ID);
    }

    public void startFirstSession() {
    }

    public void onStop(AndroidLauncher activity) {
        FlurryAgent.onEndSession(activity);
    }

    public void logEvent(String event) {
        FlurryAgent.logEvent(event);
    }

    public void logComplexEvent(String event, Map<String, String> params) {
        FlurryAgent.logEvent(event, params);
    }
}
