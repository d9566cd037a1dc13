/*
 * Relays the events of one Facebook native banner ad load to an AdListener and logs each of them
 * to Flurry under placementId. onAdLoaded builds the view for the requested ADSize through the
 * AdLoader, wraps the ad, view and container in a NativeBannerHolder and hands it to the callback.
 * Impression and click events then run the holder's onShown and onClicked hooks and clear them.
 * onError reports a code and message to Flurry and to the callback, then destroys the ad on the
 * main thread.
 */
package ads.nativebanner;

import android.view.View;
import android.view.ViewGroup;

import ads.core.AdListener;
import ads.core.StringDecryptor;
import app.analytics.FlurryLogger;
import app.ads.config.AdController;
import ads.core.util.TaskRunner;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.renrolin.assietive.control.khbfc.ADSize;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NativeBannerAdListener implements NativeAdListener {

    public AdController adHolder;
    public final AdLoader factory;
    public final String placementId;
    public final AdListener callback;
    public final NativeBannerAd nativeAd;
    public final ADSize size;
    public final ViewGroup container;

    public NativeBannerAdListener(AdLoader factory,
                          String placementId,
                          AdListener callback,
                          NativeBannerAd nativeAd,
                          ADSize size,
                          ViewGroup container) {
        this.factory = factory;
        this.placementId = placementId;
        this.callback = callback;
        this.nativeAd = nativeAd;
        this.size = size;
        this.container = container;
    }

    @Override
    public void onAdClicked(Ad ad) {
        // Each click is logged to Flurry twice, as a duration event and as a parameter event,
        // before the hook runs.
        FlurryLogger.logEventWithDuration(FlurryLogger.INSTANCE, placementId,
                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), null, 0L, 24);
        FlurryLogger.INSTANCE.logEventWithParam(placementId, StringDecryptor.decrypt(""), "");
        // Before onAdLoaded, adHolder is null, so an early click is only logged.
        AdController holder = adHolder;
        if (holder != null) {
            Function0<Unit> onClicked = holder.getOnClicked();
            if (onClicked != null) {
                onClicked.invoke();
            }
        }
        // a click is reported only once
        AdController current = adHolder;
        if (current != null) {
            current.setOnClicked(null);
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        View nativeAdView = factory.inflateBannerView(size, container.getContext(), nativeAd);
        FlurryLogger.logEventWithDuration(FlurryLogger.INSTANCE, placementId,
                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), null, 0L, 24);

        // adHolder is set before onAdReady, so impressions and clicks that follow the callback
        // find the holder.
        adHolder = new NativeBannerHolder(nativeAd, nativeAdView, container);

        callback.onAdReady(adHolder);
    }

    @Override
    public void onError(Ad ad, AdError error) {
        // With a null error, the builder appends the text null in place of both the code and the
        // message, so this string is never empty, unlike the one BannerAdListener builds.
        String errorMessage = new StringBuilder()
                .append(error != null ? Integer.valueOf(error.getErrorCode()) : null)
                .append(StringDecryptor.decrypt(""))
                .append(error != null ? error.getErrorMessage() : null)
                .toString();
        FlurryLogger.logEventWithDuration(FlurryLogger.INSTANCE, placementId,
                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), errorMessage, 0L, 16);

        // -1 is passed as the code when the SDK gives no error object.
        callback.onError(error != null ? error.getErrorCode() : -1, errorMessage);

        TaskRunner.runOnMainThread(() -> {
            nativeAd.destroy();
            return Unit.INSTANCE;
        });
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        FlurryLogger.logEventWithDuration(FlurryLogger.INSTANCE, placementId,
                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), null, 0L, 24);
        FlurryLogger.INSTANCE.logEventWithParam(placementId, StringDecryptor.decrypt(""), "");
        // The tracker counts every impression, even when no holder or hook is set.
        factory.tracker.increment(StringDecryptor.decrypt("") + placementId);

        AdController holder = adHolder;
        if (holder != null) {
            Function0<Unit> onShown = holder.getOnShown();
            if (onShown != null) {
                onShown.invoke();
            }
        }
        // an impression is reported only once
        AdController current = adHolder;
        if (current != null) {
            current.setOnShown(null);
        }
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }
}
