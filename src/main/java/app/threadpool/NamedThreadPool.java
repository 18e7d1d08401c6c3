/*
 * Extends ThreadPoolExecutor with a pool type string that drives its behavior. execute wraps every
 * task in a DelegateRunnable so priority queues can order it, submits it through executeSafely,
 * and may then raise the core thread count when the queue backs up; afterExecute lowers the count
 * again once the queue drains. Both resizing steps run only while ThreadPools.isEnabled is true,
 * and only for the log, aidl and io types. The Builder fills in defaults for unset settings, and
 * shutdown calls are ignored for the io and aidl types.
 */
package app.threadpool;

import android.os.Looper;
import android.text.TextUtils;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.log.Logger;

public class NamedThreadPool extends ThreadPoolExecutor {
    public String poolType;
    public NamedThreadPool(String poolType, int corePoolSize, int maxPoolSize, long keepAliveTime, TimeUnit timeUnit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory, RejectedExecutionHandler rejectedHandler) {
        super(corePoolSize, maxPoolSize, keepAliveTime, timeUnit, workQueue, threadFactory, rejectedHandler);
        this.poolType = poolType;
    }

    /**
     * Collects settings with defaults: type io, one core thread, an effectively unbounded maximum,
     * a 30-second keep-alive and normal thread priority.
     */
    public static class Builder {
        public String poolType = "io";
        public int threadPriority;
        public int corePoolSize = 1;

        public long keepAliveTime = 30L;

        public TimeUnit timeUnit = TimeUnit.SECONDS;

        public int maxPoolSize = Integer.MAX_VALUE;

        public BlockingQueue<Runnable> workQueue = null;

        public ThreadFactory threadFactory = null;

        public RejectedExecutionHandler rejectedHandler;

        public Builder() {
            this.rejectedHandler = null;
            this.threadPriority = Thread.NORM_PRIORITY;
        }

        public Builder setThreadPriority(int priority) {
            this.threadPriority = priority;
            return this;
        }

        public Builder setCorePoolSize2(int size) {
            this.corePoolSize = size;
            return this;
        }

        public Builder setKeepAliveTime(long time) {
            this.keepAliveTime = time;
            return this;
        }

        public Builder setPoolType(String type) {
            this.poolType = type;
            return this;
        }

        public Builder setWorkQueue(BlockingQueue<Runnable> queue) {
            this.workQueue = queue;
            return this;
        }

        public Builder setTimeUnit(TimeUnit unit) {
            this.timeUnit = unit;
            return this;
        }

        public Builder setRejectedHandler(RejectedExecutionHandler handler) {
            this.rejectedHandler = handler;
            return this;
        }

        public Builder setMaxPoolSize(int size) {
            this.maxPoolSize = size;
            return this;
        }

        /**
         * Replaces a null factory, handler or queue with, respectively, a NamedThreadFactory built
         * from priority and type, a handler that drops rejected tasks, and an unbounded
         * LinkedBlockingQueue. These defaults are stored back into the builder, so a second build
         * call shares the same queue and factory.
         */
        public NamedThreadPool build() {
            if (this.threadFactory == null) {
                this.threadFactory = new NamedThreadFactory(this.threadPriority, this.poolType);
            }

            if (this.rejectedHandler == null) {
                this.rejectedHandler = ThreadPools.createDiscardHandler();
            }

            if (this.workQueue == null) {
                this.workQueue = new LinkedBlockingQueue<>();
            }
            NamedThreadPool pool = new NamedThreadPool(this.poolType, this.corePoolSize, this.maxPoolSize, this.keepAliveTime, this.timeUnit, this.workQueue, this.threadFactory, this.rejectedHandler);

            return pool;
        }
    }

    /**
     * If submitting throws an OutOfMemoryError or any other throwable, the task runs synchronously
     * on the caller instead, unless the caller is the main thread, where the task is dropped.
     */
    public final void executeSafely(Runnable runnable) {
        try {
            super.execute(runnable);
        } catch (OutOfMemoryError oom) {
                this.handleOutOfMemory(runnable, oom);
        } catch (Throwable error) {
                this.runInCallerThread(runnable, error);
        }
    }

    public final void handleOutOfMemory(Runnable runnable, OutOfMemoryError oom) {
        this.runInCallerThread(runnable, oom);
    }

    /**
     * Errors thrown by the task are caught and logged, so they do not propagate back to the
     * submitter.
     */
    public final void runInCallerThread(Runnable runnable, Throwable cause) {
        // Only fall back to running inline when not on the main thread
        if (Looper.myLooper() != Looper.getMainLooper()) {
            try {
                runnable.run();
            } catch (Throwable error) {
                Logger.logErrorWithThrowable("", "try exc failed", error);
            }
        }
    }

    /**
     * Failures from setCorePoolSize, such as an IllegalArgumentException for an invalid size, are
     * caught and logged as warnings.
     */
    public final void increaseCoreThreadSize(BlockingQueue<Runnable> queue, int coreSize, int threshold) {
        if (this.getCorePoolSize() != coreSize && queue != null && queue.size() >= threshold) {
            try {
                this.setCorePoolSize(coreSize);
                Logger.logInfoArgs("ADThreadPoolExecutor", "increaseCoreThreadSize: increase poolType =  " , this.poolType , " coreSize=" , this.getCorePoolSize() , "  maxSize=" , this.getMaximumPoolSize());
            } catch (Exception exc) {
                Logger.logWarn("ADThreadPoolExecutor",exc.getMessage());
            }
        }
    }

    /**
     * Shrinks the core size only when the queue is empty at that moment, so it is not reduced
     * while work is still waiting.
     */
    public final void reduceCoreThreadSize(BlockingQueue<Runnable> queue, int coreSize) {

        if (this.getCorePoolSize() != coreSize && queue != null && queue.size() <= 0) {
            try {
                this.setCorePoolSize(coreSize);
                Logger.logInfoArgs("ADThreadPoolExecutor", "reduceCoreThreadSize: reduce poolType =  " , this.poolType , " coreSize=" , this.getCorePoolSize() , "  maxSize=" , this.getMaximumPoolSize());
            } catch (Exception exc) {
                Logger.logWarn("ADThreadPoolExecutor",exc.getMessage());
            }
        }
    }

    /**
     * Runs after each task; once nothing is queued, log and aidl pools drop back to two core
     * threads and io to four, the sizes ThreadPools builds them with.
     */
    @Override
    public void afterExecute(Runnable runnable, Throwable error) {
        super.afterExecute(runnable, error);
        if (ThreadPools.isEnabled()) {
            if (!TextUtils.isEmpty(this.poolType)) {
                BlockingQueue<Runnable> queue = this.getQueue();
                if (queue != null) {

                    int coreSize = 2;

                    String type = this.poolType;
                    // Other types, such as ad, match no case and keep their configured core size.
                    switch(type) {
                        case "log":
                        {
                            this.reduceCoreThreadSize(queue, coreSize);
                            break;
                        }
                        case "aidl":
                        {
                            this.reduceCoreThreadSize(queue, coreSize);
                            break;
                        }
                        case "io":
                        {
                            this.reduceCoreThreadSize(queue, 4);
                        }
                    }

                }
            }
        }
    }


    /**
     * Runnables that are not PriorityTasks, including FutureTasks produced by submit, get an
     * anonymous wrapper named unknown at priority 5, so every queued entry is a comparable
     * DelegateRunnable.
     */
    @Override
    public void execute(Runnable runnable) {
        if (runnable instanceof PriorityTask) {
            this.executeSafely(new DelegateRunnable((PriorityTask) runnable, this));
        } else {
            PriorityTask wrapper = new PriorityTask("unknown") {
                @Override
                public void run() {
                    runnable.run();
                }
            };
            this.executeSafely(new DelegateRunnable(wrapper, this));
        }
        // The growth check runs after submission, so the queue size may already include this task.
        if (ThreadPools.isEnabled()) {
            if (!TextUtils.isEmpty(this.poolType)) {
                BlockingQueue<Runnable> queue = this.getQueue();
                if (queue != null) {
                    int coreSize = 6;

                    switch(this.poolType) {
                        case "log":
                        {
                            // The log pool grows to six core threads at six queued tasks; aidl
                            // grows to five at five.
                            this.increaseCoreThreadSize(queue, coreSize, 6);
                            break;
                        }
                        case "aidl":
                        {
                            this.increaseCoreThreadSize(queue, 5, 5);
                            break;
                        }
                        case "io":
                        {
                            // The io pool grows to CPU_COUNT + 2 once the queue holds twice the
                            // current core size. For example, with 8 processors and core size 4,
                            // eight waiting tasks raise the core size to 10; later checks are
                            // skipped because the size already matches.
                            this.increaseCoreThreadSize(queue, (ThreadPools.CPU_COUNT + 2), (getCorePoolSize() * 2));
                        }
                    }

                }
            }
        }
    }

    /**
     * io and aidl pools ignore shutdown, so these shared pools keep accepting work; other types
     * shut down normally.
     */
    @Override
    public void shutdown() {
        if (!"io".equals(this.poolType) && !"aidl".equals(this.poolType)) {
            super.shutdown();
        }
    }

    /**
     * For io and aidl, nothing is interrupted or drained, and an empty list is returned.
     */
    @Override
    public List<Runnable> shutdownNow() {
        List<Runnable> tasks;
        if (!"io".equals(this.poolType) && !"aidl".equals(this.poolType)) {
            tasks = super.shutdownNow();
            return tasks;
        } else {
            tasks = Collections.emptyList();
            return tasks;
        }
    }

    public String getPoolType() {
        return poolType;
    }
}
