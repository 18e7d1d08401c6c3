package ui.drawable;

/**
 * Work that runs on until it is cancelled, such as a view's animations.
 */
public interface Task {
    void cancel();
}
