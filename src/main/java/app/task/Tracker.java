package app.task;

/**
 * Reports codes, optionally with a message, and exposes readiness.
 */
public interface Tracker {

    void trackWithLabel(String code, String message);

    void track(String code);

    Readiness getReadiness();
}
