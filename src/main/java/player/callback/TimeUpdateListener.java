package player.callback;

/**
 * time update listener
 */

public interface TimeUpdateListener {

    void onStart();

    /**
     * Same signature as PlayerListener.setTimeUpdate, so one class can implement both.
     */
    void setTimeUpdate(int time);
}
