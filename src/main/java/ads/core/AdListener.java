/*
 * Receives how a load ends: the ready ad, or an error code and message.
 */
package ads.core;

import app.ads.config.AdController;

public interface AdListener {
    boolean onAdReady(AdController adInstance);

    void onError(int code, String message);
}
