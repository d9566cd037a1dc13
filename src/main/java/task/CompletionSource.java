package task;

/**
 * Controls a pending task: the producer of a result completes {@link #task}
 * with a result, an error or a cancellation.
 */
public class CompletionSource<TResult> {
    /** the task controlled by this completion source */
    public final Task<TResult> task;

    /**
     * Creates a completion source with a new pending task.
     */
    public CompletionSource() {
        task = new Task<TResult>();
    }

    /**
     * Completes the task with the specified result.
     * @throws IllegalStateException if the task has already been completed
     */
    public void setResult(TResult result) {
        if (!task.trySetResult(result)) {
            throw new IllegalStateException("Cannot set the result of a completed task.");
        }
    }

    /**
     * Completes the task with the specified error.
     * @throws IllegalStateException if the task has already been completed
     */
    public void setError(Exception error) {
        if (!task.trySetError(error)) {
            throw new IllegalStateException("Cannot set the error of a completed task.");
        }
    }

    /**
     * Completes the task as cancelled.
     * @throws IllegalStateException if the task has already been completed
     */
    public void setCancelled() {
        if (!task.trySetCancelled()) {
            throw new IllegalStateException("Cannot cancel a completed task.");
        }
    }
}
