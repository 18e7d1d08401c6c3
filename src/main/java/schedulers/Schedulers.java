package schedulers;

import io.reactivex.internal.schedulers.ExecutorScheduler;
import io.reactivex.internal.schedulers.OooO00o_2;
import io.reactivex.internal.schedulers.OooOO0_2;
import io.reactivex.internal.schedulers.OooO_2;
import io.reactivex.internal.schedulers.OooOo00_2;
import io.reactivex.internal.schedulers.SchedulerPoolFactory;
import io.reactivex.internal.schedulers.TrampolineScheduler;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import plugins.SchedulerHooks;

import reactive.TaskScheduler;

/**
 * Static access to the shared TaskScheduler instances. The constructor always throws, so the class
 * is never instantiated.
 */
public final class Schedulers {

    @annotations.CacheLogger
    public static final TaskScheduler computation;
    @annotations.CacheLogger
    public static final TaskScheduler io;
    @annotations.CacheLogger
    public static final TaskScheduler newThread;
    @annotations.CacheLogger
    public static final TaskScheduler single;
    @annotations.CacheLogger
    public static final TaskScheduler trampoline;

    /**
     * ComputationHolder is loaded only when call() runs, so the default scheduler is built lazily,
     * inside the hook's init call.
     */
    public static final class ComputationCallable implements Callable<TaskScheduler> {
        @Override
        public TaskScheduler call() throws Exception {
            return ComputationHolder.DEFAULT;
        }
    }

    public static final class IoCallable implements Callable<TaskScheduler> {
        @Override
        public TaskScheduler call() throws Exception {
            return IoHolder.DEFAULT;
        }
    }

    public static final class NewThreadCallable implements Callable<TaskScheduler> {
        @Override
        public TaskScheduler call() throws Exception {
            return TrampolineHolder.DEFAULT;
        }
    }

    public static final class SingleCallable implements Callable<TaskScheduler> {
        @Override
        public TaskScheduler call() throws Exception {
            return SingleHolder.DEFAULT;
        }
    }

    public Schedulers() {
        throw new IllegalStateException("No instances!");
    }

    public static final class ComputationHolder {
        public static final TaskScheduler DEFAULT = new OooOo00_2();
    }

    public static final class IoHolder {
        public static final TaskScheduler DEFAULT = new OooO00o_2();
    }

    public static final class SingleHolder {
        public static final TaskScheduler DEFAULT = new OooO_2();
    }

    public static final class TrampolineHolder {
        public static final TaskScheduler DEFAULT = new OooOO0_2();
    }

    static {
        computation = SchedulerHooks.initComputationScheduler(new ComputationCallable());
        io = SchedulerHooks.initIoScheduler(new IoCallable());
        single = SchedulerHooks.initSingleScheduler(new SingleCallable());
        trampoline = TrampolineScheduler.instance();
        newThread = SchedulerHooks.initNewThreadScheduler(new NewThreadCallable());
    }

    /**
     * Every accessor passes through an on* hook, so whatever a hook returns is the scheduler that
     * is shut down. The pool factory is shut down after all schedulers.
     */
    public static void shutdown() {
        ioScheduler().shutdown();
        singleScheduler().shutdown();
        newThreadScheduler().shutdown();
        computationScheduler().shutdown();
        trampolineScheduler().shutdown();
        SchedulerPoolFactory.shutdown();
    }

    /**
     * Starts schedulers in the same order that shutdown stops them, with the pool factory last.
     */
    public static void start() {
        ioScheduler().start();
        singleScheduler().start();
        newThreadScheduler().start();
        computationScheduler().start();
        trampolineScheduler().start();
        SchedulerPoolFactory.start();
    }

    @annotations.CacheLogger
    public static TaskScheduler trampolineScheduler() {
        return trampoline;
    }

    /**
     * The hook runs on every call, so a replacement installed later takes effect on the next call.
     */
    @annotations.CacheLogger
    public static TaskScheduler ioScheduler() {
        return SchedulerHooks.onIoScheduler(io);
    }

    /**
     * Same as fromExecutorWithFairness with fair set to false.
     */
    @annotations.CacheLogger
    public static TaskScheduler fromExecutor(@annotations.CacheLogger Executor executor) {
        return new ExecutorScheduler(executor, false);
    }

    @annotations.Tagged
    @annotations.CacheLogger
    public static TaskScheduler fromExecutorWithFairness(@annotations.CacheLogger Executor executor, boolean fair) {
        return new ExecutorScheduler(executor, fair);
    }

    @annotations.CacheLogger
    public static TaskScheduler singleScheduler() {
        return SchedulerHooks.onSingleScheduler(single);
    }

    @annotations.CacheLogger
    public static TaskScheduler newThreadScheduler() {
        return SchedulerHooks.onNewThreadScheduler(newThread);
    }

    @annotations.CacheLogger
    public static TaskScheduler computationScheduler() {
        return SchedulerHooks.onComputationScheduler(computation);
    }
}
