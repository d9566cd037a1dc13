package task;

/**
 * Token passed along with a continuation to request its cancellation.
 */
public class CancellationToken {
}
