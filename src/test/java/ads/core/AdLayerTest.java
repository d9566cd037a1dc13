package ads.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.FrameLayout;

import ads.core.network.AdController;
import ads.core.util.TaskRunner;
import ads.nativebanner.AdLoader;
import ads.nativebanner.FacebookInterstitialAd;
import app.ads.mopub.MoPubAdManager;
import app.config.AdConfigLoader;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.MediaView;
import com.mopub.mobileads.MoPubView;
import com.renrolin.assietive.control.khbfc.ADAdapter;
import com.renrolin.assietive.control.khbfc.ADSize;
import com.renrolin.assietive.control.khbfc.service.CoreService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The ad layer as App starts it: ADAdapter, AdManager, the two networks and their rules.
 */
@RunWith(RobolectricTestRunner.class)
public class AdLayerTest {
    Application app;
    AdLoader facebook;
    MoPubAdManager mopub;
    int actions;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // App.onCreate started the preload loop: let it end, then start each test from no current ad
        TaskRunner.background.submit(() -> { }).get();
        AdManager.currentAd = null;
        AdManager.lastUsedTimes.clear();
        for (AdController network : AdManager.INSTANCE.getLoadedAds()) {
            if (network instanceof AdLoader) facebook = (AdLoader) network;
            if (network instanceof MoPubAdManager) mopub = (MoPubAdManager) network;
        }
        facebook.loaded = false;
    }

    // The counters of the networks read hidden defaults; a test writes them as a network would.
    static void counters(String... events) {
        for (String event : events) AdConfigLoader.INSTANCE.putString(event, "0");
    }

    Unit action() {
        actions++;
        return Unit.INSTANCE;
    }

    // Start: init gives the ad layer the app and the config, puts both networks set from the
    // config's entries in AdManager and starts CoreService.
    @Test
    public void initJoinsTheNetworks() {
        assertSame(app, AdsManager.instance.getApplication());
        assertEquals(2, AdManager.INSTANCE.getLoadedAds().size());
        assertEquals(Arrays.asList("unit-1", "unit-2"), facebook.getIds());
        assertEquals(Arrays.asList("unit-1", "unit-2"), mopub.getBannerIds());
        assertEquals(1, mopub.getPriority());
        assertEquals(CoreService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertFalse(ADAdapter.Companion.isDisabled());
    }

    // Banner: a screen's request goes through pickAd to the network that has ids for the size,
    // and the ad's view lands in the container.
    @Test
    public void bannerFillsTheContainer() {
        FrameLayout small = new FrameLayout(app);
        FrameLayout big = new FrameLayout(app);
        // without counters the network's first count throws: no banner, and no crash
        ADAdapter.loadBanner("native_main", ADSize.SMALL, small);
        assertEquals(0, small.getChildCount());

        counters("", "native_size");
        ADAdapter.loadBanner("native_main", ADSize.SMALL, small);
        assertTrue(small.getChildAt(0) instanceof MoPubView);
        ADAdapter.loadBanner("native_size", ADSize.BIG, big);
        assertTrue(big.getChildAt(0).findViewById(com.idvert.adadapter.R.id.native_ad_media) instanceof MediaView);
    }

    // Interstitial then action: with no ad the action runs at once; a preloaded ad is shown and
    // the action runs when it is dismissed.
    @Test
    public void showThenDoSthRunsTheActionOnce() {
        ADAdapter.showThenDoSth("insert_size", this::action);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, actions);

        counters("", "insert_size");
        mopub.setPriority(0);
        facebook.loadInterstitial("unit-1", 0);
        assertTrue(facebook.isLoaded());
        ADAdapter.showThenDoSth("insert_size", this::action);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, actions);
        assertFalse(facebook.isLoaded());

        // the preloaded interstitial, still valid, is the one shown
        facebook.loadInterstitial("unit-1", 0);
        InterstitialAd preloaded = facebook.interstitialAd;
        List<Object> shown = new ArrayList<>();
        AdListener show = new AdListener() {
            public boolean onAdReady(app.ads.config.AdController ad) {
                return shown.add(((FacebookInterstitialAd) ad).interstitialAd);
            }

            public void onError(int code, String message) {
            }
        };
        AdManager.INSTANCE.loadAd("insert_size", show, 0);
        assertEquals(Arrays.asList(preloaded), shown);

        // a show that loads its own ad (a delay allows it) leaves the network free to preload again
        AdManager.INSTANCE.loadAd("insert_size", show, 1);
        assertEquals(2, shown.size());
        facebook.loadInterstitial("unit-1", 0);
        assertTrue(facebook.isLoaded());

        // the picked network has no ad loaded: a loaded one that may take the placement shows instead
        mopub.setPriority(1);
        mopub.interstitialReady = false;
        facebook.setMaxLoads(0);
        AdManager.INSTANCE.loadAd("insert_size", show, 0);
        assertEquals(3, shown.size());
    }

    // Preload: the loop makes a network current and loads an interstitial with one of its ids.
    @Test
    public void reloadLoopPreloads() {
        counters("");
        mopub.setPriority(0);
        AdReloadLoop.INSTANCE.invoke();
        assertSame(facebook, AdManager.getCurrentAd());
        assertTrue(facebook.isLoaded());
    }

    // Weighted pick: weight 0 is never picked, and a network over its cap is skipped.
    @Test
    public void pickSkipsNetworksThatCannotShow() {
        List<AdController> both = new ArrayList<>(Arrays.asList(facebook, mopub));
        mopub.setPriority(0);
        for (int i = 0; i < 20; i++) assertSame(facebook, AdManager.INSTANCE.pickAd("p", both));
        mopub.setPriority(1);
        facebook.setMaxLoads(1);
        AdConfigLoader.INSTANCE.putString("p", "1");
        for (int i = 0; i < 20; i++) assertSame(mopub, AdManager.INSTANCE.pickAd("p", both));
        mopub.setPriority(0);
        assertNull(AdManager.INSTANCE.pickAd("p", both));
    }

    // Caps: per placement (shows of this placement), daily and in all.
    @Test
    public void capsStopShows() {
        counters("");
        AdConfigLoader.INSTANCE.putString("p", "2");
        facebook.setMaxLoads(3);
        assertTrue(facebook.canShowAd("p"));
        facebook.setMaxLoads(2);
        assertFalse(facebook.canShowAd("p"));
        facebook.setMaxLoads(-1);
        facebook.setDailyCap(0);
        AdConfigLoader.INSTANCE.putString("", "1");
        assertFalse(facebook.canShowAd("p"));
        facebook.setDailyCap(-1);
        facebook.setMaxImpressions(1);
        assertFalse(facebook.canShowAd("p"));
        assertTrue(mopub.canShowAd("p"));
        mopub.setMaxImpressions(1);
        assertFalse(mopub.canShowAd("p"));
    }

    // Unit ids: one used within the config's interval is skipped while another is left.
    @Test
    public void leastRecentlyUsedIds() {
        List<String> ids = Arrays.asList("a", "b");
        String first = AdManager.INSTANCE.pickLeastRecent(ids);
        assertNotEquals(first, AdManager.INSTANCE.pickLeastRecent(ids));
        assertTrue(ids.contains(AdManager.INSTANCE.pickLeastRecent(ids)));
        assertNull(AdManager.INSTANCE.pickLeastRecent(new ArrayList<>()));
    }

    // Session: one answer only, and an error when the time-out passes first.
    @Test
    public void sessionIsOneShotWithTimeOut() {
        List<String> heard = new ArrayList<>();
        AdShowListener listener = new AdShowListener() {
            public void onAdShown(app.ads.config.AdController ad) {
                heard.add("shown");
            }

            public void onError(int code, String error) {
                heard.add("error " + code);
            }
        };
        new Session("k", listener, 500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(Arrays.asList("error -1"), heard);

        heard.clear();
        Session session = new Session("k", listener, 500);
        session.onError(3, "x");
        assertFalse(session.onAdReady(null));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(Arrays.asList("error 3"), heard);
    }

    // Fallback: a network that fails hands the show on to the next one.
    @Test
    public void fallbackWalksTheNetworks() {
        counters("", "");
        List<String> heard = new ArrayList<>();
        AdListener listener = new AdListener() {
            public boolean onAdReady(app.ads.config.AdController ad) {
                heard.add("ready");
                return true;
            }

            public void onError(int code, String message) {
                heard.add("error");
            }
        };
        // MoPub shows only with an activity in front; there is none, so it fails and AdLoader shows
        new AdRequestCallback(mopub, "k", listener, new ArrayList<>(Arrays.asList(mopub, facebook))).onError(0, "");
        assertEquals(Arrays.asList("ready"), heard);
        AdManager.INSTANCE.fallbackShow(listener, new ArrayList<>(), "k");
        assertEquals(Arrays.asList("ready", "error"), heard);
    }
}
