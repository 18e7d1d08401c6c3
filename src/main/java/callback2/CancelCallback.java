package callback2;


import nullness.NonNullParam;

public interface CancelCallback {

    /** Default implementation of {@link CancelCallback#onCancel()}, which does nothing. */
    public static final class CancelCallbackImpls {
        public static void onCancel(@NonNullParam CancelCallback cancelCallback) {
        }
    }
    void onConfirm();

    void onCancel();
}
