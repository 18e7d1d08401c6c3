package app.monitor;

import kotlin.Metadata;

@Metadata(bv = {}, d1 = "", d2 = {"",
        "monitor", "Lkotlin/oo0o0O0;", "", "", "kotlin-stdlib"}, k = 2, mv = {1, 7, 1})
public final class MonitorKt {
    public static final void lockUnsupported(Object hint) {
        throw new UnsupportedOperationException("This function can only be used privately");
    }

    public static final void unlockUnsupported(Object hint) {
        throw new UnsupportedOperationException("This function can only be used privately");
    }
}
