/*
 * Generic callback that delivers either a typed result on success or a failure message.
 */
package app.device;

public interface Callback2<T> {
    void onSuccess(T result);

    void onFailure(String message);
}
