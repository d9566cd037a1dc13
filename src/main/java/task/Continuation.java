package task;

/**
 * A function to be called after a task completes.
 */
public interface Continuation<TTaskResult, TContinuationResult> {
    /**
     * Called with the completed task; its return value becomes the result of
     * the continuation task.
     */
    TContinuationResult then(Task<TTaskResult> task) throws Exception;
}
