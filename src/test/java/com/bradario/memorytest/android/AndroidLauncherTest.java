/*
 * Starts the Android launcher activity under Robolectric and checks what happens through the
 * Android log, where the analytics agent and the ad classes write one line per call. It covers the
 * manifest entry, the analytics session opened on create and closed on stop, the layout of the
 * game view and banner, events sent through the game's static methods, and full-screen ads
 * requested from a thread other than the UI thread.
 */
package com.bradario.memorytest.android;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.bradario.memorytest.MemoryGame;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {

    @Test
    public void launcherStartsAnalyticsAdsAndTheGameView() throws InterruptedException {
        // Resolves the main launcher intent within this app's package, so the manifest must name
        // AndroidLauncher as the entry activity.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        assertEquals(AndroidLauncher.class.getName(), launcher.activityInfo.name);

        // setup takes the activity through create, start and resume and makes it visible.
        ActivityController<AndroidLauncher> controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        AndroidLauncher activity = controller.get();
        // Comparing the whole list fixes the order and shows that nothing else was logged under
        // this tag during start-up.
        assertEquals(List.of("init YOUR_FLURRY_API_KEY", "logEvent onCreate", "onStartSession YOUR_FLURRY_API_KEY"),
                logged("FlurryAgent"));

        ViewGroup content = activity.findViewById(android.R.id.content);
        // The content view holds one RelativeLayout with the game's view first and the banner
        // second, so the banner is drawn over the game at the bottom right.
        RelativeLayout layout = (RelativeLayout) content.getChildAt(0);
        assertSame(((AndroidGraphics) activity.getGraphics()).getView(), layout.getChildAt(0));
        AdView banner = (AdView) layout.getChildAt(1);
        int[] rules = ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules();
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);

        // The game's static methods reach the analytics log only because the launcher set an
        // activity handler on the game.
        MemoryGame.logEvent("MenuScreen create");
        new AnaliticSystem(activity).logComplexEvent("score", Collections.singletonMap("level", "3"));
        // The parameters appear in the map's toString form, here {level=3}.
        assertTrue(logged("FlurryAgent").containsAll(List.of("logEvent MenuScreen create", "logEvent score {level=3}")));

        // The game asks from its render thread; the ad is shown on the UI thread.
        Thread renderThread = new Thread(MemoryGame::showFullscreenAd);
        renderThread.start();
        // join makes sure the request has been made. The show is posted to the main looper, which
        // runs posted work only when idled, so nothing has been shown yet.
        renderThread.join();
        assertFalse(logged("InterstitialAd").contains("show YOUR_INTERSTITIAL_AD_UNIT_ID"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logged("InterstitialAd").contains("show YOUR_INTERSTITIAL_AD_UNIT_ID"));
        // The shown ad is replaced when it closes, so the next request shows one too.
        MemoryGame.showFullscreenAd();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, Collections.frequency(logged("InterstitialAd"), "show YOUR_INTERSTITIAL_AD_UNIT_ID"));

        controller.pause().stop();
        // Pausing and stopping end the analytics session, which is the last call logged.
        assertEquals("onEndSession", logged("FlurryAgent").get(logged("FlurryAgent").size() - 1));
    }

    private static List<String> logged(String tag) {
        // Returns the messages logged under the tag, in logging order.
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }
}
