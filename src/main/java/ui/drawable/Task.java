package ui.drawable;

/**
 * A unit of work with no input and no result.
 */
public interface Task {
    void run();
}
