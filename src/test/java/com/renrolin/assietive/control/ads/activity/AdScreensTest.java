/*
 * Robolectric tests for the ad layer. AdImageActivity and WebViewActivity are checked against
 * values from AdsManager.instance's config, TimedExitActivity against the main looper's clock, and
 * CoreService against the application's registered receivers. FlurryLogger is checked through
 * ShadowLog output. Activities are built with setup(), so they are resumed before their views are
 * clicked.
 */
package com.renrolin.assietive.control.ads.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebSettings;
import android.webkit.WebView;

import ads.core.AdsManager;
import app.ads.core.config.AdConfig;
import app.analytics.FlurryLogger;
import app.receiver.CoreReceiver;

import com.idvert.adadapter.R;
import com.renrolin.assietive.control.khbfc.service.CoreService;

import java.time.Duration;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

/**
 * The ad layer's screens and service, and its analytics.
 */
@RunWith(RobolectricTestRunner.class)
public class AdScreensTest {
    /**
     * Counts runs of the finish callback. It is a field because the lambda cannot assign to a
     * local, and it starts at 0 in each test.
     */
    int finished;

    // AdImageActivity: a tap on the image opens the config's link, close closes, and the finish
    // callback runs once when it is gone.
    @Test
    public void imageAdOpensLinkAndCloses() {
        // The callback is a Kotlin function returning Unit, so the Java lambda has to return
        // Unit.INSTANCE.
        AdImageActivity.companion.setFinishCallback(() -> {
            finished++;
            return Unit.INSTANCE;
        });
        ActivityController<AdImageActivity> controller = Robolectric.buildActivity(AdImageActivity.class).setup();
        AdImageActivity activity = controller.get();
        activity.findViewById(R.id.ad_img).performClick();
        AdConfig config = AdsManager.instance.getConfig();
        // fallbackUrl is read through its delegate's getValue with the property metadata at index
        // 3 of AdConfig.properties. The data of the started intent must be that URL.
        assertEquals(config.fallbackUrl.getValue(config, AdConfig.properties[3]),
                shadowOf(activity).getNextStartedActivity().getData().toString());
        activity.findViewById(R.id.ad_close).performClick();
        assertTrue(activity.isFinishing());
        // After destroy the callback has run exactly once and the static field is back to null.
        controller.destroy();
        assertEquals(1, finished);
        assertNull(AdImageActivity.finishCallback);
    }

    // WebViewActivity loads the config's web URL, and lets no insecure content into a secure page.
    @Test
    public void webViewLoadsConfigUrl() {
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        WebView webView = activity.findViewById(R.id.webview);
        assertEquals(AdsManager.instance.getConfig().getEndpoint(), shadowOf(webView).getLastLoadedUrl());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView.getSettings().getMixedContentMode());
    }

    // TimedExitActivity closes itself after a second.
    @Test
    public void timedExitClosesAfterASecond() {
        TimedExitActivity activity = Robolectric.buildActivity(TimedExitActivity.class).setup().get();
        // 900 ms and then 100 more test the one-second deadline from both sides.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(activity.isFinishing());
    }

    // CoreService registers CoreReceiver once, and lets it go when destroyed.
    @Test
    public void coreServiceRegistersReceiver() {
        Application app = RuntimeEnvironment.getApplication();
        // One create followed by two start commands must still leave a single CoreReceiver
        // registration.
        ServiceController<CoreService> controller = Robolectric.buildService(CoreService.class).create().startCommand(0, 1).startCommand(0, 2);
        assertEquals(1, receivers(app));
        controller.destroy();
        assertEquals(0, receivers(app));
    }

    static long receivers(Application app) {
        // Counts only registrations whose receiver is a CoreReceiver, so receivers of other types
        // don't change the result.
        return shadowOf(app).getRegisteredReceivers().stream().filter(w -> w.broadcastReceiver instanceof CoreReceiver).count();
    }

    // Analytics: an event reaches the Facebook and Flurry loggers.
    @Test
    public void analyticsReachTheLoggers() {
        // The log is cleared first so only this event's output is looked at under the two tags.
        ShadowLog.clear();
        FlurryLogger.INSTANCE.logEventWithParam("insert_main", "show", "");
        assertFalse(ShadowLog.getLogsForTag("AppEventsLogger").isEmpty());
        assertFalse(ShadowLog.getLogsForTag("FlurryAgent").isEmpty());
    }
}
