// Stand-in for the Play services internal class of this name: writes an error to the log.
package com.google.android.gms.internal;

import android.util.Log;

public final class zzajc {

    private static final String TAG = "zzajc";

    private zzajc() {
    }

    public static void zzc(String message, Throwable t) {
        Log.e(TAG, message, t);
    }
}
