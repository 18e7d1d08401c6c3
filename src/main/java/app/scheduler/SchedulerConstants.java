package app.scheduler;

import kotlin.Metadata;

@Metadata(bv = {}, d1 = "\0\u0002\n\0\u00a8\u0006\0", d2 = "kotlinx-coroutines-core", k = 2, mv = {1, 6, 0})
public final class SchedulerConstants {
    public static final int BUFFER_MASK = 127;
    public static final int BUFFER_SIZE = 128;
    public static final long NO_TASK = -2L;
    public static final int SPIN_LIMIT = 7;
    public static final long TASK_TAKEN = -1L;
}
