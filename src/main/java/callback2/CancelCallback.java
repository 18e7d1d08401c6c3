package callback2;

import kotlin.Metadata;

import nullness.NonNullParam;

@Metadata(bv = {}, d1 = "\u0000\u0010\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0002\u0018\u0002\n\u0002\b\u0003\bf\u0018\u00002\u00020\u0001J\b\u0010\u0003\u001a\u00020\u0002H&J\b\u0010\u0004\u001a\u00020\u0002H\u0016\u00a8\u0006\u0005", d2 = {"Lo00o0Oo/o0OOO0o;", "", "Lkotlin/oo0o0O0;", "OooO00o", "onCancel", "Call-FlashThemes-1.0.2_googleRelease"}, k = 1, mv = {1, 7, 1})
public interface CancelCallback {

    /** Default implementation of {@link CancelCallback#onCancel()}, which does nothing. */
    @Metadata(k = 3, mv = {1, 7, 1}, xi = 48)
    public static final class CancelCallbackImpls {
        public static void onCancel(@NonNullParam CancelCallback cancelCallback) {
        }
    }
    void onConfirm();

    void onCancel();
}
