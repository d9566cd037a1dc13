package app.ads.mopub;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewParent;

import ads.core.ActivityWatcher;
import ads.core.AppLog;
import ads.core.StringDecryptor;
import app.config.EventTracker;
import ads.core.util.TaskRunner;

import app.ads.config.AdController;
import app.analytics.FlurryLogger;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * 横幅广告实现类
 *
 */
public final class MoPubBannerAd implements AdController {
    /**
     * 广告Id
     */
    public final String adUnitId;
    /**
     * 横幅控件实例
     */
    public final MoPubView bannerView;
    public final ViewGroup container;
    public final EventTracker tracker;
    public Function0<Unit> onShown;
    public Function0<Unit> onClicked;

    public MoPubBannerAd(String adUnitId, MoPubView bannerView, ViewGroup container, EventTracker tracker) {
        this.adUnitId = adUnitId;
        this.bannerView = bannerView;
        this.container = container;
        this.tracker = tracker;
        bannerView.setBannerAdListener(new MoPubView.BannerAdListener() {
            @Override
            public void onBannerLoaded(MoPubView banner) {
            }

            /**
             * 横幅点击回调
             */
            @Override
            public void onBannerClicked(MoPubView banner) {
                FlurryLogger.logEventWithDuration(FlurryLogger.INSTANCE, adUnitId, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), null, 0L, 24);
                FlurryLogger.INSTANCE.logEventWithParam(adUnitId, StringDecryptor.decrypt(""), "");
                if (onClicked != null) {
                    onClicked.invoke();
                }
                onClicked = null;
            }

            @Override
            public void onBannerCollapsed(MoPubView banner) {
            }

            @Override
            public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
            }

            @Override
            public void onBannerExpanded(MoPubView banner) {
            }
        });

        if (bannerView.getContext() instanceof Activity) {
            AppLog.info(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            final Context mContext = bannerView.getContext();
            new ActivityWatcher((Activity) mContext) {
                @Override
                public void onDestroyed() {
                    try {
                        // 先从父容器中移除横幅控件，再销毁
                        if (bannerView.getParent() != null) {
                            if (bannerView.getParent() instanceof ViewGroup) {
                                ViewParent parent = bannerView.getParent();
                                ((ViewGroup) parent).removeView(bannerView);
                            }
                        }
                        AppLog.info(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                        bannerView.destroy();
                    } catch (Throwable ignored) {
                    }
                }
            };
        }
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
    }

    @Override
    public void show() {
        TaskRunner.runOnMainThread(new ShowBannerAction());
    }

    class ShowBannerAction extends Lambda<Unit> implements Function0<Unit> {
        ShowBannerAction() {
            super(0);
        }

        @Override
        public Unit invoke() {
            container.addView(bannerView);
            FlurryLogger.logEventWithDuration(FlurryLogger.INSTANCE, adUnitId, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), null, 0L, 24);
            FlurryLogger.INSTANCE.logEventWithParam(adUnitId, StringDecryptor.decrypt(""), "");
            tracker.increment(StringDecryptor.decrypt("") + adUnitId);
            if (onShown != null) onShown.invoke();
            onShown = null;
            return Unit.INSTANCE;
        }

    }
}
