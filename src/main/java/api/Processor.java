package api;

/**
 * Told when each step of a request starts and ends.
 */
public interface Processor {
    void onStart(String type, Request request);

    void onEnd(String type, Request request);
}
