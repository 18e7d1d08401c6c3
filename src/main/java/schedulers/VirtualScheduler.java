/*
 * Implements a Scheduler whose clock moves only when advanceTimeBy, advanceTimeTo or
 * triggerActions is called, and tasks run on the thread making that call. Workers put
 * TimedRunnables into one priority queue shared by all workers, ordered by due time in nanoseconds
 * and then by a sequence number. triggerActions drains every entry due at or before the target,
 * setting time to each task's due time before running it, and finally sets time to the target.
 * Disposing a task's handle removes it from the queue; disposing a worker leaves its entries
 * queued but skips them when they come due.
 */
package schedulers;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.internal.disposables.EmptyDisposable;

import java.util.Queue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;

import io.reactivex.Scheduler;

public final class VirtualScheduler extends Scheduler {
    /**
     * Next tie-break number; each schedule call takes the current value and increments it, so
     * tasks with equal due time run in scheduling order.
     */
    public long sequence;

    public final class VirtualWorker extends Scheduler.Worker {
        public volatile boolean disposed;

        public final class RemoveTask implements Runnable {
            public final TimedRunnable timedAction;

            public RemoveTask(TimedRunnable remove) {
                this.timedAction = remove;
            }

            @Override
            public void run() {
                // Removes this exact entry from the shared queue; if it already ran or was
                // removed, nothing changes.
                queue.remove(this.timedAction);
            }
        }

        @Override
        public void dispose() {
            this.disposed = true;
        }

        @Override
        public boolean isDisposed() {
            return this.disposed;
        }

        @Override
        public long now(@io.reactivex.annotations.NonNull TimeUnit unit) {
            return VirtualScheduler.this.now(unit);
        }

        @Override
        @io.reactivex.annotations.NonNull
        public Disposable schedule(@io.reactivex.annotations.NonNull Runnable run) {
            // A disposed worker accepts nothing and returns an already-disposed handle.
            if (this.disposed) {
                return EmptyDisposable.INSTANCE;
            }
            // Due time 0 marks immediate work, which sorts ahead of every delayed task and counts
            // as due at the current virtual time when drained.
            TimedRunnable timedAction = new TimedRunnable(this, 0, run, VirtualScheduler.this.sequence++);
            VirtualScheduler.this.queue.add(timedAction);
            return Disposables.fromRunnable(new RemoveTask(timedAction));
        }

        @Override
        @io.reactivex.annotations.NonNull
        public Disposable schedule(@io.reactivex.annotations.NonNull Runnable run, long delayTime, @io.reactivex.annotations.NonNull TimeUnit unit) {
            if (this.disposed) {
                return EmptyDisposable.INSTANCE;
            }
            // Due time is absolute: at time 1_000 ns a 2 MICROSECONDS delay gives 3_000.
            TimedRunnable timedAction = new TimedRunnable(this, VirtualScheduler.this.time + unit.toNanos(delayTime), run, VirtualScheduler.this.sequence++);
            VirtualScheduler.this.queue.add(timedAction);
            return Disposables.fromRunnable(new RemoveTask(timedAction));
        }
    }

    public static final class TimedRunnable implements Comparable<TimedRunnable> {
        public final long count;
        public final Runnable run;
        public final long time;
        public final VirtualWorker worker;

        public TimedRunnable(VirtualWorker worker, long time, Runnable run, long count) {
            this.time = time;
            this.run = run;
            this.worker = worker;
            this.count = count;
        }

        @Override
        public int compareTo(TimedRunnable o) {
            // Equal due times fall back to count, so tasks run in the order they were scheduled.
            if (this.time == o.time) {
                return io.reactivex.internal.functions.ObjectHelper.compare(this.count, o.count);
            }
            return io.reactivex.internal.functions.ObjectHelper.compare(this.time, o.time);
        }

        @Override
        public String toString() {
            return String.format("TimedRunnable(time = %d, run = %s)", new Object[]{Long.valueOf(this.time), this.run.toString()});
        }
    }

    public final Queue<TimedRunnable> queue = new PriorityBlockingQueue<>(11);
    /**
     * Virtual time in nanoseconds; volatile so now() called from another thread sees the latest
     * value.
     */
    public volatile long time;

    public VirtualScheduler() {
    }

    public VirtualScheduler(long initialTime, TimeUnit unit) {
        this.time = unit.toNanos(initialTime);
    }

    public void advanceTimeBy(long delayTime, TimeUnit unit) {
        advanceTimeTo(this.time + unit.toNanos(delayTime), TimeUnit.NANOSECONDS);
    }

    public void advanceTimeTo(long targetTime, TimeUnit unit) {
        triggerActions(unit.toNanos(targetTime));
    }

    @Override
    @io.reactivex.annotations.NonNull
    public Scheduler.Worker createWorker() {
        return new VirtualWorker();
    }

    @Override
    public long now(@io.reactivex.annotations.NonNull TimeUnit unit) {
        return unit.convert(this.time, TimeUnit.NANOSECONDS);
    }

    public final void triggerActions(long targetTimeInNanoseconds) {
        while (true) {
            // Peeks so that a head task due after the target stays queued.
            TimedRunnable current = this.queue.peek();
            if (current != null) {
                long current_time = current.time;
                if (current_time <= targetTimeInNanoseconds) {
                    // a task without delay runs at the current virtual time
                    if (current_time == 0) {
                        current_time = this.time;
                    }
                    this.time = current_time;
                    // Removed before running, so work it schedules due by the target runs in this
                    // same loop.
                    this.queue.remove(current);
                    if (!current.worker.disposed) {
                        current.run.run();
                    }
                } else {
                    break;
                }
            } else {
                break;
            }
        }
        // The clock ends at the target even if no task was due.
        this.time = targetTimeInNanoseconds;
    }

    public void triggerActions() {
        triggerActions(this.time);
    }
}
