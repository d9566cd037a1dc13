package ads.core;

import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;
import java.util.List;

import ads.core.network.AdController;

public final class AdRequestCallback implements AdListener {
    public final AdController ad;
    public final String key;
    public final AdListener listener;
    public final List<AdController> ads;

    public AdRequestCallback(AdController ad, String key, AdListener listener, List<AdController> ads) {
        this.key = key;
        this.ad = ad;
        this.listener = listener;
        this.ads = ads;
    }

    @Override
    public boolean onAdReady(app.ads.config.AdController adInstance) {
        if (adInstance == null) {
            Intrinsics.checkNotNullParameter(null, StringDecryptor.decrypt(""));
            throw null;
        }
        AppLog.info(AdManager.INSTANCE.getTag(), StringDecryptor.decrypt("") + ad.getAdId() + StringDecryptor.decrypt("") + key);
        return listener.onAdReady(adInstance);
    }

    @Override
    public void onError(int code, String message) {
        if (message == null) {
            Intrinsics.checkNotNullParameter(null, StringDecryptor.decrypt(""));
            throw null;
        }
        List<AdController> arrayList = new ArrayList<>(ads);
        arrayList.remove(ad);
        AppLog.info(AdManager.INSTANCE.getTag(), StringDecryptor.decrypt("") + ad.getAdId() + StringDecryptor.decrypt("") + key);
        AdManager.INSTANCE.fallbackShow(listener, arrayList, key);
    }
}
