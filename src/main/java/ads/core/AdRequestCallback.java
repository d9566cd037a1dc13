package ads.core;

import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;
import java.util.List;

import ads.core.network.AdController;

public final class AdRequestCallback implements AdListener2 {
    public final AdController ad;
    public final String key;
    public final AdListener2 listener;
    public final List<AdController> ads;

    public AdRequestCallback(AdController adController, String str, AdListener2 adListener2, List<AdController> list) {
        this.key = str;
        this.ad = adController;
        this.listener = adListener2;
        this.ads = list;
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
    public void onError(int i, String str) {
        if (str == null) {
            Intrinsics.checkNotNullParameter(null, StringDecryptor.decrypt(""));
            throw null;
        }
        List<AdController> arrayList = new ArrayList<>(ads);
        arrayList.remove(ad);
        AppLog.info(AdManager.INSTANCE.getTag(), StringDecryptor.decrypt("") + ad.getAdId() + StringDecryptor.decrypt("") + key);
        AdManager.INSTANCE.fallbackShow(listener, arrayList, key);
    }
}
