package ads.core;

import app.ads.config.AdController;

public interface AdListener2 {
    boolean onAdReady(AdController adInstance);

    void onError(int i, String str);
}
