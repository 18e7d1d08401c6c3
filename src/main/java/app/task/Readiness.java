package app.task;

/**
 * Tells whether work may proceed, with a numeric level.
 */
public interface Readiness {

    boolean isReady();

    int getLevel();
}
