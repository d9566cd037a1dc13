package task;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Holds the executors used by tasks.
 */
public final class TaskExecutors {
    public static final TaskExecutors INSTANCE = new TaskExecutors();

    /** executor for background work; its threads are daemon threads */
    public final ExecutorService backgroundExecutor = Executors.newCachedThreadPool(
        new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, "task-background");
                thread.setDaemon(true);
                return thread;
            }
        });

    /** executor for continuations added without an explicit executor: runs them at once */
    public final Executor defaultExecutor = ImmediateExecutors.INSTANCE.executor;

    private TaskExecutors() {}
}
