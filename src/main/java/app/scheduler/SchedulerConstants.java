/*
 * Shared constants for the work-stealing buffer: its size and index mask, a spin limit, and the
 * steal result codes -1 and -2.
 */
package app.scheduler;


public final class SchedulerConstants {
    public static final int BUFFER_MASK = 127;
    public static final int BUFFER_SIZE = 128;
    public static final long NO_TASK = -2L;
    public static final int SPIN_LIMIT = 7;
    public static final long TASK_TAKEN = -1L;
}
