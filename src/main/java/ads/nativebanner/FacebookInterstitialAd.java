/*
 * Wraps a Facebook InterstitialAd as an AdController and installs its listener in the constructor.
 * Display, click and dismissal run the onShown, onClicked and onDismissed hooks, each cleared
 * after it runs; load and error events do nothing here. Callers set the hooks and then call
 * show(), which runs interstitialAd.show() on the main thread.
 */
package ads.nativebanner;

import ads.core.StringDecryptor;
import ads.core.util.TaskRunner;
import app.ads.config.AdController;
import app.config.EventTracker;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A loaded Facebook interstitial: show() shows it, and its callbacks report shown, clicked and
 * dismissed once each.
 */
public final class FacebookInterstitialAd implements AdController {
    public final String placementId;
    public final InterstitialAd interstitialAd;
    public final EventTracker tracker;
    public Function0<Unit> onShown;
    public Function0<Unit> onClicked;
    public Function0<Unit> onDismissed;

    public FacebookInterstitialAd(final String placementId, final InterstitialAd interstitialAd, final EventTracker tracker) {
        this.placementId = placementId;
        this.interstitialAd = interstitialAd;
        this.tracker = tracker;
        // The listener reads this instance's fields when each event arrives, so hooks set after
        // construction are the ones called.
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError error) {
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Every display is counted in the tracker under a key built from placementId,
                // whether or not onShown is set.
                tracker.increment(StringDecryptor.decrypt("") + placementId);
                if (onShown != null) onShown.invoke();
                onShown = null;
            }

            @Override
            public void onAdClicked(Ad ad) {
                if (onClicked != null) onClicked.invoke();
                onClicked = null;
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                if (onDismissed != null) onDismissed.invoke();
                onDismissed = null;
                // The ad is destroyed once dismissed, after the hook runs, so each instance covers
                // one show.
                interstitialAd.destroy();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
    }

    @Override
    public Function0<Unit> getOnShown() {
        return onShown;
    }

    @Override
    public void setOnShown(Function0<Unit> onShown) {
        this.onShown = onShown;
    }

    @Override
    public Function0<Unit> getOnClicked() {
        return onClicked;
    }

    @Override
    public void setOnClicked(Function0<Unit> onClicked) {
        this.onClicked = onClicked;
    }

    @Override
    public void setOnDismissed(Function0<Unit> onDismissed) {
        this.onDismissed = onDismissed;
    }

    @Override
    public void show() {
        TaskRunner.runOnMainThread(new Function0<Boolean>() {
            @Override
            public Boolean invoke() {
                // runOnMainThread ignores the returned boolean, so show() gives callers no sign of
                // whether the ad appeared.
                return interstitialAd.show();
            }
        });
    }
}
