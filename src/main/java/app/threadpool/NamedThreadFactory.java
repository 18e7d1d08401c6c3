/*
 * Creates non-daemon threads at a configured priority, all in one per-factory ThreadGroup and all
 * carrying the same prefixed name.
 */
package app.threadpool;

import java.util.concurrent.ThreadFactory;

public class NamedThreadFactory implements ThreadFactory {

    public int priority;

    public final ThreadGroup group;
    public final String threadNamePrefix;

    public NamedThreadFactory(int priority, String name) {
        super();
        this.priority = priority;
        this.group = new ThreadGroup("csj_g_" + name);
        this.threadNamePrefix = "csj_" + name;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(this.group, runnable, this.threadNamePrefix);

        if(thread.isDaemon()) {
            thread.setDaemon(false);
        }

        // Priorities outside Thread's 1..10 range fall back to 5, and the field itself is
        // overwritten, so later threads also get 5.
        if(this.priority > 10 || this.priority < 1) {
            this.priority = 5;
        }

        thread.setPriority(this.priority);
        return thread;
    }

}
