package app.scheduler;

/**
 * Clock of the work-stealing queues. A task younger than WORK_STEALING_TIME_RESOLUTION nanoseconds
 * is not stolen yet.
 */
public class SchedulerTimeSource {
    public static final long WORK_STEALING_TIME_RESOLUTION = 100000L;
    public static SchedulerTimeSource source = new SchedulerTimeSource();

    public long nanoTime() {
        return System.nanoTime();
    }
}
