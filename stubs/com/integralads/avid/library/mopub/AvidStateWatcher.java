// Stand-in for the IAS AVID (MoPub build) class of this name: only holds whether the screen is off.
package com.integralads.avid.library.mopub;

public class AvidStateWatcher {

    // true while the screen is off or locked, false once the user can see it.
    public boolean screenOff;

    public static void a(AvidStateWatcher watcher, boolean screenOff) {
        if (watcher != null) {
            watcher.screenOff = screenOff;
        }
    }
}
