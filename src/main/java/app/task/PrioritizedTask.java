package app.task;

import java.util.UUID;

public abstract class PrioritizedTask implements Comparable, Runnable {

    /**
     * UUID plus a nanoTime suffix gives each instance its own id.
     */
    public String id = UUID.randomUUID().toString() + "-" + System.nanoTime();

    public String tag;

    /**
     * Default priority; a higher value sorts earlier.
     */
    public int priority = 5;

    public PrioritizedTask(String tag) {
        this.tag = tag;
    }

    /**
     * Higher priority sorts first, so 9 comes before 5.
     */
    public int compareByPriority(PrioritizedTask id) {
        if (this.getPriority() < id.getPriority()) {
            return 1;
        } else if (this.getPriority() > id.getPriority()) {
            return -1;
        } else {
            return 0;
        }
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    @Override
    public int compareTo(Object o) {
        // Casts directly; comparing with anything but a PrioritizedTask throws ClassCastException.
        return compareByPriority((PrioritizedTask) o);
    }
}
