/*
 * Receives a request's result, or its error code, message and cause.
 */
package api;

public interface ImageCallback {
    void onResult(Result result);

    void onError(int code, String msg, Throwable throwable);
}
