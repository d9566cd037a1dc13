/*
 * Pairs a loaded Facebook native ad with the view built for it and the container it goes into. It
 * also holds the onShown and onClicked hooks that the listeners run, while setOnDismissed discards
 * its argument. show() adds the view to the container on the main thread, and does so at once if
 * already called there.
 */
package ads.nativebanner;

import android.view.View;
import android.view.ViewGroup;

import ads.core.util.TaskRunner;
import app.ads.config.AdController;

import com.facebook.ads.NativeAdBase;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A loaded Facebook native or native banner ad: show() adds its view to the container.
 */
public final class NativeBannerHolder implements AdController {
    public final NativeAdBase nativeAd;
    public final View adView;
    public final ViewGroup container;
    public Function0<Unit> onShown;
    public Function0<Unit> onClicked;

    public NativeBannerHolder(NativeAdBase nativeAd, View adView, ViewGroup container) {
        this.nativeAd = nativeAd;
        this.adView = adView;
        this.container = container;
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
    }

    @Override
    public void show() {
        TaskRunner.runOnMainThread(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                // addView throws IllegalStateException if adView already has a parent, so each
                // holder's view can be added only once unless it is removed first.
                container.addView(adView);
                return Unit.INSTANCE;
            }
        });
    }
}
