package com.renrolin.assietive.control.khbfc;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

import ads.core.AdListener;
import ads.core.AdManager;
import ads.core.AdShowListener;
import ads.core.AdsManager;
import ads.core.AppLog;
import ads.core.Session;
import ads.core.StringDecryptor;
import ads.core.network.AdController;
import ads.nativebanner.AdLoader;
import app.ads.core.config.AdConfig;
import app.ads.core.model.AdEntry;
import app.ads.mopub.MoPubAdManager;
import app.config.AdConfigLoader;

import com.renrolin.assietive.control.khbfc.service.CoreService;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * What the app calls of the ad layer: start it, fill a banner container, show an interstitial
 * before an action. A screen's own job never waits on an ad: when none can be shown, the action
 * runs at once.
 */
public final class ADAdapter {
    public static final Companion Companion = new Companion();

    /**
     * Sets the ad layer going: the application for AdsManager, the dated counters, the shipped
     * config, the two networks set from its entries, the core service and the preload loop.
     */
    public static void init(Application application, String aliasName, Class<?> splashClass, int iconRes) {
        AdsManager.instance.init(application);
        AdConfigLoader.INSTANCE.init(application);
        AdConfig config = AdConfig.loader.load(R.raw.ad_config);
        AdsManager.instance.config = config;
        AdManager.INSTANCE.getLoadedAds().clear();
        List<AdEntry> entries = config.loadItems();
        for (AdController network : new AdController[]{new AdLoader(), new MoPubAdManager()}) {
            for (AdEntry entry : entries) {
                if (entry.getPlatform().equals(network.getAdId())) {
                    List<String> ids = entry.parseIdList();
                    network.setPriority(entry.getPriority());
                    network.setMaxLoads(entry.getShowCount());
                    network.getBannerIds().addAll(ids);
                    network.getIds().addAll(ids);
                }
            }
            AdManager.INSTANCE.getLoadedAds().add(network);
        }
        application.startService(new Intent(application, CoreService.class));
        AdManager.INSTANCE.startReloadLoop();
    }

    /**
     * Asks a network for a banner for placement and adds it to container when one comes.
     */
    public static void loadBanner(String placement, ADSize size, ViewGroup container) {
        AdListener listener = new AdListener() {
            @Override
            public boolean onAdReady(app.ads.config.AdController ad) {
                ad.show();
                return true;
            }

            @Override
            public void onError(int code, String message) {
                AppLog.info(StringDecryptor.decrypt(""), placement + " " + code + " " + message);
            }
        };
        try {
            AdManager.INSTANCE.loadAd(placement, size, container, listener);
        } catch (RuntimeException e) {
            // A network's counters parse defaults that StringDecryptor hides, so a request can
            // throw on its way; the screen goes on without the banner.
            listener.onError(-1, String.valueOf(e));
        }
    }

    /**
     * Shows an interstitial for placement and runs action once it is dismissed, or at once when no
     * ad can be shown.
     */
    public static void showThenDoSth(String placement, final Function0<Unit> action) {
        Session session = new Session(placement, new AdShowListener() {
            @Override
            public void onAdShown(app.ads.config.AdController ad) {
                ad.setOnDismissed(action);
                ad.show();
            }

            @Override
            public void onError(int code, String error) {
                action.invoke();
            }
        }, 0);
        try {
            // No delay: only an interstitial that is already loaded is shown.
            AdManager.INSTANCE.loadAd(placement, session, 0);
        } catch (RuntimeException e) {
            session.onError(-1, String.valueOf(e));
        }
    }

    public static final class Companion {
        /**
         * Ads are off until init has given the ad layer the application.
         */
        public boolean isDisabled() {
            return AdsManager.instance.getApplication() == null;
        }
    }
}
