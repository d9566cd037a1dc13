/*
 * Turns screen broadcasts into calls to AvidStateWatcher.a on the held watcher. It passes true
 * when the screen turns off and false when the user unlocks. When the screen turns on, it passes
 * false only if no keyguard is restricting input.
 */
package app.screen.receiver;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.integralads.avid.library.mopub.AvidStateWatcher;

public class ScreenStateReceiver extends BroadcastReceiver {
    public final AvidStateWatcher watcher;

    public ScreenStateReceiver(AvidStateWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            AvidStateWatcher.a(watcher, true);
        } else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
            AvidStateWatcher.a(watcher, false);
        } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            final KeyguardManager kgMgr = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            // If the screen comes on to a lock screen, nothing is passed here; the
            // ACTION_USER_PRESENT broadcast after unlock passes false instead.
            if (null != kgMgr && !kgMgr.inKeyguardRestrictedInputMode()) {
                AvidStateWatcher.a(watcher, false);
            }
        }
    }
}
