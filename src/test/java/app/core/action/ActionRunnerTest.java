/*
 * Builds an ActionRunner around an ActionHost whose lambda yields a counting action, then checks
 * that one invoke runs that action once and returns Unit.
 */
package app.core.action;

import static org.junit.Assert.*;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;
import org.junit.Test;

public class ActionRunnerTest {
    // ActionRunner runs the action its host's owner gives.
    @Test
    public void runsHostAction() {
        AtomicInteger runs = new AtomicInteger();
        ActionRunner runner = new ActionRunner(new ActionHost(() -> runs::incrementAndGet));
        assertSame(Unit.INSTANCE, runner.invoke());
        assertEquals(1, runs.get());
    }
}
