/*
 * The static block fills five fields when the class initializes: four through RxJavaPlugins init
 * hooks given Callables, and trampoline from TrampolineScheduler.instance(). Each Callable reads a
 * holder class's DEFAULT, so a default scheduler is built only when its Callable is called. Every
 * getter except trampolineScheduler passes the stored scheduler through the matching RxJavaPlugins
 * on-hook on each call. start and shutdown visit the five getters in the same order and then
 * SchedulerPoolFactory, while the fromExecutor methods build new schedulers per call.
 */
package schedulers;

import io.reactivex.internal.schedulers.ExecutorScheduler;
import io.reactivex.internal.schedulers.IoScheduler;
import io.reactivex.internal.schedulers.NewThreadScheduler;
import io.reactivex.internal.schedulers.SingleScheduler;
import io.reactivex.internal.schedulers.ComputationScheduler;
import io.reactivex.internal.schedulers.SchedulerPoolFactory;
import io.reactivex.internal.schedulers.TrampolineScheduler;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import io.reactivex.plugins.RxJavaPlugins;

import io.reactivex.Scheduler;

/**
 * Static access to the shared Scheduler instances. The constructor always throws, so the class
 * is never instantiated.
 */
public final class Schedulers {

    @io.reactivex.annotations.NonNull
    public static final Scheduler computation;
    @io.reactivex.annotations.NonNull
    public static final Scheduler io;
    @io.reactivex.annotations.NonNull
    public static final Scheduler newThread;
    @io.reactivex.annotations.NonNull
    public static final Scheduler single;
    @io.reactivex.annotations.NonNull
    public static final Scheduler trampoline;

    public static final class ComputationCallable implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            // Reading DEFAULT here first loads ComputationHolder, so the ComputationScheduler is
            // built only once this Callable runs.
            return ComputationHolder.DEFAULT;
        }
    }

    public static final class IoCallable implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return IoHolder.DEFAULT;
        }
    }

    public static final class NewThreadCallable implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            // Hands back the NewThreadScheduler that TrampolineHolder holds; the trampoline field
            // is filled from TrampolineScheduler.instance() instead.
            return TrampolineHolder.DEFAULT;
        }
    }

    public static final class SingleCallable implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return SingleHolder.DEFAULT;
        }
    }

    public Schedulers() {
        throw new IllegalStateException("No instances!");
    }

    public static final class ComputationHolder {
        public static final Scheduler DEFAULT = new ComputationScheduler();
    }

    public static final class IoHolder {
        public static final Scheduler DEFAULT = new IoScheduler();
    }

    public static final class SingleHolder {
        public static final Scheduler DEFAULT = new SingleScheduler();
    }

    public static final class TrampolineHolder {
        public static final Scheduler DEFAULT = new NewThreadScheduler();
    }

    static {
        // When an init handler is installed in RxJavaPlugins it receives the Callable and its
        // result is stored in place of the default.
        computation = RxJavaPlugins.initComputationScheduler(new ComputationCallable());
        io = RxJavaPlugins.initIoScheduler(new IoCallable());
        single = RxJavaPlugins.initSingleScheduler(new SingleCallable());
        // trampoline skips the plugin init hooks, and trampolineScheduler applies no on-hook
        // either.
        trampoline = TrampolineScheduler.instance();
        newThread = RxJavaPlugins.initNewThreadScheduler(new NewThreadCallable());
    }

    public static void shutdown() {
        // Each scheduler is fetched through its getter, so one replaced by a plugin hook is the
        // one shut down; the pool factory goes last.
        ioScheduler().shutdown();
        singleScheduler().shutdown();
        newThreadScheduler().shutdown();
        computationScheduler().shutdown();
        trampolineScheduler().shutdown();
        SchedulerPoolFactory.shutdown();
    }

    public static void start() {
        ioScheduler().start();
        singleScheduler().start();
        newThreadScheduler().start();
        computationScheduler().start();
        trampolineScheduler().start();
        SchedulerPoolFactory.start();
    }

    @io.reactivex.annotations.NonNull
    public static Scheduler trampolineScheduler() {
        return trampoline;
    }

    @io.reactivex.annotations.NonNull
    public static Scheduler ioScheduler() {
        // The on-hook is applied on every call, so installing or clearing a handler later changes
        // what is returned.
        return RxJavaPlugins.onIoScheduler(io);
    }

    @io.reactivex.annotations.NonNull
    public static Scheduler fromExecutor(@io.reactivex.annotations.NonNull Executor executor) {
        // Builds a new ExecutorScheduler on each call with fairness off; nothing is cached.
        return new ExecutorScheduler(executor, false);
    }

    @io.reactivex.annotations.Experimental
    @io.reactivex.annotations.NonNull
    public static Scheduler fromExecutorWithFairness(@io.reactivex.annotations.NonNull Executor executor, boolean fair) {
        // Passes the caller's fair flag through instead of false.
        return new ExecutorScheduler(executor, fair);
    }

    @io.reactivex.annotations.NonNull
    public static Scheduler singleScheduler() {
        return RxJavaPlugins.onSingleScheduler(single);
    }

    @io.reactivex.annotations.NonNull
    public static Scheduler newThreadScheduler() {
        return RxJavaPlugins.onNewThreadScheduler(newThread);
    }

    @io.reactivex.annotations.NonNull
    public static Scheduler computationScheduler() {
        return RxJavaPlugins.onComputationScheduler(computation);
    }
}
