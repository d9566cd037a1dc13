package app.ads.mopub;

import ads.core.StringDecryptor;
import ads.core.util.TaskRunner;
import app.config.EventTracker;

import app.ads.config.AdController;
import app.analytics.FlurryLogger;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * 插页广告对象封装
 *
 */
public final class MoPubInterstitialAd implements AdController {

    /**
     * 广告Id
     */
    public final String adUnitId;

    /**
     * 插页控件
     */
    public final MoPubInterstitial interstitialAd;

    public final EventTracker tracker;
    public Function0<Unit> onShown;
    public Function0<Unit> onClicked;
    public Function0<Unit> onDismissed;

    public MoPubInterstitialAd(String adUnitId, MoPubInterstitial interstitialAd, EventTracker tracker) {
        this.adUnitId = adUnitId;
        this.interstitialAd = interstitialAd;
        this.tracker = tracker;
        getInterstitial().setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {

            @Override
            public void onInterstitialLoaded(MoPubInterstitial interstitialAd) {
            }

            @Override
            public void onInterstitialFailed(MoPubInterstitial interstitialAd, MoPubErrorCode errorCode) {

            }

            /**
             * 插页显示回调
             */
            @Override
            public void onInterstitialShown(MoPubInterstitial interstitialAd) {
                FlurryLogger.logEventWithDuration(FlurryLogger.INSTANCE, adUnitId, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), null, 0L, 24);
                FlurryLogger.INSTANCE.logEventWithParam(adUnitId, StringDecryptor.decrypt(""), "");
                tracker.increment(StringDecryptor.decrypt("") + adUnitId);

                if (onShown != null) onShown.invoke();
                onShown = null;
            }

            /**
             * 插页点击回调
             */
            @Override
            public void onInterstitialClicked(MoPubInterstitial interstitialAd) {
                FlurryLogger.logEventWithDuration(FlurryLogger.INSTANCE, adUnitId, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), null, 0L, 24);
                FlurryLogger.INSTANCE.logEventWithParam(adUnitId, StringDecryptor.decrypt(""), "");
                if (onClicked != null) onClicked.invoke();
                onClicked = null;
            }

            /**
             * 当前Interstitial关闭后被触发
             */
            @Override
            public void onInterstitialDismissed(MoPubInterstitial interstitialAd) {
                FlurryLogger.logEventWithDuration(FlurryLogger.INSTANCE, adUnitId, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), null, 0L, 24);
                FlurryLogger.INSTANCE.logEventWithParam(adUnitId, StringDecryptor.decrypt(""), "");
                if (onDismissed != null) onDismissed.invoke();
                onDismissed = null;
                // 销毁实例
                TaskRunner.runOnMainThread(new DestroyInterstitialAction());
            }

            class DestroyInterstitialAction extends Lambda<Unit> implements Function0<Unit> {
                DestroyInterstitialAction() {
                    super(0);
                }

                @Override
                public Unit invoke() {
                    getInterstitial().destroy();
                    return Unit.INSTANCE;
                }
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
    public void setOnClicked(Function0<Unit> onClicked) {
        this.onClicked = onClicked;
    }

    @Override
    public Function0<Unit> getOnClicked() {
        return onClicked;
    }

    @Override
    public void setOnDismissed(Function0<Unit> onDismissed) {
        this.onDismissed = onDismissed;
    }

    public final MoPubInterstitial getInterstitial() {
        return interstitialAd;
    }

    /**
     * 显示当前Interstitial
     */
    @Override
    public void show() {
        TaskRunner.runOnMainThread(new ShowInterstitialAction());
    }

    class ShowInterstitialAction extends Lambda<Boolean> implements Function0<Boolean> {
        ShowInterstitialAction() {
            super(0);
        }

        @Override
        public Boolean invoke() {
            return getInterstitial().show();
        }
    }
}
