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

    public AdRequestCallback(AdController adController, String str, AdListener listener, List<AdController> list) {
        this.key = str;
        this.ad = adController;
        this.listener = listener;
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
