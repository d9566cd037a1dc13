package ads.core;

import kotlin.text.StringsKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import android.view.ViewGroup;

import ads.core.network.AdController;
import ads.nativebanner.AdLoader;
import app.ads.mopub.MoPubAdManager;
import ads.core.util.TaskRunner;

import com.renrolin.assietive.control.khbfc.ADAdapter;
import com.renrolin.assietive.control.khbfc.ADSize;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class AdManager {
    public static AdController currentAd;
    public static long lastLoadTime;
    public static String TAG;
    public static final AdManager INSTANCE;
    public static final Random random;
    public static final List<AdController> loadedAds;
    public static final List<AdController> pendingAds;
    public static final Map<String, Long> lastUsedTimes;

    static {
        TAG = StringDecryptor.decrypt("");
        INSTANCE = new AdManager();
        TAG = StringDecryptor.decrypt("");
        random = new Random();
        loadedAds = new ArrayList<>();
        pendingAds = new ArrayList<>();
        lastUsedTimes = new LinkedHashMap<>();
    }

    // Weighted random choice; controllers that cannot show for this name are skipped.
    public final AdController pickAd(String placement, List<? extends AdController> list) {
        Iterator<? extends AdController> iterator;

        if (list.isEmpty()) {
            return null;
        }
        iterator = list.iterator();
        int total = 0;
        while (iterator.hasNext()) {
            total += AdsManager.instance.getConfig().resolvePriority(placement, iterator.next());
        }
        if (total <= 0) {
            return null;
        }
        int r = random.nextInt(total);
        int i = 0;
        int sum = 0;
        while (i < list.size()) {
            sum += AdsManager.instance.getConfig().resolvePriority(placement, list.get(i));
            if (sum > r) {
                break;
            }
            i++;
        }
        AdController ad = null;
        if (i < list.size()) {
            ad = list.get(i);
            if (ad.canShowAd(placement)) {
                AppLog.info(TAG, placement + StringDecryptor.decrypt("") + ad.getAdId());
            } else {
                AppLog.error(TAG, placement + StringDecryptor.decrypt("") + ad.getAdId() + StringDecryptor.decrypt(""));
                List<AdController> arrayList = new ArrayList<>(list);
                arrayList.remove(ad);
                ad = pickAd(placement, arrayList);
            }
        }
        return ad;
    }

    // Random id, skipping ids used within the configured interval while others remain.
    public final String pickLeastRecent(List<String> list) {
        String id = null;
        if (list.isEmpty()) {
            return null;
        }
        List<String> arrayList = new ArrayList<>(list);
        while (true) {
            id = CollectionsKt.random(arrayList, kotlin.random.Random.Default);
            arrayList.remove(id);
            if (arrayList.isEmpty()) {
                break;
            }
            Long useTime = lastUsedTimes.get(id);
            if ((useTime != null ? useTime : 0L) <= System.currentTimeMillis() - AdsManager.instance.getConfig().getMaxAge() * 1000) {
                break;
            }
        }
        lastUsedTimes.put(id, System.currentTimeMillis());
        return id;
    }

    public final void loadAd(String placement, AdListener listener, long delay) {
        if (placement == null) {
            Intrinsics.checkNotNullParameter(null, StringDecryptor.decrypt(""));
            throw null;
        }
        if (listener == null) {
            Intrinsics.checkNotNullParameter(null, StringDecryptor.decrypt(""));
            throw null;
        }
        List<AdController> list = new ArrayList<>(loadedAds);
        if (Intrinsics.areEqual(placement, StringDecryptor.decrypt(""))) {
            Collection<AdController> arrayList = new ArrayList<>();
            for (AdController controller : list) {
                if (!Intrinsics.areEqual(controller.getAdId(), StringDecryptor.decrypt(""))) {
                    arrayList.add(controller);
                }
            }
            list = new ArrayList<>(arrayList);
        }
        AdController ad = pickAd(placement, list);
        String override;
        do {
            if (ad == null) {
                listener.onError(0, StringDecryptor.decrypt(""));
                return;
            }
            override = AdsManager.instance.getConfig().lookupString(placement, ad.getAdId());
            if (override == null) {
                override = pickLeastRecent(ad.getIds());
            }
            if (override == null) {
                AppLog.error(TAG, ad.getAdId() + StringDecryptor.decrypt(""));
                list.remove(ad);
                ad = pickAd(placement, list);
            }
        } while (override == null);
        String unitId = override;
        if (unitId == null) {
            unitId = pickLeastRecent(ad.getIds());
        }
        if (unitId == null) {
            listener.onError(0, StringDecryptor.decrypt(""));
            return;
        }
        if (AppLog.isDebug(AdsManager.instance.getApplication())) {
            if (Intrinsics.areEqual(ad.getAdId(), StringDecryptor.decrypt(""))) {
                unitId = StringDecryptor.decrypt("");
            } else if (Intrinsics.areEqual(ad.getAdId(), StringDecryptor.decrypt(""))
                    && !StringsKt.startsWith(unitId, StringDecryptor.decrypt(""), false)) {
                unitId = ArraysKt.random(new String[]{StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""), StringDecryptor.decrypt("")},
                        kotlin.random.Random.Default) + unitId;
            }
        }
        AdController current = currentAd;
        boolean useCurrent;
        if (current != null) {
            boolean allowed = Intrinsics.areEqual(placement, StringDecryptor.decrypt(""))
                    ? !Intrinsics.areEqual(current.getAdId(), StringDecryptor.decrypt("")) : true;
            if (AdsManager.instance.getConfig().resolvePriority(placement, currentAd) > 0) {
                useCurrent = AdsManager.instance.getConfig().lookupString(placement, currentAd.getAdId()) == null && allowed;
            } else {
                useCurrent = false;
            }
        } else {
            useCurrent = false;
        }
        if (delay <= 0L) {
            if (useCurrent && currentAd != null && currentAd.isLoaded()) {
                ad = currentAd;
            } else if (!ad.isLoaded()) {
                List<AdController> ready = new ArrayList<>();
                for (AdController controller : loadedAds) {
                    boolean usable;
                    if (controller.isLoaded()) {
                        if (controller == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        if (AdsManager.instance.getConfig().resolvePriority(placement, controller) > 0) {
                            usable = AdsManager.instance.getConfig().lookupString(placement, controller.getAdId()) == null;
                        } else {
                            usable = false;
                        }
                    } else {
                        usable = false;
                    }
                    if (usable) {
                        ready.add(controller);
                    }
                }
                List<AdController> available;
                if (Intrinsics.areEqual(placement, StringDecryptor.decrypt(""))) {
                    available = new ArrayList<>();
                    for (AdController controller : ready) {
                        if (!Intrinsics.areEqual(controller.getAdId(), StringDecryptor.decrypt(""))) {
                            available.add(controller);
                        }
                    }
                } else {
                    available = ready;
                }
                if (available.isEmpty()) {
                    listener.onError(-1, StringDecryptor.decrypt(""));
                    return;
                }
                ad = available.get(0);
            }
        } else if (useCurrent) {
            if ((currentAd != null && currentAd.isLoaded()) || (currentAd != null && currentAd.isLoading())) {
                ad = currentAd;
            }
        }
        ad.showInterstitial(placement, unitId, listener);
    }

    public final void loadAd(String placement, ADSize size, ViewGroup container, AdListener listener) {
        if (placement == null) {
            Intrinsics.checkNotNullParameter(null, StringDecryptor.decrypt(""));
            throw null;
        }
        if (size == null) {
            Intrinsics.checkNotNullParameter(null, StringDecryptor.decrypt(""));
            throw null;
        }
        if (container == null) {
            Intrinsics.checkNotNullParameter(null, StringDecryptor.decrypt(""));
            throw null;
        }
        if (listener == null) {
            Intrinsics.checkNotNullParameter(null, StringDecryptor.decrypt(""));
            throw null;
        }
        AdController ad = null;
        List<AdController> list = new ArrayList<>(loadedAds);
        String unitId;
        do {
            if (ad != null) {
                AppLog.error(TAG, ad.getAdId() + StringDecryptor.decrypt(""));
                list.remove(ad);
            }
            ad = pickAd(placement, list);
            if (ad == null) {
                listener.onError(0, StringDecryptor.decrypt(""));
                return;
            }
            unitId = AdsManager.instance.getConfig().lookupString(placement, ad.getAdId());
            if (unitId == null) {
                List<String> ids;
                if (ad instanceof AdLoader) {
                    switch (size) {
                        case BIG:
                            ids = ad.getBannerIds();
                            break;
                        default:
                            ids = ((AdLoader) ad).nativeBannerIds;
                            break;
                    }
                } else if (ad instanceof MoPubAdManager) {
                    switch (size) {
                        case BIG:
                            ids = ((MoPubAdManager) ad).bigBannerIds;
                            break;
                        default:
                            ids = ad.getBannerIds();
                            break;
                    }
                } else {
                    ids = ad.getBannerIds();
                }
                unitId = pickLeastRecent(ids);
            }
        } while (unitId == null);
        if (AppLog.isDebug(AdsManager.instance.getApplication())) {
            if (Intrinsics.areEqual(ad.getAdId(), StringDecryptor.decrypt(""))) {
                unitId = StringDecryptor.decrypt("");
            } else if (Intrinsics.areEqual(ad.getAdId(), StringDecryptor.decrypt(""))
                    && !StringsKt.startsWith(unitId, StringDecryptor.decrypt(""), false)) {
                unitId = ArraysKt.random(new String[]{StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt("")}, kotlin.random.Random.Default) + unitId;
            }
        }
        ad.loadBanner(placement, unitId, size, container, listener);
    }

    public final void fallbackShow(AdListener listener, List<AdController> list, String str) {
        if (listener == null) {
            Intrinsics.checkNotNullParameter(null, StringDecryptor.decrypt(""));
            throw null;
        }
        if (list == null) {
            Intrinsics.checkNotNullParameter(null, StringDecryptor.decrypt(""));
            throw null;
        }
        if (str == null) {
            Intrinsics.checkNotNullParameter(null, StringDecryptor.decrypt(""));
            throw null;
        }
        AdController ad = null;
        List<AdController> loaded = new ArrayList<>();
        for (AdController controller : list) {
            if (controller.isLoaded()) {
                loaded.add(controller);
            }
        }
        if (!loaded.isEmpty()) {
            List<AdController> matching = new ArrayList<>();
            for (AdController controller : loaded) {
                String adId = controller.getAdId();
                List<AdController> sameId = new ArrayList<>();
                for (AdController other : list) {
                    if (Intrinsics.areEqual(other.getAdId(), adId)) {
                        sameId.add(other);
                    }
                }
                AdController first = CollectionsKt.firstOrNull(sameId);
                boolean usable;
                if (first != null) {
                    List<String> missing = new ArrayList<>();
                    for (String id : controller.getIds()) {
                        if (!first.getIds().contains(id)) {
                            missing.add(id);
                        }
                    }
                    usable = missing.isEmpty() && first.canShowAd(StringDecryptor.decrypt(""));
                } else {
                    usable = false;
                }
                if (usable) {
                    matching.add(controller);
                }
            }
            ad = CollectionsKt.firstOrNull(matching);
        }
        if (ad == null) {
            ad = pickAd(StringDecryptor.decrypt(""), list);
        }
        if (ad == null) {
            listener.onError(0, StringDecryptor.decrypt(""));
            return;
        }
        String trace = str + StringDecryptor.decrypt("") + ad.getAdId();
        String unitId = pickLeastRecent(ad.getIds());
        if (unitId == null) {
            AppLog.error(TAG, ad.getAdId() + StringDecryptor.decrypt(""));
            List<AdController> remaining = new ArrayList<>(list);
            remaining.remove(ad);
            AppLog.info(TAG, StringDecryptor.decrypt("") + ad.getAdId() + StringDecryptor.decrypt("") + trace);
            fallbackShow(listener, remaining, trace);
        } else {
            if (AppLog.isDebug(AdsManager.instance.getApplication())) {
                if (Intrinsics.areEqual(ad.getAdId(), StringDecryptor.decrypt(""))) {
                    unitId = StringDecryptor.decrypt("");
                } else if (Intrinsics.areEqual(ad.getAdId(), StringDecryptor.decrypt(""))
                        && !StringsKt.startsWith(unitId, StringDecryptor.decrypt(""), false)) {
                    unitId = ArraysKt.random(new String[]{StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt(""), StringDecryptor.decrypt("")},
                            kotlin.random.Random.Default) + unitId;
                }
            }
            ad.showInterstitial(StringDecryptor.decrypt(""), unitId, new AdRequestCallback(ad, trace, listener, list));
        }
    }

    public static final AdController getCurrentAd() {
        return currentAd;
    }

    public final List<AdController> getPendingAds() {
        return pendingAds;
    }

    public final List<AdController> getLoadedAds() {
        return loadedAds;
    }

    public final String getTag() {
        return TAG;
    }

    public final void startReloadLoop() {
        if (ADAdapter.Companion.isDisabled()) {
            return;
        }
        TaskRunner.execute(AdReloadLoop.INSTANCE);
    }
}
