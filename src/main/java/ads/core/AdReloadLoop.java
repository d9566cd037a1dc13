package ads.core;

import ads.core.network.AdController;

import f.e.a.b.c.h.z;

import java.util.ArrayList;
import java.util.List;

public final class AdReloadLoop extends g.n.c.g_2 implements g.n.b.a_2 {
    public static final AdReloadLoop INSTANCE = new AdReloadLoop();

    public AdReloadLoop() {
        super(0);
    }

    @Override
    public Object b() {
        List<AdController> arrayList = new ArrayList<>(AdManager.INSTANCE.getLoadedAds());
        AdController adController = null;
        String ID;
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
            ID = AdManager.INSTANCE.pickLeastRecent(adController.getIds());
            if (ID != null) {
                if (AppLog.isEnabled(AdConfig.INSTANCE.getApplication())) {
                    if (g.n.c.f_2.a((Object) adController.getAdId(), (Object) StringDecryptor.decrypt(""))) {
                        ID = StringDecryptor.decrypt("");
                    } else if (g.n.c.f_2.a((Object) adController.getAdId(), (Object) StringDecryptor.decrypt(""))
                            && !g.t.e_2.a(ID, StringDecryptor.decrypt(""), false, 2)) {
                        ID = z.a(new String[]{StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt(""), StringDecryptor.decrypt("")},
                                g.p.c_2.b) + ID;
                    }
                }
                adController.loadInterstitial(ID, 0);
            }
        } while (ID == null);
        return g.j.a;
    }
}
