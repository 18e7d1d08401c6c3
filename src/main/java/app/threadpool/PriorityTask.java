/*
 * Base for named, prioritized runnables accepted by the thread pools; the priority sets their
 * place in the pools' priority queues.
 */
package app.threadpool;

/**
 * @see ThreadPools#executeIo(PriorityTask)
 * */
public abstract class PriorityTask implements Comparable<PriorityTask>, Runnable {
    private int priority;

    private String name;

    public int getPriority() {
        return this.priority;
    }

    /**
     * Unlike the constructor, stores the value unchanged, so 0 stays 0 and sorts after default
     * tasks.
     */
    public void setPriority(int priority) {
       this.priority = priority;
    }

    /**
     * A priority of 0 is replaced by 5, matching the one-argument constructor; other values,
     * including negatives, are kept.
     */
    public PriorityTask(String name, int priority) {
        super();
        this.priority = 0;
        this.priority = (priority == 0)?5:priority;
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public PriorityTask(String name) {
        super();
        this.priority = 5;
        this.name = name;
    }

    /**
     * Higher priority sorts first, so a PriorityBlockingQueue hands it out earlier. Equal
     * priorities return 0.
     */
    public int compareTo(PriorityTask priorityTask) {
        if (this.getPriority() < priorityTask.getPriority()) {
            return 1;
        }

        if (this.getPriority() > priorityTask.getPriority()) {
            return -1;
        }

        return 0;
    }


}
