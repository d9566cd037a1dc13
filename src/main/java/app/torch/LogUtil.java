/*
 * Exposes AppFlags.DEBUG as a boolean that gates tracing in this package.
 */
package app.torch;

import app.common.AppFlags;

public class LogUtil {
    public static final boolean DEBUG = AppFlags.DEBUG;

    public static void trace(String msg) {
        if (DEBUG) {
            // tracing produces no output
        }
    }
}
