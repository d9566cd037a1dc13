package task;

/**
 * adapts a continuation returning a plain result to one returning a task
 * that is completed with that result
 */
public final class WrappedContinuation<TTaskResult, TContinuationResult>
        implements Continuation<TTaskResult, Task<TContinuationResult>> {
    /** the task that is the basis for this continuation */
    public final Task<TTaskResult> task;
    /** the wrapped continuation */
    public final Continuation<TTaskResult, TContinuationResult> continuation;

    /**
     * @param task the task that is the basis for this continuation
     * @param continuation the continuation to wrap
     */
    public WrappedContinuation(Task<TTaskResult> task,
            Continuation<TTaskResult, TContinuationResult> continuation) {
        this.task = task;
        this.continuation = continuation;
    }

    /**
     * Runs the wrapped continuation; exceptions it throws (including
     * cancellation) propagate to the caller.
     */
    @Override
    public Task<TContinuationResult> then(Task<TTaskResult> task) throws Exception {
        CompletionSource<TContinuationResult> completion = new CompletionSource<TContinuationResult>();
        completion.setResult(continuation.then(task));
        return completion.task;
    }
}
