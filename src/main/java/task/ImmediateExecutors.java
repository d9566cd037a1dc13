package task;

import java.util.concurrent.Executor;

/**
 * Holds an executor that runs each runnable at once on the calling thread.
 */
public final class ImmediateExecutors {
    public static final ImmediateExecutors INSTANCE = new ImmediateExecutors();

    /** runs each runnable at once on the calling thread */
    public final Executor executor = new Executor() {
        @Override
        public void execute(Runnable command) {
            command.run();
        }
    };

    private ImmediateExecutors() {}
}
