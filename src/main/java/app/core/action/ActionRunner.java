/*
 * Kotlin no-argument function that runs the action taken from the host's outer object and returns
 * Unit.
 */
package app.core.action;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActionRunner extends Lambda<Unit> implements Function0<Unit> {
    public final ActionHost host;

    @Override
    public Unit invoke() {
        host.outer.getAction().run();
        return Unit.INSTANCE;
    }

    public ActionRunner(ActionHost actionhost) {
        // Arity 0 matches Function0.
        super(0);
        host = actionhost;
    }
}
