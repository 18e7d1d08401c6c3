package api;

/**
 * The caller's handle carried along with a result.
 */
public interface ResultCallback {
}
