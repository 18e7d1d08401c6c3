/*
 * Holds the two call lists and the thread pool used by this package's HTTP calls.
 * HttpClient.newCall adds each call to runningCalls. HttpCall.execute moves the call to readyCalls
 * and removes it when done, and HttpCall.enqueue runs execute on the executor. The lists are
 * copy-on-write, so these threads can add and remove entries without extra locking.
 */
package app.http;

import com.bytedance.sdk.component.http.Call2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class Dispatcher extends com.bytedance.sdk.component.http.Dispatcher {
    public ExecutorService executor;
    public List<Call2> runningCalls = new CopyOnWriteArrayList();
    public List<Call2> readyCalls = new CopyOnWriteArrayList();
    /**
     * Limit on the combined size of both call lists, read by HttpCall.execute().
     */
    public AtomicInteger maxRequests = new AtomicInteger(64);

    public Dispatcher() {
        if (this.executor == null) {
            // The pool has a core size of 0, an unbounded maximum and a SynchronousQueue. Each
            // submitted task therefore goes to an idle thread or a new one and never waits in the
            // queue. Idle threads end after 20 seconds.
            this.executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 20L, TimeUnit.SECONDS, new SynchronousQueue(), new ThreadFactory() {
                @Override
                public Thread newThread(Runnable runnable) {
                    Thread thread = new Thread(runnable, "systemHttp Dispatcher");
                    // Non-daemon threads keep the process alive while a request is running.
                    // Priority 10 is the highest thread priority.
                    thread.setDaemon(false);
                    thread.setPriority(10);
                    return thread;
                }
            });
        }
    }

    @Override
    public int getMaxRequests() {
        return this.maxRequests.get();
    }

    @Override
    public void setMaxRequests(int i) {
        this.maxRequests.set(i);
    }

    @Override
    public ExecutorService getExecutorService() {
        return this.executor;
    }

    @Override
    public List<Call2> getRunningCalls() {
        return this.runningCalls;
    }

    @Override
    public List<Call2> getQueuedCalls() {
        return this.readyCalls;
    }
}
