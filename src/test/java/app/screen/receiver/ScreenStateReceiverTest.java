/*
 * Feeds ScreenStateReceiver a series of broadcast intents and checks the screenOff flag it writes
 * into an AvidStateWatcher. The keyguard's restricted-input mode, set through the Robolectric
 * shadow, decides whether a screen-on intent clears the flag.
 */
package app.screen.receiver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;

import com.integralads.avid.library.mopub.AvidStateWatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreenStateReceiverTest {
    // Screen off reports true; user present and an unlocked screen-on report false; other actions, null ignored.
    @Test
    public void reportsScreenState() {
        Context ctx = RuntimeEnvironment.getApplication();
        AvidStateWatcher watcher = new AvidStateWatcher();
        ScreenStateReceiver r = new ScreenStateReceiver(watcher);
        r.onReceive(ctx, new Intent(Intent.ACTION_SCREEN_OFF));
        assertTrue(watcher.screenOff);
        r.onReceive(ctx, new Intent(Intent.ACTION_USER_PRESENT));
        assertFalse(watcher.screenOff);
        r.onReceive(ctx, new Intent(Intent.ACTION_SCREEN_OFF));
        // With the keyguard in restricted-input mode, the screen-on that follows must leave
        // screenOff true, and the battery-low and null intents after it must not change it either.
        shadowOf((KeyguardManager) ctx.getSystemService(Context.KEYGUARD_SERVICE)).setinRestrictedInputMode(true);
        r.onReceive(ctx, new Intent(Intent.ACTION_SCREEN_ON));
        r.onReceive(ctx, new Intent(Intent.ACTION_BATTERY_LOW));
        r.onReceive(ctx, null);
        assertTrue(watcher.screenOff);
        shadowOf((KeyguardManager) ctx.getSystemService(Context.KEYGUARD_SERVICE)).setinRestrictedInputMode(false);
        // Once restricted-input mode is off, screen-on clears the flag, the same way user present
        // does.
        r.onReceive(ctx, new Intent(Intent.ACTION_SCREEN_ON));
        assertFalse(watcher.screenOff);
    }
}
