package task;

import java.util.concurrent.CancellationException;

/**
* a runnable for running a continuation passing the result or error of the preceding task to it
* completing a specified task completion source with the result of the continuation
*/
public final class TaskContinuationRunnable implements Runnable {
    public final CompletionSource completion;
    public final Continuation continuation;
    public final Task task;

    /**
     * create a new runnable
     * @param completion the completion source to return result
     * @param continuation the continuation to use the result of the preceding task
     * @param task the task that is the basis for this continuation
     */
    public TaskContinuationRunnable(CompletionSource completion, Continuation continuation,
            Task task) {
        this.completion = completion;
        this.continuation = continuation;
        this.task = task;
    }

    /** cancellation token for task cancellation requests */
    public CancellationToken cancellationToken;

    @Override
    public void run() {
        try {
            Task nextTask = (Task) continuation.then(task);
            if (nextTask == null) {
                completion.setResult(null);
            } else {
                nextTask.continueWith(new Continuation() {
                    @Override
                    public Object then(Task task) {
                        if (cancellationToken != null && cancellationToken.cancellationRequested) {
                            completion.setCancelled();
                        } else if (task.isCancelled()) {
                            completion.setCancelled();
                        } else if (task.isFaulted()) {
                            completion.setError(task.getError());
                        } else  {
                            completion.setResult(task.getResult());
                        }
                        return null;
                    }
                }, Task.DEFAULT_EXECUTOR, null);
            }
        } catch (CancellationException e) {
            completion.setCancelled();
        } catch (Exception e) {
            completion.setError(e);
        }
    }
}
