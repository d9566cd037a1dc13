/*
 * Relays the events of one Facebook native ad load into a container to an AdListener. On load it
 * inflates the ad's view through the AdLoader, wraps the ad, view and container in a
 * NativeBannerHolder and hands that to the callback. The holder's onShown and onClicked hooks then
 * run from the impression and click events and are cleared after running. On error the callback
 * gets the code and a message, or -1 and an empty string when no error object came, and the ad is
 * destroyed.
 */
package ads.nativebanner;

import android.view.ViewGroup;

import ads.core.AdListener;
import ads.core.StringDecryptor;
import ads.core.util.TaskRunner;
import app.ads.config.AdController;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Hears a Facebook native ad (the BIG banner) load, show and get clicked; NativeBannerAdListener
 * does the same for native banner ads.
 */
public final class BannerAdListener implements NativeAdListener {
    public AdController adHolder;
    public final AdLoader factory;
    public final String placementId;
    public final AdListener callback;
    public final NativeAd nativeAd;
    public final ViewGroup container;

    public BannerAdListener(AdLoader factory, String placementId, AdListener callback, NativeAd nativeAd, ViewGroup container) {
        this.factory = factory;
        this.placementId = placementId;
        this.callback = callback;
        this.nativeAd = nativeAd;
        this.container = container;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // adHolder is set before onAdReady, so events that follow the callback find the holder.
        adHolder = new NativeBannerHolder(nativeAd, factory.inflateNativeView(container.getContext(), nativeAd), container);
        callback.onAdReady(adHolder);
    }

    @Override
    public void onError(Ad ad, AdError error) {
        callback.onError(error != null ? error.getErrorCode() : -1,
                error != null ? error.getErrorCode() + StringDecryptor.decrypt("") + error.getErrorMessage() : "");
        TaskRunner.runOnMainThread(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                nativeAd.destroy();
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void onAdClicked(Ad ad) {
        // a click is reported only once
        if (adHolder != null && adHolder.getOnClicked() != null) {
            adHolder.getOnClicked().invoke();
            adHolder.setOnClicked(null);
        }
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // The tracker counts every impression under a key built from placementId, even when no
        // holder or hook is set.
        factory.tracker.increment(StringDecryptor.decrypt("") + placementId);
        // an impression is reported only once
        if (adHolder != null && adHolder.getOnShown() != null) {
            adHolder.getOnShown().invoke();
            adHolder.setOnShown(null);
        }
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }
}
