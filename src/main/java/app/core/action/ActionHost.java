package app.core.action;

/**
 * Holds the owner whose action an {@link ActionRunner} runs.
 */
public final class ActionHost {
    /** provides the action to run */
    public interface Owner {
        Runnable getAction();
    }

    public final Owner outer;

    public ActionHost(Owner outer) {
        this.outer = outer;
    }
}
