package app.scheduler;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import app.nullness.NotNull;
import app.nullness.Nullable2;

import kotlin.Metadata;

@Metadata(bv = {}, d1 = "\u00006\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\u000b\n\u0002\b\u0004\n\u0002\u0010\t\n\u0002\b\u0003\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\r\n\u0002\u0010\b\n\u0002\b\b\b\0\u0018\u00002\u00020\u0001B\u0007\u00a2\u0006\u0004\b%\u0010&J\u000f\u0010\u0003\u001a\u0004\u0018\u00010\u0002\u00a2\u0006\u0004\b\u0003\u0010\u0004J!\u0010\b\u001a\u0004\u0018\u00010\u00022\u0006\u0010\u0005\u001a\u00020\u00022\b\b\u0002\u0010\u0007\u001a\u00020\u0006\u00a2\u0006\u0004\b\b\u0010\tJ\u0015\u0010\f\u001a\u00020\u000b2\u0006\u0010\n\u001a\u00020\0\u00a2\u0006\u0004\b\f\u0010\rJ\u0015\u0010\u000e\u001a\u00020\u000b2\u0006\u0010\n\u001a\u00020\0\u00a2\u0006\u0004\b\u000e\u0010\rJ\u0015\u0010\u0012\u001a\u00020\u00112\u0006\u0010\u0010\u001a\u00020\u000f\u00a2\u0006\u0004\b\u0012\u0010\u0013J\u0019\u0010\u0014\u001a\u0004\u0018\u00010\u00022\u0006\u0010\u0005\u001a\u00020\u0002H\u0002\u00a2\u0006\u0004\b\u0014\u0010\u0015J\u001f\u0010\u0017\u001a\u00020\u000b2\u0006\u0010\n\u001a\u00020\u00002\u0006\u0010\u0016\u001a\u00020\u0006H\u0002\u00a2\u0006\u0004\b\u0017\u0010\u0018J\u0017\u0010\u001a\u001a\u00020\u00062\u0006\u0010\u0019\u001a\u00020\u000fH\u0002\u00a2\u0006\u0004\b\u001a\u0010\u001bJ\u0011\u0010\u001c\u001a\u0004\u0018\u00010\u0002H\u0002\u00a2\u0006\u0004\b\u001c\u0010\u0004J\u0015\u0010\u001d\u001a\u00020\u0011*\u0004\u0018\u00010\u0002H\u0002\u00a2\u0006\u0004\b\u001d\u0010\u001eR\u0014\u0010\"\u001a\u00020\u001f8@X\u0080\u0004\u00a2\u0006\u0006\u001a\u0004\b \u0010!R\u0014\u0010$\u001a\u00020\u001f8@X\u0080\u0004\u00a2\u0006\u0006\u001a\u0004\b#\u0010!\u00a8\u0006'", d2 = {"Lo00Oo0Oo/o0000;",
        "", "Lo00Oo0Oo/o000000O;", "OooO0oo", "()Lo00Oo0Oo/o000000O;", "task", "", "fair", "OooO00o",
        "(Lo00Oo0Oo/o000000O;Z)Lo00Oo0Oo/o000000O;", "victim", "", "OooOO0o", "(Lo00Oo0Oo/o0000;)J", "OooOO0O",
        "Lo00Oo0Oo/o0OO00O;", "globalQueue", "Lkotlin/oo0o0O0;", "OooO0oO", "(Lo00Oo0Oo/o0OO00O;)V", "OooO0OO",
        "(Lo00Oo0Oo/o000000O;)Lo00Oo0Oo/o000000O;", "blockingOnly", "OooOOO0", "(Lo00Oo0Oo/o0000;Z)J", "queue",
        "OooOO0", "(Lo00Oo0Oo/o0OO00O;)Z", "OooO", "OooO0Oo", "(Lo00Oo0Oo/o000000O;)V", "", "OooO0o0", "()I",
        "bufferSize", "OooO0o", "size", "<init>", "()V", "kotlinx-coroutines-core"}, k = 1, mv = {1, 6, 0})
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
            long nanoTime = SchedulerTimeSource.source.nanoTime() - task.submissionTime;
            long resolution = SchedulerTimeSource.WORK_STEALING_TIME_RESOLUTION;
            if (nanoTime < resolution) {
                return resolution - nanoTime;
            }
        } while (!lastScheduledTaskUpdater.compareAndSet(victim, task, null));
        addDefault(this, task, false, 2, null);
        return -1L;
    }

    @Nullable2
    public final Task add(@NotNull Task task, boolean fair) {
        if (fair) {
            return addLast(task);
        }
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
        if (getBufferSize() == 127) {
            return task;
        }
        int index = this.producerIndex & 127;
        while (this.buffer.get(index) != null) {
            Thread.yield();
        }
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

    @Nullable2
    public final Task poll() {
        Task task = (Task) lastScheduledTaskUpdater.getAndSet(this, null);
        return task == null ? pollBuffer() : task;
    }

    public final int getSize() {
        return getBufferSize() + (this.lastScheduledTask != null ? 1 : 0);
    }
}
