package ad.callback;


import annotations.Nullable2;

public interface FailureCallback {
    void onFailure(@Nullable2 String str);

    void onSuccess();

    public static final class DefaultImpls {
        public static void onSuccess(@annotations.NotNull FailureCallback failureCallback) {
        }
    }
}
