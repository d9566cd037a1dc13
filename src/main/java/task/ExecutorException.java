package task;

/**
 * Thrown when an executor fails to run a continuation.
 */
public class ExecutorException extends RuntimeException {

    /**
     * @param e the exception thrown by the executor
     */
    public ExecutorException(Exception e) {
        super("An exception was thrown by an Executor", e);
    }
}
