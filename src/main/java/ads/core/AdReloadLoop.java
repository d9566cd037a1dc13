package ads.core;

import ads.core.network.AdController;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.List;

public final class AdReloadLoop extends Lambda<Unit> implements Function0<Unit> {
    public static final AdReloadLoop INSTANCE = new AdReloadLoop();

    public AdReloadLoop() {
        super(0);
    }

    @Override
    public Unit invoke() {
        List<AdController> arrayList = new ArrayList<>(AdManager.INSTANCE.getLoadedAds());
        AdController adController = null;
        String unitId;
        do {
            AdController current = AdManager.getCurrentAd();
            if ((current != null && current.isLoaded())
                    || (AdManager.getCurrentAd() != null && AdManager.getCurrentAd().isLoading())) {
                // a current ad that is loaded or loading gets 30 seconds before being replaced
                if (System.currentTimeMillis() - AdManager.lastLoadTime < 30000) {
                    break;
                }
            }
            if (adController != null) {
                arrayList.remove(adController);
            }
            adController = AdManager.INSTANCE.pickAd(StringDecryptor.decrypt(""), arrayList);
            if (adController == null) {
                break;
            }
            AdManager.currentAd = adController;
            AdManager.lastLoadTime = System.currentTimeMillis();
            unitId = AdManager.INSTANCE.pickLeastRecent(adController.getIds());
            if (unitId != null) {
                if (AppLog.isDebug(AdsManager.instance.getApplication())) {
                    if (Intrinsics.areEqual(adController.getAdId(), StringDecryptor.decrypt(""))) {
                        unitId = StringDecryptor.decrypt("");
                    } else if (Intrinsics.areEqual(adController.getAdId(), StringDecryptor.decrypt(""))
                            && !StringsKt.startsWith(unitId, StringDecryptor.decrypt(""), false)) {
                        unitId = ArraysKt.random(new String[]{StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt(""), StringDecryptor.decrypt("")},
                                kotlin.random.Random.Default) + unitId;
                    }
                }
                adController.loadInterstitial(unitId, 0);
            }
        } while (unitId == null);
        return Unit.INSTANCE;
    }
}
