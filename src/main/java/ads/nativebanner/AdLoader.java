package ads.nativebanner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.flurry.android.FlurryAgent;
import com.idvert.adadapter.R;
import com.renrolin.assietive.control.khbfc.ADSize;

import ads.core.AdListener;
import ads.core.AdsManager;
import ads.core.AppLog;
import ads.core.StringDecryptor;
import ads.core.network.AdController;
import app.analytics.FacebookLogger;
import app.analytics.FlurryLogger;
import ads.core.util.TaskRunner;
import app.config.EventTracker;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

public final class AdLoader implements AdController {

    public final String tag = StringDecryptor.decrypt("");
    public final String adId = StringDecryptor.decrypt("");
    public int priority = 1;
    public int maxLoads = -1;
    public int maxImpressions = -1;
    public int dailyCap = -1;
    public final ArrayList<String> nativeIds = new ArrayList<>();
    public final ArrayList<String> nativeBannerIds = new ArrayList<>();
    public final ArrayList<String> interstitialIds = new ArrayList<>();
    public final HashMap<Integer, String> errorMessages = new HashMap<>();
    public volatile boolean loading;
    public Future<Object> retryFuture;
    public final EventTracker tracker;
    public volatile boolean loaded;
    public volatile InterstitialAd interstitialAd;
    public volatile boolean idle = true;
    public Function2<? super InterstitialAd, ? super AdError, Unit> pendingCallback;

    public final View inflateBannerView(ADSize adsize, Context context, final NativeBannerAd nativeBannerAd) {
        View adView;
        if (adsize == ADSize.SMALL) {
            nativeBannerAd.unregisterView();
            adView = LayoutInflater.from(context).inflate(R.layout.fb_ad_native_banner, (ViewGroup) null);
            ((RelativeLayout) adView.findViewById(R.id.ad_choices_container)).removeAllViews();
            ((RelativeLayout) adView.findViewById(R.id.ad_choices_container)).addView(new AdChoicesView(context, nativeBannerAd, true), 0);
            TextView textView = (TextView) adView.findViewById(R.id.native_ad_title);
            textView.setText(nativeBannerAd.getAdvertiserName());
            Button button = (Button) adView.findViewById(R.id.native_ad_call_to_action);
            button.setText(nativeBannerAd.getAdCallToAction());
            button = (Button) adView.findViewById(R.id.native_ad_call_to_action);
            button.setVisibility(!nativeBannerAd.hasCallToAction() ? View.INVISIBLE : View.VISIBLE);
            textView = (TextView) adView.findViewById(R.id.native_ad_social_context);
            textView.setText(nativeBannerAd.getAdSocialContext());
            List<View> clickableViews = new ArrayList<>();
            textView = (TextView) adView.findViewById(R.id.native_ad_title);
            clickableViews.add(textView);
            button = (Button) adView.findViewById(R.id.native_ad_call_to_action);
            clickableViews.add(button);
            AdIconView adIconView = (AdIconView) adView.findViewById(R.id.native_icon_view);
            clickableViews.add(adIconView);
            textView = (TextView) adView.findViewById(R.id.native_ad_social_context);
            clickableViews.add(textView);
            adIconView = (AdIconView) adView.findViewById(R.id.native_icon_view);
            nativeBannerAd.registerViewForInteraction(adView, adIconView, clickableViews);
        } else {
            adView = NativeBannerAdView.render(context, nativeBannerAd, NativeBannerAdView.Type.HEIGHT_120);
        }

        return adView;
    }

    @Override
    public String toString() {
        return StringDecryptor.decrypt("") + this.adId + StringDecryptor.decrypt("") + this.getPriority() + StringDecryptor.decrypt("") + this.getMaxLoads() + StringDecryptor.decrypt("") + this.maxImpressions + StringDecryptor.decrypt("") + this.dailyCap + StringDecryptor.decrypt("") + this.nativeIds + StringDecryptor.decrypt("") + this.nativeBannerIds + StringDecryptor.decrypt("") + this.interstitialIds + ')';
    }

    @Override
    public void loadInterstitial(final String placementId, final int attempt) {
        Future<Object> pendingRetry = this.retryFuture;
        if (pendingRetry != null) {
            pendingRetry.cancel(false);
        }

        if (this.loaded || this.loading || !this.canShowAd(StringDecryptor.decrypt(""))) {
            return;
        }

        if (this.idle && 3 > attempt) {
            this.loading = true;
            final InterstitialAd interstitial = new InterstitialAd(AdsManager.instance.getApplication(), placementId);
            interstitial.setAdListener(new InterstitialAdListener() {
                @Override
                public void onAdLoaded(Ad ad) {
                    FlurryLogger.logEventWithDuration(FlurryLogger.INSTANCE, StringDecryptor.decrypt(""), AdLoader.this.adId, StringDecryptor.decrypt(""), null, 0L, 24);
                    AdLoader.this.interstitialAd = interstitial;
                    AdLoader loader = AdLoader.this;
                    loader.loaded = true;
                    loader.loading = false;
                    Function2<? super InterstitialAd, ? super AdError, Unit> callback = loader.pendingCallback;
                    if (callback != null) {
                        InterstitialAd current = loader.interstitialAd;
                        if (current == null) {
                            throw new NullPointerException();
                        }

                        callback.invoke(current, null);
                    }

                    AdLoader.this.pendingCallback = null;
                }

                @Override
                public void onError(Ad ad, AdError error) {
                    String errorReason = String.valueOf(error != null ? error.getErrorCode() : null) + StringDecryptor.decrypt("") + (error != null ? error.getErrorMessage() : null);
                    FlurryLogger.logEventWithDuration(FlurryLogger.INSTANCE, StringDecryptor.decrypt(""), AdLoader.this.adId, StringDecryptor.decrypt(""), errorReason, 0L, 16);
                    AdLoader.this.loading = false;
                    Function2<? super InterstitialAd, ? super AdError, Unit> callback = AdLoader.this.pendingCallback;
                    if (callback != null) {
                        callback.invoke(null, error);
                    } else {
                        AdLoader.this.retryFuture = TaskRunner.schedule(30000L, new Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                AdLoader.this.loadInterstitial(placementId, attempt + 1);
                                return Unit.INSTANCE;
                            }
                        });
                    }
                    AdLoader.this.pendingCallback = null;

                    TaskRunner.runOnMainThread(new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            interstitial.destroy();
                            return Unit.INSTANCE;
                        }
                    });
                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });
            FlurryLogger.logEventWithDuration(FlurryLogger.INSTANCE, StringDecryptor.decrypt(""), this.tag, StringDecryptor.decrypt(""), null, 0L, 24);
            interstitial.loadAd();
            this.tracker.increment(StringDecryptor.decrypt(""));
        }
    }

    @Override
    public void showInterstitial(final String placementId, final String interstitialId, final AdListener listener) {
        this.tracker.increment(StringDecryptor.decrypt("") + placementId);
        if (this.loaded && this.interstitialAd != null) {
            InterstitialAd cached = this.interstitialAd;
            if (cached == null) {
                throw new NullPointerException();
            }

            if (cached.isAdInvalidated()) {
                this.loaded = false;
                this.interstitialAd = null;
                this.showInterstitial(placementId, interstitialId, listener);
                String eventName = StringDecryptor.decrypt("");
                String eventValue = String.valueOf(this.adId);
                AppLog.info(StringDecryptor.decrypt(""), eventName + StringDecryptor.decrypt("") + eventValue);
                FacebookLogger.INSTANCE.logEventWithValue(eventName, eventValue);
                Map<String, String> map = new LinkedHashMap<>();
                map.put(StringDecryptor.decrypt(""), eventValue);
                FlurryAgent.logEvent(eventName, map);
                return;
            }

            InterstitialAd shown = this.interstitialAd;
            if (shown == null) {
                throw new NullPointerException();
            }

            String eventName = StringDecryptor.decrypt("");
            String eventValue = String.valueOf(this.adId);
            AppLog.info(StringDecryptor.decrypt(""), eventName + StringDecryptor.decrypt("") + eventValue);
            FacebookLogger.INSTANCE.logEventWithValue(eventName, eventValue);
            Map<String, String> map = new LinkedHashMap<>();
            map.put(StringDecryptor.decrypt(""), eventValue);
            FlurryAgent.logEvent(eventName, map);
            if (listener.onAdReady(new FacebookInterstitialAd(placementId, shown, this.tracker))) {
                this.loaded = false;
                this.interstitialAd = null;
            }
        } else if (this.loading) {
            // Deliver the result once the preload in progress finishes; a request still waiting
            // from before gets an error
            if (this.pendingCallback != null) {
                this.pendingCallback.invoke(null, null);
            }
            this.pendingCallback = new Function2<InterstitialAd, AdError, Unit>() {
                @Override
                public Unit invoke(InterstitialAd ad, AdError error) {
                    if (ad == null) {
                        String errorReason = String.valueOf(error != null ? error.getErrorCode() : null) + StringDecryptor.decrypt("") + (error != null ? error.getErrorMessage() : null);
                        listener.onError(error != null ? error.getErrorCode() : -1, errorReason);
                    } else if (listener.onAdReady(new FacebookInterstitialAd(placementId, ad, AdLoader.this.tracker))) {
                        AdLoader.this.loaded = false;
                        AdLoader.this.interstitialAd = null;
                    }

                    return Unit.INSTANCE;
                }
            };
        } else {
            final long currentTimeMillis = System.currentTimeMillis();
            this.idle = false;
            final InterstitialAd interstitial = new InterstitialAd(AdsManager.instance.getApplication(), interstitialId);
            interstitial.setAdListener(new InterstitialAdListener() {
                @Override
                public void onAdLoaded(Ad ad) {
                    // Load time rounded up to the next 5 seconds
                    long duration = 5L * ((System.currentTimeMillis() - currentTimeMillis) / 5000L + 1L);
                    AdLoader.this.idle = true;

                    FlurryLogger.INSTANCE.logEventWithDuration(placementId, AdLoader.this.adId, StringDecryptor.decrypt(""), "", duration);
                    if (!listener.onAdReady(new FacebookInterstitialAd(placementId, interstitial, AdLoader.this.tracker))) {
                        AdLoader loader = AdLoader.this;
                        loader.loaded = true;
                        loader.interstitialAd = interstitial;
                    }

                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                }

                @Override
                public void onError(Ad ad, AdError error) {
                    long duration = 5L * ((System.currentTimeMillis() - currentTimeMillis) / 5000L + 1L);
                    AdLoader.this.idle = true;
                    String errorReason = String.valueOf(error != null ? error.getErrorCode() : null) + StringDecryptor.decrypt("") + (error != null ? error.getErrorMessage() : null);
                    FlurryLogger.INSTANCE.logEventWithDuration(placementId, AdLoader.this.adId, StringDecryptor.decrypt(""), errorReason, duration);
                    listener.onError(error != null ? error.getErrorCode() : -1, errorReason);
                    TaskRunner.runOnMainThread(new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            interstitial.destroy();
                            return Unit.INSTANCE;
                        }
                    });
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });
            FlurryLogger.logEventWithDuration(FlurryLogger.INSTANCE, placementId, this.tag, StringDecryptor.decrypt(""), null, 0L, 24);
            interstitial.loadAd();
        }

    }

    public final View inflateNativeView(Context context, NativeAd nativeAd) {
        nativeAd.unregisterView();
        View adView = LayoutInflater.from(context).inflate(R.layout.fb_ad_native_new, (ViewGroup) null);
        ((RelativeLayout) adView.findViewById(R.id.ad_choices_container)).removeAllViews();
        ((RelativeLayout) adView.findViewById(R.id.ad_choices_container))
                .addView(new AdChoicesView(context, nativeAd, true), 0);
        TextView textView = (TextView) adView.findViewById(R.id.native_ad_title);
        textView.setText(nativeAd.getAdvertiserName());
        textView = (TextView) adView.findViewById(R.id.native_ad_body);
        textView.setText(nativeAd.getAdBodyText());
        textView = (TextView) adView.findViewById(R.id.native_ad_social_context);
        textView.setText(nativeAd.getAdSocialContext());
        Button button = (Button) adView.findViewById(R.id.native_ad_call_to_action);
        button.setVisibility(!nativeAd.hasCallToAction() ? View.INVISIBLE : View.VISIBLE);
        button = (Button) adView.findViewById(R.id.native_ad_call_to_action);
        button.setText(nativeAd.getAdCallToAction());
        List<View> clickableViews = new ArrayList<>();
        TextView ad_title = (TextView) adView.findViewById(R.id.native_ad_title);
        clickableViews.add(ad_title);
        Button callToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);
        clickableViews.add(callToAction);
        ad_title = (TextView) adView.findViewById(R.id.native_ad_body);
        clickableViews.add(ad_title);
        ad_title = (TextView) adView.findViewById(R.id.native_ad_social_context);
        clickableViews.add(ad_title);
        MediaView nativeAdMedia = (MediaView) adView.findViewById(R.id.native_ad_media);
        AdIconView nativeAdIconView = (AdIconView) adView.findViewById(R.id.native_ad_icon);
        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIconView, clickableViews);
        return adView;
    }

    @Override
    public void loadBanner(String placementId, String adId, ADSize adsize, ViewGroup container, AdListener listener) {
        FlurryLogger.logEventWithDuration(FlurryLogger.INSTANCE, placementId, this.tag, StringDecryptor.decrypt(""), null, 0L, 24);
        this.tracker.increment(StringDecryptor.decrypt("") + placementId);
        switch (adsize) {
            case BIG: {
                NativeAd ad = new NativeAd(container.getContext(), adId);
                ad.setAdListener(new BannerAdListener(this, placementId, listener, ad, container));
                ad.loadAd();
                break;
            }
            default: {
                NativeBannerAd bannerAd = new NativeBannerAd(container.getContext(), adId);
                bannerAd.setAdListener(new NativeBannerAdListener(this, placementId, listener, bannerAd, adsize, container));
                bannerAd.loadAd();
                break;
            }
        }

    }

    @Override
    public boolean canShowAd(String placementId) {
        String message;
        if (!placementId.equals(StringDecryptor.decrypt("")) && this.maxImpressions >= 0 && this.tracker.readTotal() >= this.maxImpressions) {
            message = StringDecryptor.decrypt("");
            AppLog.debug(placementId, message);
            return false;
        }

        int adCappingLimit = AdsManager.instance.getConfig().resolveSecondaryInt(placementId, this);
        AppLog.debug(placementId, StringDecryptor.decrypt("") + adCappingLimit);
        AppLog.debug(placementId, StringDecryptor.decrypt("") + this.dailyCap);
        if (this.dailyCap >= 0 && this.tracker.readCount(StringDecryptor.decrypt("")) >= this.dailyCap) {
            message = StringDecryptor.decrypt("");
            AppLog.debug(placementId, message);
            return false;
        }

        if (adCappingLimit >= 0 && this.tracker.readCount(StringDecryptor.decrypt("") + placementId) >= adCappingLimit) {
            return false;
        }

        return true;
    }

    @Override
    public String getAdId() {
        return this.adId;
    }

    @Override
    public int getPriority() {
        return this.priority;
    }

    @Override
    public int getMaxLoads() {
        return this.maxLoads;
    }

    @Override
    public ArrayList<String> getBannerIds() {
        return this.nativeIds;
    }

    @Override
    public ArrayList<String> getIds() {
        return this.interstitialIds;
    }

    @Override
    public boolean isLoaded() {
        return this.loaded;
    }

    @Override
    public boolean isLoading() {
        return this.loading;
    }

    @Override
    public void setMaxLoads(int value) {
        this.maxLoads = value;
    }

    @Override
    public void setMaxImpressions(int value) {
        this.maxImpressions = value;
    }

    @Override
    public void setPriority(int value) {
        this.priority = value;
    }

    @Override
    public void setDailyCap(int value) {
        this.dailyCap = value;
    }

    public AdLoader() {
        this.errorMessages.put(1000, StringDecryptor.decrypt(""));
        this.errorMessages.put(1001, StringDecryptor.decrypt(""));
        this.errorMessages.put(1002, StringDecryptor.decrypt(""));
        this.errorMessages.put(2001, StringDecryptor.decrypt(""));
        this.tracker = new EventTracker(this.adId);
    }
}
