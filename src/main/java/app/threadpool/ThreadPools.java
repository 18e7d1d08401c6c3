/*
 * Holds lazily created, process-wide executors: io, log, aidl and ad NamedThreadPools, plus one
 * scheduled executor. Each getter uses double-checked locking on the class with volatile fields,
 * so concurrent first calls build a single instance and later calls return it without locking. The
 * execute helpers create the pool if needed, optionally set the task's queue priority, and hand
 * the task to the pool, which wraps it and orders it by priority. NamedThreadPool reads the
 * enabled flag to decide whether core sizes are adjusted at run time.
 */
package app.threadpool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPools {
    /**
     * Toggles the run-time core-size adjustment in NamedThreadPool; the field is not volatile, so
     * other threads may see a change late.
     */
    public static boolean enabled = true;
    public static volatile ThreadPoolExecutor ioPool;

    public static volatile ThreadPoolExecutor logPool;

    public static volatile ThreadPoolExecutor adPool;

    public static volatile ScheduledExecutorService scheduledPool;


    public static volatile ThreadPoolExecutor aidlPool;

    public static ConfigListener configListener;

    /**
     * Read once at class load; it sets the io queue's initial capacity and the size the io pool's
     * core grows to.
     */
    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    public static int timeoutSeconds = 120;


    /**
     * threadPriority takes effect only on the call that creates the pool; later calls return the
     * existing pool unchanged. The ad pool runs one thread over a FIFO queue, so tasks run one at
     * a time in submission order, and the thread exits after 300 idle seconds.
     */
    public static ExecutorService getAdExecutor(int threadPriority) {
        if(ThreadPools.adPool == null) {
            Class lock = ThreadPools.class;
            synchronized (lock) {
                if(ThreadPools.adPool == null) {
                    ThreadPools.adPool = new NamedThreadPool.Builder().setPoolType("ad").setMaxPoolSize(1).setThreadPriority(threadPriority).setKeepAliveTime(300L).setTimeUnit(TimeUnit.SECONDS).setWorkQueue(new LinkedBlockingQueue<>()).setRejectedHandler(ThreadPools.createDiscardHandler()).build();
                    ThreadPools.adPool.allowCoreThreadTimeOut(true);
                }
            }
        }

        return ThreadPools.adPool;
    }

    public static ExecutorService getIoExecutor(int threadPriority) {

        if (ThreadPools.ioPool == null) {

            synchronized (ThreadPools.class) {
                if (ThreadPools.ioPool == null) {
                    // Four core threads over a PriorityBlockingQueue. CPU_COUNT is only the
                    // queue's initial capacity, since the queue grows without bound, so extra
                    // threads come from core-size changes in NamedThreadPool rather than from
                    // maxPoolSize.
                    ThreadPools.ioPool = new NamedThreadPool.Builder().
                            setPoolType("io").
                            setCorePoolSize2(4).
                            setThreadPriority(threadPriority).
                            setKeepAliveTime(4 * 10L).
                            setTimeUnit(TimeUnit.SECONDS).
                            setWorkQueue(new PriorityBlockingQueue<>(ThreadPools.CPU_COUNT)).
                            setRejectedHandler(ThreadPools.createDiscardHandler()).build();
                    // Lets even core threads exit after 40 idle seconds, so an unused pool holds
                    // no threads.
                    ThreadPools.ioPool.allowCoreThreadTimeOut(true);
                }
            }
        }

        return ThreadPools.ioPool;
    }


    /**
     * Keeps the task's existing priority; if the pool is absent, it is created with thread
     * priority 10.
     */
    public static void executeIo(PriorityTask task) {
        if(ThreadPools.ioPool == null) {
            getIoExecutor();
        }

        if(ThreadPools.ioPool != null) {
            ThreadPools.ioPool.execute((Runnable) task);
        }
    }

    /**
     * priority orders the task in the queue, while threadPriority applies only if this call
     * creates the pool; a null task is ignored.
     */
    public static void executeIo(PriorityTask task, int priority, int threadPriority) {
        if(ThreadPools.ioPool == null) {
            ThreadPools.getIoExecutor(threadPriority);
        }

        if(task != null && ThreadPools.ioPool != null) {
            task.setPriority(priority);
            ThreadPools.ioPool.execute((Runnable) task);
        }
    }

    public static void executeIo(PriorityTask task, int priority) {
        if(ThreadPools.ioPool == null) {
            getIoExecutor();
        }

        if(task != null && ThreadPools.ioPool != null) {
            task.setPriority(priority);
            ThreadPools.ioPool.execute((Runnable) task);
        }
    }


    public static ExecutorService getLogExecutor() {

        if(ThreadPools.logPool == null) {
            Class lock = ThreadPools.class;
            synchronized (lock) {

                if(ThreadPools.logPool == null) {

                    // Built like the io pool, but with two core threads at the highest thread
                    // priority and a default-capacity priority queue.
                    ThreadPools.logPool = new NamedThreadPool.Builder().setPoolType("log").setThreadPriority(10).setCorePoolSize2(2).setKeepAliveTime(4 * 10).setTimeUnit(TimeUnit.SECONDS)
                            .setWorkQueue(new PriorityBlockingQueue<>()).setRejectedHandler(ThreadPools.createDiscardHandler()).build();
                    ThreadPools.logPool.allowCoreThreadTimeOut(true);
                }
            }
        }

        return ThreadPools.logPool;
    }


    public static void executeLog(PriorityTask task) {
        if(ThreadPools.logPool == null) {

            ThreadPools.getLogExecutor();
        }

        if(ThreadPools.logPool != null) {

            ThreadPools.logPool.execute((Runnable) task);
        }
    }


    public static void executeLog(PriorityTask task, int priority) {
        if(ThreadPools.logPool == null) {

            ThreadPools.getLogExecutor();
        }

        if(task != null && ThreadPools.logPool != null) {
            task.setPriority(priority);
            ThreadPools.logPool.execute((Runnable) task);
        }
    }


    public static ExecutorService getAidlExecutor() {
        if(ThreadPools.aidlPool == null) {
            Class lock = ThreadPools.class;
            synchronized (lock) {
                if(ThreadPools.aidlPool == null) {
                    // Two core threads at thread priority 10 with a 30-second idle timeout; its
                    // type makes NamedThreadPool ignore shutdown requests.
                    ThreadPools.aidlPool =  new NamedThreadPool.Builder().setPoolType("aidl").setThreadPriority(10).setCorePoolSize2(2).setKeepAliveTime(30L).setTimeUnit(TimeUnit.SECONDS)
                            .setWorkQueue(new PriorityBlockingQueue<>()).setRejectedHandler(ThreadPools.createDiscardHandler()).build();

                    ThreadPools.aidlPool.allowCoreThreadTimeOut(true);
                }
            }
        }

        return ThreadPools.aidlPool;
    }

    public static void executeAidl(PriorityTask task, int priority) {
        if(aidlPool == null) {
            ThreadPools.getAidlExecutor();
        }

        if(task != null && aidlPool != null) {
            task.setPriority(priority);
            aidlPool.execute((Runnable) task);
        }
    }


    /**
     * 获取定时任务 pool
     */
    public static ScheduledExecutorService getScheduledExecutor() {
        // A single thread at normal priority; as a plain executor, its tasks skip DelegateRunnable
        // wrapping and core-size adjustment.
        if(scheduledPool == null) {
            synchronized (ThreadPools.class) {
                if(scheduledPool == null) {
                    scheduledPool = Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory(5, "scheduled"));
                }
            }
        }

        return scheduledPool;
    }

    /**
     * Defaults to thread priority 10, which applies only if this call creates the pool.
     */
    public static ExecutorService getIoExecutor() {

        return getIoExecutor(10);
    }

    public static ExecutorService getDefault() {
        return getIoExecutor();
    }

    public static void setConfigListener(ConfigListener listener) {

        configListener = listener;
    }

    public static void setEnabled(boolean isEnabled) {

        enabled = isEnabled;
    }

    public static void setTimeoutSeconds(int seconds) {

        timeoutSeconds = seconds;
    }



    public static boolean isEnabled() {
        return enabled;
    }

    public static ConfigListener getConfigListener() {
        return configListener;
    }

    /**
     * Returns a new handler on each call that drops rejected tasks without any record; rejection
     * comes from a pool that has been shut down or cannot accept the task.
     */
    public static RejectedExecutionHandler createDiscardHandler() {

            return  new RejectedExecutionHandler() {
                public void rejectedExecution(Runnable runnable, ThreadPoolExecutor executor) {
                }
            };
    }




}
