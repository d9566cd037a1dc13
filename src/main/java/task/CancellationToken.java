package task;

/**
 * Token passed along with a continuation to request its cancellation.
 */
public class CancellationToken {
    /** set once cancellation is requested */
    public volatile boolean cancellationRequested;
}
