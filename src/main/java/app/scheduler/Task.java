package app.scheduler;

/**
 * A unit of work for the work-stealing queues: when it was submitted, and in which context it runs.
 */
public abstract class Task implements Runnable {
    public long submissionTime;
    public TaskContext taskContext;
}
