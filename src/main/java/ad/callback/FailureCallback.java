/*
 * Callback contract that must handle failure with an optional message, while success defaults to a
 * no-op.
 */
package ad.callback;


import org.jetbrains.annotations.Nullable;

public interface FailureCallback {
    void onFailure(@Nullable String str);

    default void onSuccess() {
    }

    /**
     * Static no-op matching the default onSuccess; calling it with any FailureCallback does
     * nothing.
     */
    public static final class DefaultImpls {
        public static void onSuccess(@org.jetbrains.annotations.NotNull FailureCallback failureCallback) {
        }
    }
}
