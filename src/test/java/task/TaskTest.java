/*
 * Plain JUnit tests for Task, CompletionSource and TaskContinuationRunnable in the same package.
 * Continuations get the recording executor, which only queues each runnable. runQueued then runs
 * them in order, so a test can look at a task before and after its continuation runs. The tests
 * fix single completion and how a continuation's return value, thrown exception or
 * CancellationException reach the derived task. They also fix how continueWithTask follows the
 * inner task, and that an executor that throws faults the derived task with ExecutorException.
 */
package task;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

import org.junit.Test;

public class TaskTest {
    /**
     * Queue behind the recording executor. It is new for each test, since JUnit makes a new
     * instance per test.
     */
    private final List<Runnable> queued = new ArrayList<>();
    private final Executor recording = queued::add;

    /**
     * Runs queued work first in, first out until the queue is empty, including work queued while
     * it runs.
     */
    private void runQueued() {
        while (!queued.isEmpty()) queued.remove(0).run();
    }

    // A task completes once only, with a result, an error or a cancellation; forResult / cancelledTask.
    @Test
    public void completesOnce() {
        CompletionSource<String> r = new CompletionSource<>();
        r.setResult("a");
        // Once the result is set, the try methods return false and leave it unchanged.
        // setCancelled on the CompletionSource throws IllegalStateException instead.
        assertFalse(r.task.trySetResult("b"));
        assertFalse(r.task.trySetError(new Exception()));
        assertTrue(r.task.isCompleted());
        assertEquals("a", r.task.getResult());
        assertFalse(r.task.isFaulted() || r.task.isCancelled());
        try {
            r.setCancelled();
            fail();
        } catch (IllegalStateException expected) {
        }
        Exception boom = new Exception();
        Task<String> e = new Task<>();
        assertTrue(e.trySetError(boom));
        assertTrue(e.isCompleted() && e.isFaulted() && !e.isCancelled());
        assertSame(boom, e.getError());
        Task<String> c = new Task<>();
        assertTrue(c.trySetCancelled());
        assertTrue(c.isCompleted() && c.isCancelled() && !c.isFaulted());
        // forResult gives a completed task, for false and for null as well.
        assertEquals(Integer.valueOf(7), Task.forResult(7).getResult());
        assertEquals(Boolean.FALSE, Task.forResult(false).getResult());
        assertTrue(Task.forResult(null).isCompleted());
        assertTrue(Task.cancelledTask().isCancelled());
    }

    // continueWith runs on the given executor and completes with the continuation's result, error or cancellation.
    @Test
    public void continueWithOnExecutor() {
        Task<Integer> t = Task.forResult(2);
        // All three continuations on the same completed task wait in the queue until runQueued. A
        // thrown exception becomes the error, the same object. A thrown CancellationException
        // becomes a cancellation, not an error.
        Task<Integer> ok = t.continueWith(task -> task.getResult() * 10, recording, null);
        Exception boom = new Exception("x");
        Task<Integer> err = t.continueWith(task -> { throw boom; }, recording, null);
        Task<Integer> can = t.continueWith(task -> { throw new CancellationException(); }, recording, null);
        assertFalse(ok.isCompleted());
        runQueued();
        assertEquals(Integer.valueOf(20), ok.getResult());
        assertSame(boom, err.getError());
        assertTrue(can.isCancelled());
    }

    // A continuation added before completion runs when the task completes.
    @Test
    public void pendingContinuationRunsOnCompletion() {
        CompletionSource<String> src = new CompletionSource<>();
        // Continuations added to a pending task queue nothing; completing the task hands both to
        // the executor.
        Task<String> next = src.task.continueWith(task -> task.getResult() + "!", recording, null);
        Task<String> next2 = src.task.continueWithTask(task -> Task.forResult(task.getResult() + "?"), recording, null);
        assertTrue(queued.isEmpty());
        src.setResult("hi");
        runQueued();
        assertEquals("hi!", next.getResult());
        assertEquals("hi?", next2.getResult());
    }

    // An executor that throws faults the returned task with an ExecutorException.
    @Test
    public void executorFailure() {
        // execute throws RejectedExecutionException. Both kinds of continuation report it on the
        // returned task as an ExecutorException instead of throwing to the caller.
        Executor broken = r -> { throw new RejectedExecutionException(); };
        Task<Object> a = Task.forResult(1).continueWith(task -> 1, broken, null);
        Task<Object> b = Task.forResult(1).continueWithTask(task -> null, broken, null);
        assertTrue(a.getError() instanceof ExecutorException);
        assertTrue(b.getError() instanceof ExecutorException);
    }

    // continueWithTask completes only when the returned task does, with its result, error or cancellation.
    @Test
    public void continueWithTaskWaitsForInnerTask() {
        List<CompletionSource<String>> inner = new ArrayList<>();
        for (int i = 0; i < 3; i++) inner.add(new CompletionSource<>());
        Task<Integer> t = Task.forResult(0);
        List<Task<String>> outs = new ArrayList<>();
        // Each continuation returns its own pending inner task, so the outer tasks stay incomplete
        // after runQueued.
        for (CompletionSource<String> s : inner) outs.add(t.continueWithTask(task -> s.task, recording, null));
        Task<Object> none = t.continueWithTask(task -> null, recording, null);
        Task<Object> can = t.continueWithTask(task -> { throw new CancellationException(); }, recording, null);
        runQueued();
        assertFalse(outs.get(0).isCompleted());
        // An inner task of null completes the outer task with a null result.
        assertTrue(none.isCompleted() && none.getResult() == null);
        assertTrue(can.isCancelled());
        Exception boom = new Exception();
        // There is no runQueued after these calls, so each outer task completes as soon as its
        // inner task does, with no further executor step.
        inner.get(0).setResult("done");
        inner.get(1).setError(boom);
        inner.get(2).setCancelled();
        assertEquals("done", outs.get(0).getResult());
        assertSame(boom, outs.get(1).getError());
        assertTrue(outs.get(2).isCancelled());
        // with a cancellation token the returned task's result comes through until cancellation is requested
        TaskContinuationRunnable kept = new TaskContinuationRunnable(new CompletionSource<>(), task -> Task.forResult("t"), t);
        TaskContinuationRunnable cancelled = new TaskContinuationRunnable(new CompletionSource<>(), task -> Task.forResult("t"), t);
        kept.cancellationToken = new CancellationToken();
        cancelled.cancellationToken = new CancellationToken();
        cancelled.cancellationToken.cancellationRequested = true;
        kept.run();
        cancelled.run();
        assertEquals("t", kept.completion.task.getResult());
        assertTrue(cancelled.completion.task.isCancelled());
    }

    // The one-argument continueWithTask wraps a plain continuation and runs it at once.
    @Test
    public void wrappedContinueWithTask() {
        // This form takes no executor and completes at once, here with 3 + 1 = 4, with no queue to
        // drain.
        Task<Object> t = Task.forResult(3).continueWithTask(task -> task.getResult() + 1);
        assertEquals(4, t.getResult());
    }
}
