package ad.callback;

import kotlin.Metadata;

import annotations.Nullable2;

@Metadata(bv = {}, d1 = {"\u0000\u0016\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010\u000e\n\u0002\b\u0003\bf\u0018\u00002\u00020\u0001J\b\u0010\u0003\u001a\u00020\u0002H\u0016J\u0012\u0010\u0006\u001a\u00020\u00022\b\u0010\u0005\u001a\u0004\u0018\u00010\u0004H&¨\u0006\u0007"}, d2 = {"Lo00OoO/OooOo00;", "", "Lkotlin/oo0o0O0;", "OooO0O0", "", "errMsg", "OooO00o", "xzAdSdk_release"}, k = 1, mv = {1, 7, 1})
public interface FailureCallback {
    void onFailure(@Nullable2 String str);

    void onSuccess();

    @Metadata(k = 3, mv = {1, 7, 1}, xi = 48)
    public static final class DefaultImpls {
        public static void onSuccess(@annotations.NotNull FailureCallback failureCallback) {
        }
    }
}
