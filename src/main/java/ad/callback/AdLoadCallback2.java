/*
 * Callback contract for an ad load that ends in either an error code with a non-null message, or a
 * loaded value of type T.
 */
package ad.callback;


import org.jetbrains.annotations.NotNull;

public interface AdLoadCallback2<T> {
    void onError(int code, @NotNull String msg);

    void onSuccess(T adData);
}
