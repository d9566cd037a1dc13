/*
 * Robolectric test that drives two activities through their lifecycles and counts which pause and
 * destroy calls reach an ActivityWatcher built for one of them.
 */
package ads.core;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class ActivityWatcherTest {
    // Pause / destroy of its own activity only reach the watcher; after destroy it unregisters.
    @Test
    public void watchesOwnActivityOnly() {
        ActivityController<Activity> own = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<Activity> other = Robolectric.buildActivity(Activity.class).setup();
        // One-element arrays let the anonymous subclass below change the counts, since it may only
        // capture effectively final locals.
        int[] paused = {0}, destroyed = {0};
        new ActivityWatcher(own.get()) {
            @Override
            public void onPaused() { paused[0]++; }
            @Override
            public void onDestroyed() { destroyed[0]++; }
        };
        // A different activity's pause, stop and destroy must leave both counts at zero.
        other.pause().stop().destroy();
        assertEquals(0, paused[0] + destroyed[0]);
        own.pause();
        assertEquals(1, paused[0]);
        own.stop().destroy();
        assertEquals(1, destroyed[0]);
        Application app = own.get().getApplication();
        // A repeated destroyed callback for the same activity is dispatched straight through the
        // Application; the count staying at 1 shows it no longer reaches the watcher.
        ReflectionHelpers.callInstanceMethod(app, "dispatchActivityDestroyed", ClassParameter.from(Activity.class, own.get()));
        assertEquals(1, destroyed[0]);
    }
}
