package task;

import java.util.concurrent.CancellationException;

/**
 * a runnable for running a continuation passing the preceding task to it
 * completing a specified task completion source with the result of the continuation
 */
public final class ContinuationRunnable<TTaskResult, TContinuationResult> implements Runnable {
    public final CompletionSource<TContinuationResult> completion;
    public final Continuation<TTaskResult, TContinuationResult> continuation;
    public final Task<TTaskResult> task;

    /**
     * create a new runnable
     * @param completion the completion source to return result
     * @param continuation the continuation to use the result of the preceding task
     * @param task the task that is the basis for this continuation
     */
    public ContinuationRunnable(CompletionSource<TContinuationResult> completion,
            Continuation<TTaskResult, TContinuationResult> continuation, Task<TTaskResult> task) {
        this.completion = completion;
        this.continuation = continuation;
        this.task = task;
    }

    @Override
    public void run() {
        TContinuationResult result;
        try {
            result = continuation.then(task);
        } catch (CancellationException e) {
            completion.setCancelled();
            return;
        } catch (Exception e) {
            completion.setError(e);
            return;
        }
        completion.setResult(result);
    }
}
