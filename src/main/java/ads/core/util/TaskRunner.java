package ads.core.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import kotlin.jvm.functions.Function0;

/**
 * Runs the ad layer's work in the background, on the main thread, or on the main thread after a
 * delay.
 */
public final class TaskRunner {
    /** One background thread: the ad layer's background work runs in order. */
    public static final ExecutorService background = Executors.newSingleThreadExecutor();

    /**
     * Runs work in the background; a failure stays in the discarded future, as with schedule.
     */
    public static void execute(final Function0<?> work) {
        background.submit(new Runnable() {
            @Override
            public void run() {
                work.invoke();
            }
        });
    }

    /**
     * Runs work on the main thread after delayMillis; cancelling the future before then drops it.
     */
    public static Future<Object> schedule(long delayMillis, final Function0<?> work) {
        FutureTask<Object> future = new FutureTask<Object>(new Runnable() {
            @Override
            public void run() {
                work.invoke();
            }
        }, null);
        new Handler(Looper.getMainLooper()).postDelayed(future, delayMillis);
        return future;
    }

    /**
     * Runs work at once when called on the main thread, else posts it there.
     */
    public static void runOnMainThread(final Function0<?> work) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            work.invoke();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    work.invoke();
                }
            });
        }
    }
}
