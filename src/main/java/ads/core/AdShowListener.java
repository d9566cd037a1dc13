package ads.core;

import ads.core.model.AdInstance;

public interface AdShowListener {

    void onAdShown(AdInstance ad);

    void onError(int i, String error);
}
