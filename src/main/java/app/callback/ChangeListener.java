/*
 * Callback that reports a change as a single int time value.
 */
package app.callback;

public interface ChangeListener {
    void onChanged(int time);
}
