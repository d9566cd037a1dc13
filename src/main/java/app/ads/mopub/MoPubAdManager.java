package app.ads.mopub;

import android.app.Activity;
import android.view.ViewGroup;

import ads.core.AdListener;
import ads.core.AdsManager;
import ads.core.AppLog;
import ads.core.StringDecryptor;
import app.analytics.FacebookLogger;
import app.analytics.FlurryLogger;
import ads.core.network.AdController;
import ads.core.util.TaskRunner;
import app.config.EventTracker;

import com.flurry.android.FlurryAgent;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;
import com.renrolin.assietive.control.khbfc.ADSize;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Future;

import text.TextHelper;

public final class MoPubAdManager implements AdController {

    public volatile boolean interstitialReady;
    public volatile long loadedAtMillis;
    public volatile boolean loading;
    public Future<Object> retryTask;
    public MoPubInterstitial interstitial;
    // receives the result of a running load for a show request that arrived meanwhile
    public Function2<? super MoPubInterstitial, ? super MoPubErrorCode, Unit> loadCallback;
    public final String adId = StringDecryptor.decrypt("");
    public int priority = 1;
    public int maxLoads = -1;
    public int maxDisplays = -1;
    public int dailyLimit = -1;

    public final ArrayList<String> bannerIds = new ArrayList<>();
    public final ArrayList<String> bigBannerIds = new ArrayList<>();
    public final ArrayList<String> interstitialIds = new ArrayList<>();

    public volatile boolean idle;
    public final EventTracker impressionTracker;

    public MoPubAdManager() {
        new HashMap<>();
        idle = true;
        impressionTracker = new EventTracker(adId);
    }

    @Override
    public boolean canShowAd(String placement) {

        if (!placement.equals(StringDecryptor.decrypt(""))) {
            if (maxDisplays >= 0 && impressionTracker.readTotal() >= maxDisplays) {
                AppLog.debug(placement, StringDecryptor.decrypt(""));
                return false;
            }
        }
        int maxAllowed = AdsManager.instance.getConfig().resolveSecondaryInt(placement, this);

        AppLog.debug(placement, StringDecryptor.decrypt("") + maxAllowed);
        AppLog.debug(placement, StringDecryptor.decrypt("") + dailyLimit);

        if (dailyLimit >= 0 && impressionTracker.readCount(StringDecryptor.decrypt("")) >= dailyLimit) {
            AppLog.debug(placement, StringDecryptor.decrypt(""));
            return false;
        }

        return maxAllowed < 0 || impressionTracker.readCount(StringDecryptor.decrypt("") + placement) < maxAllowed;
    }

    @Override
    public void showInterstitial(String placement, String adUnitId, AdListener callback) {

        if (AdsManager.instance.getTopActivity() == null) {
            callback.onError(0, StringDecryptor.decrypt(""));
            return;
        }

        impressionTracker.increment(StringDecryptor.decrypt(""));

        if (interstitialReady && interstitial != null) {

            //expire after 2 hour
            if (System.currentTimeMillis() - loadedAtMillis > 7200000L) {
                interstitialReady = false;
                interstitial = null;
                showInterstitial(placement, adUnitId, callback);

                String event = StringDecryptor.decrypt("");
                String value = String.valueOf(this.adId);
                AppLog.info(StringDecryptor.decrypt(""),
                        TextHelper.newBuilder(event).append(StringDecryptor.decrypt("")).append(value).toString());
                FacebookLogger.INSTANCE.logEventWithValue(event, value);
                StringDecryptor.decrypt("");
                StringDecryptor.decrypt("");
                Map<String, String> params = new LinkedHashMap<>();
                params.put(StringDecryptor.decrypt(""), value);
                FlurryAgent.logEvent(event, params);
                return;
            }

            String event = StringDecryptor.decrypt("");
            String value = String.valueOf(this.adId);
            AppLog.info(StringDecryptor.decrypt(""),
                    TextHelper.newBuilder(event).append(StringDecryptor.decrypt("")).append(value).toString());
            FacebookLogger.INSTANCE.logEventWithValue(event, value);
            StringDecryptor.decrypt("");
            StringDecryptor.decrypt("");
            Map<String, String> params = new LinkedHashMap<>();
            params.put(StringDecryptor.decrypt(""), value);
            FlurryAgent.logEvent(event, params);

            MoPubInterstitial adAfterLoad = interstitial;

            boolean loaded = callback.onAdReady(new MoPubInterstitialAd(placement, adAfterLoad, impressionTracker));

            if (loaded) {
                interstitialReady = false;
                interstitial = null;
            }

        } else if (loading) {
            // a request still waiting from before gets an error
            if (loadCallback != null) {
                loadCallback.invoke(null, null);
            }
            loadCallback = (newAd, error) -> {
                if (newAd == null) {
                    int code = error != null ? error.getIntCode() : 0;
                    String errorMessage;
                    if (error == null || (errorMessage = error.toString()) == null) {
                        errorMessage = StringDecryptor.decrypt("");
                    }
                    callback.onError(code, errorMessage);
                } else if (callback.onAdReady(new MoPubInterstitialAd(placement, newAd, impressionTracker))) {
                    interstitialReady = false;
                    interstitial = null;
                }
                return Unit.INSTANCE;
            };
        } else {

            long stamp = System.currentTimeMillis();
            idle = false;

            String loadId = AppLog.isDebug(AdsManager.instance.getApplication()) ? StringDecryptor.decrypt("") : adUnitId;

            Activity activity = AdsManager.instance.getTopActivity();
            MoPubInterstitial newInterstitial = new MoPubInterstitial(activity, loadId);
            newInterstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
                @Override
                public void onInterstitialDismissed(MoPubInterstitial interstitial) {
                }

                @Override
                public void onInterstitialShown(MoPubInterstitial interstitial) {
                }

                @Override
                public void onInterstitialClicked(MoPubInterstitial interstitial) {
                }

                @Override
                public void onInterstitialLoaded(MoPubInterstitial interstitial) {
                    // load time rounded up to steps of 5 seconds
                    long duration = ((System.currentTimeMillis() - stamp) / 5000 + 1L) * 5;
                    idle = true;

                    FlurryLogger.INSTANCE.logEventWithDuration(placement, StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt(""), "", duration);
                    if (!callback.onAdReady(new MoPubInterstitialAd(placement, newInterstitial, impressionTracker))) {
                        // not shown now, keep it for the next request
                        interstitialReady = true;
                        MoPubAdManager.this.interstitial = newInterstitial;
                        loadedAtMillis = System.currentTimeMillis();
                    }
                }

                @Override
                public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
                    long duration = ((System.currentTimeMillis() - stamp) / 5000 + 1L) * 5;
                    idle = true;

                    if (errorCode != null) {
                        String errorMessage = errorCode.toString();
                        FlurryLogger.INSTANCE.logEventWithDuration(placement, StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt(""), errorMessage, duration);
                        callback.onError(errorCode.getIntCode(), errorMessage);
                    } else {
                        FlurryLogger.INSTANCE.logEventWithDuration(placement, StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), duration);
                        callback.onError(0, StringDecryptor.decrypt(""));
                    }
                }
            });

            FlurryLogger.logEventWithDuration(FlurryLogger.INSTANCE, placement, this.adId,
                    StringDecryptor.decrypt(""), null, 0L, 24);
            newInterstitial.load();
        }
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public boolean isLoaded() {
        return interstitialReady;
    }

    @Override
    public void loadInterstitial(String adUnitId, int retryCount) {

        Future<Object> task = retryTask;
        if (task != null) {
            task.cancel(false);
        }

        if (interstitialReady || loading || !canShowAd(StringDecryptor.decrypt("")) || !idle) {
            return;
        }

        if (3 <= retryCount) {
            return;
        }

        if (AdsManager.instance.getTopActivity() == null) {
            retryTask = TaskRunner.schedule(30000L, () -> {
                loadInterstitial(adUnitId, retryCount + 1);
                return Unit.INSTANCE;
            });
            return;
        }

        loading = true;

        String loadId = AppLog.isDebug(AdsManager.instance.getApplication()) ? StringDecryptor.decrypt("") : adUnitId;
        Activity activity = AdsManager.instance.getTopActivity();
        MoPubInterstitial newInterstitial = new MoPubInterstitial(activity, loadId);

        newInterstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
            @Override
            public void onInterstitialDismissed(MoPubInterstitial interstitial) {
            }

            @Override
            public void onInterstitialShown(MoPubInterstitial interstitial) {
            }

            @Override
            public void onInterstitialClicked(MoPubInterstitial interstitial) {
            }

            @Override
            public void onInterstitialLoaded(MoPubInterstitial interstitial) {
                FlurryLogger.logEventWithDuration(FlurryLogger.INSTANCE, StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), null, 0L, 24);

                MoPubAdManager.this.interstitial = newInterstitial;
                loadedAtMillis = System.currentTimeMillis();
                interstitialReady = true;
                loading = false;

                Function2<? super MoPubInterstitial, ? super MoPubErrorCode, Unit> waiting = loadCallback;
                if (waiting != null) {
                    waiting.invoke(newInterstitial, null);
                }
                loadCallback = null;
            }

            @Override
            public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
                loading = false;

                if (errorCode != null) {
                    String errorMessage = errorCode.toString();
                    FlurryLogger.logEventWithDuration(FlurryLogger.INSTANCE, StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), errorMessage, 0L, 16);
                } else {
                    FlurryLogger.logEventWithDuration(FlurryLogger.INSTANCE, StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), 0L, 16);
                }

                // a waiting show request gets the failure, otherwise retry later
                Function2<? super MoPubInterstitial, ? super MoPubErrorCode, Unit> waiting = loadCallback;
                if (waiting != null) {
                    waiting.invoke(null, errorCode);
                } else {
                    retryTask = TaskRunner.schedule(30000L, () -> {
                        loadInterstitial(adUnitId, retryCount + 1);
                        return Unit.INSTANCE;
                    });
                }
                loadCallback = null;
            }
        });
        FlurryLogger.logEventWithDuration(FlurryLogger.INSTANCE, StringDecryptor.decrypt(""), this.adId,
                StringDecryptor.decrypt(""), null, 0L, 24);
        newInterstitial.load();
        impressionTracker.increment(StringDecryptor.decrypt(""));
    }

    @Override
    public void loadBanner(String placement, String adUnitId, ADSize size, ViewGroup container, AdListener callback) {
        MoPubView.MoPubAdSize adSize;
        switch (size) {
            case SMALL:
                adSize = MoPubView.MoPubAdSize.HEIGHT_90;
                break;
            case MEDIUM:
                adSize = MoPubView.MoPubAdSize.HEIGHT_250;
                break;
            default:
                adSize = MoPubView.MoPubAdSize.HEIGHT_280;
                break;
        }

        MoPubView newBanner = new MoPubView(container.getContext());
        newBanner.setAdUnitId(AppLog.isDebug(AdsManager.instance.getApplication())
                ? StringDecryptor.decrypt(adSize != MoPubView.MoPubAdSize.HEIGHT_280 ? "" : "")
                : adUnitId);

        newBanner.setAdSize(adSize);

        newBanner.setBannerAdListener(new MoPubView.BannerAdListener() {
            @Override
            public void onBannerLoaded(MoPubView banner) {
                FlurryLogger.logEventWithDuration(FlurryLogger.INSTANCE, placement,
                        StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), null, 0L, 24);

                callback.onAdReady(new MoPubBannerAd(placement, newBanner, container, impressionTracker));
            }

            @Override
            public void onBannerClicked(MoPubView banner) {
            }

            @Override
            public void onBannerCollapsed(MoPubView banner) {
            }

            @Override
            public void onBannerExpanded(MoPubView banner) {
            }

            @Override
            public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
                if (errorCode != null) {
                    String errorMessage = errorCode.toString();
                    FlurryLogger.logEventWithDuration(FlurryLogger.INSTANCE, placement,
                            StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), errorMessage, 0L, 16);
                    callback.onError(errorCode.getIntCode(), errorMessage);
                } else {
                    FlurryLogger.logEventWithDuration(FlurryLogger.INSTANCE, placement,
                            StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), 0L, 16);
                    callback.onError(0, StringDecryptor.decrypt(""));
                }
            }
        });

        FlurryLogger.logEventWithDuration(FlurryLogger.INSTANCE, placement, this.adId,
                StringDecryptor.decrypt(""), null, 0L, 24);
        impressionTracker.increment(StringDecryptor.decrypt(""));
        newBanner.loadAd();
    }

    @Override
    public int getMaxLoads() {
        return maxLoads;
    }

    @Override
    public void setMaxImpressions(int maxDisplays) {
        this.maxDisplays = maxDisplays;
    }

    @Override
    public ArrayList<String> getIds() {
        return interstitialIds;
    }

    @Override
    public void setMaxLoads(int maxLoads) {
        this.maxLoads = maxLoads;
    }

    @Override
    public void setPriority(int priority) {
        this.priority = priority;
    }

    @Override
    public String getAdId() {
        return adId;
    }

    @Override
    public void setDailyCap(int dailyLimit) {
        this.dailyLimit = dailyLimit;
    }

    @Override
    public int getPriority() {
        return priority;
    }

    @Override
    public ArrayList<String> getBannerIds() {
        return bannerIds;
    }

    @Override
    public String toString() {
        return StringDecryptor.decrypt("") + adId
                + StringDecryptor.decrypt("") + getPriority()
                + StringDecryptor.decrypt("") + getMaxLoads()
                + StringDecryptor.decrypt("") + maxDisplays
                + StringDecryptor.decrypt("") + dailyLimit
                + StringDecryptor.decrypt("") + bannerIds
                + StringDecryptor.decrypt("") + bigBannerIds
                + StringDecryptor.decrypt("") + interstitialIds + ")";
    }
}
