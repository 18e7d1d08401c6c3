package app.scheduler;

/**
 * Task mode 1 marks a task that may block; the queues count those apart.
 */
public interface TaskContext {
    int getTaskMode();
}
