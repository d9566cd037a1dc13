package ads.core;

import app.analytics.FlurryLogger;
import app.ads.config.AdController;
import ads.core.util.TaskRunner;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

/**
 * Represents the lifecycle of a single ad-show session for a specific event.
 * Enforces one-shot semantics and optional timeout.
 */
public class Session implements AdListener {
    public final String key;
    public final AdShowListener callback;
    public final long delayMillis;
    public boolean sent = false;

    /**
     * @param key         Event key for analytics tagging.
     * @param callback    Listener to notify on success or error.
     * @param delayMillis Maximum time to wait for an ad; 0 = no timeout.
     */
    public Session(@NotNull String key,
                   @NotNull AdShowListener callback,
                   long delayMillis) {
        this.key = key;
        this.callback = callback;
        this.delayMillis = delayMillis;

        if (delayMillis > 0) {
            TaskRunner.schedule(delayMillis, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    onError(-1, StringDecryptor.decrypt(""));
                    return Unit.INSTANCE;
                }
            });
        }
    }

    /**
     * An ad has been shown; notify the callback and log analytics.
     */
    @Override
    public boolean onAdReady(@NotNull final AdController type) {
        if (!sent) {
            FlurryLogger.INSTANCE.logEventWithParam(key, StringDecryptor.decrypt(""), "");
            sent = true;
            final AdShowListener cb = callback;
            TaskRunner.runOnMainThread(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    cb.onAdShown(type);
                    return Unit.INSTANCE;
                }
            });
            return true;
        }
        return false;
    }

    /**
     * An error occurred; notify the callback once.
     */
    @Override
    public void onError(final int code, @NotNull final String msg) {
        if (!sent) {
            FlurryLogger.INSTANCE.logEventWithParam(key, StringDecryptor.decrypt(""), msg);
            sent = true;
            final AdShowListener cb = callback;
            TaskRunner.runOnMainThread(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    cb.onError(code, msg);
                    return Unit.INSTANCE;
                }
            });
        }
    }

    public final AdShowListener getCallback() {
        return callback;
    }
}
