package task;

/**
 * Holds a faulted task whose error has not been observed yet.
 */
public class ErrorNotifier {
    /** the task whose error would be reported; cleared once the error is observed */
    public Task<?> target;
}
