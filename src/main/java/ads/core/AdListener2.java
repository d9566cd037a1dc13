package ads.core;

import ads.core.model.AdInstance;

public interface AdListener2 {
    boolean onAdReady(AdInstance adInstance);

    void onError(int i, String str);
}
