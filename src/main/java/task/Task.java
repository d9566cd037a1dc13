package task;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * Represents the result of an asynchronous operation.
 */
public class Task<TResult> {

    /** Executor used for continuations that are added without an explicit executor. */
    public static final Executor DEFAULT_EXECUTOR;

    /** lock used for synchronization */
    public final Object lock = new Object();

    /** flag indicating if this task has been completed. use the lock before setting this */
    public boolean completed;
    /** flag indicating if this task has been cancelled. use the lock before setting this */
    public boolean cancelled;
    /** the result of the task. use lock before set this value */
    public TResult result;
    /** the error of the task if completed faulted. use lock before set this value */
    public Exception error;
    /** flag indicating if this faulted task error has been observed */
    public boolean errorObserved;
    /** cleared once the error of this task has been observed */
    public ErrorNotifier cancellationToken;
    /** list of continuation to run when the task has been completed */
    public List<Continuation<TResult, Void>> continuations 
        = new ArrayList<Continuation<TResult, Void>>();

    /**
     * Creates a new pending task
     */
    public Task() {}
    
    public Task(TResult result) {
        trySetResult(result);
    }

    public Task(boolean cancelled) {
        if (cancelled) {
            trySetCancelled();
        } else {
            trySetError(null);
        }
    }

    public static Task<?> NULL_TASK;

    public static Task<Boolean> TRUE_TASK;

    public static Task<Boolean> FALSE_TASK;

    public static Task<?> CANCELLED_TASK;

    static {
        TaskExecutors executors = TaskExecutors.INSTANCE;
        ExecutorService backgroundExecutor = executors.backgroundExecutor;
        DEFAULT_EXECUTOR = executors.defaultExecutor;
        Executor immediateExecutor = ImmediateExecutors.INSTANCE.executor;
        NULL_TASK = new Task<Object>(null);
        TRUE_TASK = new Task<Boolean>(Boolean.valueOf(true));
        FALSE_TASK = new Task<Boolean>(Boolean.valueOf(false));
        CANCELLED_TASK = new Task<Object>(true);
    }

    /**
     * Returns a task that is already completed with the specified result.
     */
    public static <TResult> Task<TResult> forResult(TResult value) {
        if (value == null) {
            @SuppressWarnings("unchecked")
            Task<TResult> typedNull = (Task<TResult>) NULL_TASK;
            return typedNull;
        } else   if (value instanceof Boolean) {
            @SuppressWarnings("unchecked")
            Task<TResult> typedValue = (Task<TResult>) ((Boolean)value ? TRUE_TASK : FALSE_TASK);
            return typedValue;
        }

        Task<TResult> task = new Task<TResult>();
        if (!task.trySetResult(value)) {
            throw new IllegalStateException("Cannot set the result of a completed task.");
        }
        return task;
    }

    public class TaskCompletionSource extends CompletionSource<TResult>{

    }

    public static <TResult> Task<TResult> cancelledTask() {
        @SuppressWarnings("unchecked")
        Task<TResult> typedCancelled = (Task<TResult>) CANCELLED_TASK;
        return typedCancelled;
    }

    /**
     * Returns whether this task has been cancelled.
     */
    public boolean isCancelled() {
        synchronized (lock) {
            return cancelled;
        }
    }

    /**
     * Returns whether this task has completed.
     */
    public boolean isCompleted() {
        synchronized (lock) {
            return completed;
        }
    }

    /**
     * Returns whether this task has faulted.
     */
    public boolean isFaulted() {
        synchronized (lock) {
            return getError() != null;
        }
    }

    /**
     * Gets the result of a successful task.
     * 
     * @return The result or <code>null</code> if the task hasn't been completed
     *         yet.
     */
    public TResult getResult() {
        synchronized (lock) {
            return result;
        }
    }
    

    /**
     * Gets the error for a failed task.
     * 
     * @return The error or <code>null</code> if the task hasn't been completed
     *         yet.
     */
    public Exception getError() {
        synchronized (lock) {
            if (error != null) {
                errorObserved = true;
                if (cancellationToken != null) {
                    cancellationToken.target = null;
                    cancellationToken = null;
                }
            }
            return error;
        }
    }

    /**
     * Makes this task cancelled.
     * 
     * @return true if the task has been cancelled as a result of this call
     */
    public boolean trySetCancelled() {
        synchronized (lock) {
            if (completed) {
                return false;
            }
            completed = true;
            cancelled = true;
            lock.notifyAll();
            notifyContinuations();
            return true;
        }
    }

    /**
     * Indicate that this task has completed. Notifies any
     * threads waiting for completion and sets the result if successful.
     *
     * Returns true if the task has been completed as a result of this call.
     */
    public boolean trySetResult(TResult resultValue) {
        synchronized (lock) {
            if (completed) {
                return false;
            }
            completed = true;
            result = resultValue;
            lock.notifyAll();
            notifyContinuations();
            return true;
        }
    }


    /**
     * Indicate that this task has completed. Notifies any
     * threads waiting for completion and sets the error if unsuccessful.
     * Returns true if the task has been completed as a result of this call.
     */
    public boolean trySetError(Exception errorValue) {
        synchronized (lock) {
            if (completed) {
                return false;
            }
            completed = true;
            error = errorValue;
            errorObserved = false;
            lock.notifyAll();
            notifyContinuations();
            boolean observed = errorObserved;
            return true;
        }
    }


    
    /**
     * Adds a continuation that will be scheduled using the executor, returning
     * a new task that completes after the continuation has finished running. This allows the
     * continuation to be scheduled on different thread.
     */
    public <TContinuationResult> Task<TContinuationResult> continueWith(
        final Continuation<TResult, TContinuationResult> continuation, final Executor executor,
        final CancellationToken ct) {
        boolean completed;
        final CompletionSource tcs = new CompletionSource();
        synchronized (lock) {
            completed = isCompleted();
            if (!completed) {
                continuations.add(new Continuation<TResult, Void>() {
                    @Override
                    public Void then(Task<TResult> task) {
                        scheduleTaskContinuation(tcs, continuation, task, executor);
                        return null;
                    }
                });
            }
        }
        if (completed) {
            scheduleTaskContinuation(tcs, continuation, this, executor);
        }
        return tcs.task;
    }
    
    public static <TContinuationResult, TResult> void scheduleTaskContinuation(
        final CompletionSource tcs, final Continuation<TResult, TContinuationResult> continuation, final Task<TResult> task,
        Executor executor) {
        try {
            executor.execute(new ContinuationRunnable(tcs, continuation, task));
        } catch (Exception e) {
            tcs.setError(new ExecutorException(e));
        }
    }

    /**
     * Adds a continuation that will be scheduled using the executor, returning
     * a new task that completes after the continuation has finished running. If
     * the continuation returns a Task, then this Task will not complete until
     * that Task completes.
     */
    public <TContinuationResult> Task<TContinuationResult> continueWithTask(
        final Continuation<TResult, Task<TContinuationResult>> continuation, final Executor executor,
        final CancellationToken ct) {
        boolean completed;
        final CompletionSource tcs = new CompletionSource();
        synchronized (lock) {
            completed = isCompleted();
            if (!completed) {
                continuations.add(new Continuation<TResult, Void>() {
                    @Override
                    public Void then(Task<TResult> task) {
                        scheduleContinuation(tcs, continuation, task, executor);
                        return null;
                    }
                });
            }
        }
        if (completed) {
            scheduleContinuation(tcs, continuation, this, executor);
        }
        return tcs.task;
    }
    
    public static <TContinuationResult, TResult> void scheduleContinuation(
        final CompletionSource tcs, final Continuation<TResult, Task<TContinuationResult>> continuation,
        final Task<TResult> task, Executor executor) {
        try {
            executor.execute(new TaskContinuationRunnable(tcs, continuation, task));
        } catch (Exception e) {
            tcs.setError(new ExecutorException(e));
        }
    }
    
    /**
     * Adds a synchronous continuation to this task, returning a new task that
     * completes after the continuation has finished running.
     */
    public <TContinuationResult> Task<TContinuationResult> continueWith(
        Continuation<TResult, TContinuationResult> continuation) {
        return this.continueWith(continuation, DEFAULT_EXECUTOR, null);
    }
    
    /**
     * Adds an Async continuation to this task, returning a new task that completes
     * after the task returned by the continuation has completed.
     */
    public <TContinuationResult> Task<TContinuationResult> continueWithTask(
        Continuation<TResult, TContinuationResult> continuation) {
        return this.continueWithTask(new WrappedContinuation(this, continuation), DEFAULT_EXECUTOR, null);
    }
    
    public final void notifyContinuations() {
        synchronized (lock) {
            for (Continuation<TResult, Void> continuation : continuations) {
                try {
                    continuation.then(this);
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
            continuations = null;
        }
    }
}
