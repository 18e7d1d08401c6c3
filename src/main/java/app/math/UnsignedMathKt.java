package app.math;

import kotlin.Metadata;
import kotlin.SinceKotlin;
import kotlin.o00O_2;
import kotlin.o00Oo0_2;

import app.unsigned.UnsignedOps;

import app.markers.FunctionMarker;

@Metadata(
        bv = {},
        d1 = "\0\u0010\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0005\u001a#\u0010\u0003\u001a\u00020\u00002\u0006\u0010\u0001\u001a\u00020\u00002\u0006\u0010\u0002\u001a\u00020\0H\u0087\b\u00f8\u0001\0\u00a2\u0006\u0004\b\u0003\u0010\u0004\u001a#\u0010\u0006\u001a\u00020\u00052\u0006\u0010\u0001\u001a\u00020\u00052\u0006\u0010\u0002\u001a\u00020\u0005H\u0087\b\u00f8\u0001\0\u00a2\u0006\u0004\b\u0006\u0010\u0007\u001a#\u0010\b\u001a\u00020\u00002\u0006\u0010\u0001\u001a\u00020\u00002\u0006\u0010\u0002\u001a\u00020\0H\u0087\b\u00f8\u0001\0\u00a2\u0006\u0004\b\b\u0010\u0004\u001a#\u0010\t\u001a\u00020\u00052\u0006\u0010\u0001\u001a\u00020\u00052\u0006\u0010\u0002\u001a\u00020\u0005H\u0087\b\u00f8\u0001\0\u00a2\u0006\u0004\b\t\u0010\u0007\u0082\u0002\u0004\n\u0002\b\u0019\u00a8\u0006\n", d2 = {"Lkotlin/o00oOoo;", "a", "b", "OooO0OO", "(II)I", "Lkotlin/o00O00O;", "OooO0Oo", "(JJ)J", "OooO00o", "OooO0O0", "kotlin-stdlib"}, k = 2, mv = {1, 7, 1})
public final class UnsignedMathKt {
    @SinceKotlin(version = "1.5")
    @o00O_2(markerClass = o00Oo0_2.class)
    @FunctionMarker
    public static final int OooO00o(int a, int b) {
        return UnsignedOps.chooseInt(a, b);
    }

    @SinceKotlin(version = "1.5")
    @o00O_2(markerClass = o00Oo0_2.class)
    @FunctionMarker
    public static final long OooO0O0(long a, long b) {
        return UnsignedOps.chooseLong(a, b);
    }

    @SinceKotlin(version = "1.5")
    @o00O_2(markerClass = o00Oo0_2.class)
    @FunctionMarker
    public static final int OooO0OO(int a, int b) {
        return UnsignedOps.chooseOtherInt(a, b);
    }

    @SinceKotlin(version = "1.5")
    @o00O_2(markerClass = o00Oo0_2.class)
    @FunctionMarker
    public static final long OooO0Oo(long a, long b) {
        return UnsignedOps.chooseOtherLong(a, b);
    }
}
