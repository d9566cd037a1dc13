/*
 * Attaches a PreDrawListener to a fresh View and checks that its callback runs on the first
 * pre-draw dispatch only.
 */
package app.view;

import static org.junit.Assert.*;

import android.view.View;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreDrawListenerTest {
    // The callback runs once, before the first draw, then the listener is gone.
    @Test
    public void runsOnceBeforeFirstDraw() {
        View view = new View(RuntimeEnvironment.getApplication());
        AtomicInteger calls = new AtomicInteger();
        new PreDrawListener(view, () -> { calls.incrementAndGet(); return Unit.INSTANCE; });
        assertEquals(0, calls.get());
        // The first dispatch returns false, so the listener does not cancel that draw. The second
        // dispatch leaves the count at 1, because the callback does not run again.
        assertFalse(view.getViewTreeObserver().dispatchOnPreDraw());
        view.getViewTreeObserver().dispatchOnPreDraw();
        assertEquals(1, calls.get());
    }
}
