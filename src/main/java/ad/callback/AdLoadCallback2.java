package ad.callback;

import kotlin.Metadata;

import annotations.NotNull;

@Metadata(bv = {}, d1 = {"\u0000\"\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010\u0000\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\b\n\u0000\n\u0002\u0010\u000e\n\u0002\b\u0003\bf\u0018\u0000*\u0006\b\u0000\u0010\u0001 \u00002\u00020\u0002J\u0017\u0010\u0005\u001a\u00020\u00042\u0006\u0010\u0003\u001a\u00028\u0000H&¢\u0006\u0004\b\u0005\u0010\u0006J\u0018\u0010\u000b\u001a\u00020\u00042\u0006\u0010\b\u001a\u00020\u00072\u0006\u0010\n\u001a\u00020\tH&¨\u0006\f"}, d2 = {"Lo00OoO/OooOOOO;", "T", "", "adData", "Lkotlin/oo0o0O0;", "OooO0O0", "(Ljava/lang/Object;)V", "", "code", "", "msg", "OooO00o", "xzAdSdk_release"}, k = 1, mv = {1, 7, 1})
public interface AdLoadCallback2<T> {
    void onError(int code, @NotNull String msg);

    void onSuccess(T adData);
}
