/*
 * Per-worker task queue for a work-stealing scheduler. It combines a 128-slot ring buffer, indexed
 * by producer and consumer counters that only grow, with a single lastScheduledTask slot holding
 * the newest non-fair task. The owner adds with add and takes with poll, which prefers that slot.
 * Other queues call tryStealFrom or tryStealBlockingFrom to move one of a victim's tasks into
 * their own queue; these return -1 on success, -2 when nothing is available, or a wait in
 * nanoseconds. A full buffer hands the task back to the caller.
 */
package app.scheduler;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;


public final class WorkStealingQueue {
    public static final AtomicReferenceFieldUpdater lastScheduledTaskUpdater = AtomicReferenceFieldUpdater.newUpdater(WorkStealingQueue.class, Object.class, "lastScheduledTask");
    public static final AtomicIntegerFieldUpdater producerIndexUpdater = AtomicIntegerFieldUpdater.newUpdater(WorkStealingQueue.class, "producerIndex");
    public static final AtomicIntegerFieldUpdater consumerIndexUpdater = AtomicIntegerFieldUpdater.newUpdater(WorkStealingQueue.class, "consumerIndex");
    public static final AtomicIntegerFieldUpdater blockingTasksInBufferUpdater = AtomicIntegerFieldUpdater.newUpdater(WorkStealingQueue.class, "blockingTasksInBuffer");
    @NotNull
    private volatile int blockingTasksInBuffer = 0;
    @NotNull
    private volatile int consumerIndex = 0;
    @NotNull
    private volatile int producerIndex = 0;
    /**
     * Holds at most one task outside the ring. A non-fair add swaps the new task in and pushes the
     * previous occupant into the buffer.
     */
    @NotNull
    private volatile Object lastScheduledTask = null;
    @NotNull
    public final AtomicReferenceArray<Task> buffer = new AtomicReferenceArray<>(128);

    // Calls add, using false for fair when bit 2 of mask is set.
    public static Task addDefault(WorkStealingQueue workStealingQueue, Task task, boolean fair, int mask, Object unused) {
        return workStealingQueue.add(task, (mask & 2) != 0 ? false : fair);
    }

    public final void decrementIfBlocking(Task task) {
        if (task != null && task.taskContext.getTaskMode() == 1) {
            blockingTasksInBufferUpdater.decrementAndGet(this);
        }
    }

    public final int getBufferSize() {
        // The counters wrap on int overflow, but the int subtraction still gives the count; for
        // example, producer 130 and consumer 5 give 125 buffered tasks.
        return this.producerIndex - this.consumerIndex;
    }

    // Returns -1 when a task was stolen, -2 when there is nothing to steal,
    // otherwise the nanoseconds to wait before the last scheduled task may be stolen.
    public final long tryStealLastScheduled(WorkStealingQueue victim, boolean blockingOnly) {
        Task task;
        do {
            task = (Task) victim.lastScheduledTask;
            if (task == null) {
                return -2L;
            }
            if (blockingOnly) {
                int taskMode = task.taskContext.getTaskMode();
                if (!(taskMode == 1)) {
                    return -2L;
                }
            }
            // This is the candidate's age since submission. A task younger than the resolution
            // stays with its owner, and the remaining time is returned; for example, an age of 30
            // with a resolution of 100 returns 70.
            long nanoTime = SchedulerTimeSource.source.nanoTime() - task.submissionTime;
            long resolution = SchedulerTimeSource.WORK_STEALING_TIME_RESOLUTION;
            if (nanoTime < resolution) {
                return resolution - nanoTime;
            }
        } while (!lastScheduledTaskUpdater.compareAndSet(victim, task, null));
        addDefault(this, task, false, 2, null);
        return -1L;
    }

    @Nullable
    public final Task add(@NotNull Task task, boolean fair) {
        if (fair) {
            return addLast(task);
        }
        // In a non-fair add, the new task takes the slot and any displaced task goes to the end of
        // the buffer. The return value is a task the buffer could not hold.
        Task previous = (Task) lastScheduledTaskUpdater.getAndSet(this, task);
        if (previous == null) {
            return null;
        }
        return addLast(previous);
    }

    public final void offloadAllWorkTo(@NotNull GlobalQueue globalQueue) {
        Task task = (Task) lastScheduledTaskUpdater.getAndSet(this, null);
        if (task != null) {
            globalQueue.addLast(task);
        }
        do {
        } while (pollTo(globalQueue));
    }

    public final Task pollBuffer() {
        while (true) {
            int consumer = this.consumerIndex;
            if (consumer - this.producerIndex != 0) {
                int index = consumer & 127;
                // The CAS on consumerIndex claims the index. tryStealBlockingFrom may already have
                // nulled this slot, so a null read moves on to the next index.
                if (consumerIndexUpdater.compareAndSet(this, consumer, consumer + 1)) {
                    Task task = this.buffer.getAndSet(index, null);
                    if (task == null) {
                        continue;
                    }
                    decrementIfBlocking(task);
                    return task;
                }
            } else {
                return null;
            }
        }
    }

    public final boolean pollTo(GlobalQueue queue) {
        Task task = pollBuffer();
        if (task == null) {
            return false;
        }
        queue.addLast(task);
        return true;
    }

    public final Task addLast(Task task) {
        if (task.taskContext.getTaskMode() == 1) {
            blockingTasksInBufferUpdater.incrementAndGet(this);
        }
        // At 127 buffered tasks the buffer counts as full, and the task is returned to the caller
        // without being stored.
        if (getBufferSize() == 127) {
            return task;
        }
        int index = this.producerIndex & 127;
        // Waits for a consumer that has advanced past this slot but has not yet cleared it.
        while (this.buffer.get(index) != null) {
            Thread.yield();
        }
        // The slot is written before producerIndex grows, so a consumer that sees the new index
        // also finds the task.
        this.buffer.lazySet(index, task);
        producerIndexUpdater.incrementAndGet(this);
        return null;
    }

    public final long tryStealFrom(@NotNull WorkStealingQueue victim) {
        Task task = victim.pollBuffer();
        if (task != null) {
            addDefault(this, task, false, 2, null);
            return -1L;
        }
        return tryStealLastScheduled(victim, false);
    }

    public final long tryStealBlockingFrom(@NotNull WorkStealingQueue victim) {
        // Scans from the snapshot of the victim's consumer counter up to its producer counter for
        // the first blocking task. It removes that task by a CAS on the slot without moving
        // consumerIndex, and pollBuffer later skips the emptied slot.
        int consumer = victim.consumerIndex;
        int producer = victim.producerIndex;
        AtomicReferenceArray<Task> atomicReferenceArray = victim.buffer;
        while (true) {
            if (!(consumer != producer)) {
                return tryStealLastScheduled(victim, true);
            }
            int index = consumer & 127;
            if (!(victim.blockingTasksInBuffer != 0)) {
                return tryStealLastScheduled(victim, true);
            }
            Task task = atomicReferenceArray.get(index);
            if (task != null && task.taskContext.getTaskMode() == 1
                    && atomicReferenceArray.compareAndSet(index, task, null)) {
                blockingTasksInBufferUpdater.decrementAndGet(victim);
                addDefault(this, task, false, 2, null);
                return -1L;
            }
            consumer++;
        }
    }

    @Nullable
    public final Task poll() {
        // The owner takes the last scheduled task first and only then the oldest buffered one.
        Task task = (Task) lastScheduledTaskUpdater.getAndSet(this, null);
        return task == null ? pollBuffer() : task;
    }

    public final int getSize() {
        return getBufferSize() + (this.lastScheduledTask != null ? 1 : 0);
    }
}
