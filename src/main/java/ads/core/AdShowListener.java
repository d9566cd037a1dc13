package ads.core;

import app.ads.config.AdController;

public interface AdShowListener {

    void onAdShown(AdController ad);

    void onError(int i, String error);
}
