package app.math;

import kotlin.SinceKotlin;
import kotlin.WasExperimental;
import kotlin.ExperimentalUnsignedTypes;

import app.unsigned.UnsignedOps;

import app.markers.FunctionMarker;

public final class UnsignedMathKt {
    @SinceKotlin(version = "1.5")
    @WasExperimental(markerClass = ExperimentalUnsignedTypes.class)
    @FunctionMarker
    public static final int OooO00o(int a, int b) {
        return UnsignedOps.chooseInt(a, b);
    }

    @SinceKotlin(version = "1.5")
    @WasExperimental(markerClass = ExperimentalUnsignedTypes.class)
    @FunctionMarker
    public static final long OooO0O0(long a, long b) {
        return UnsignedOps.chooseLong(a, b);
    }

    @SinceKotlin(version = "1.5")
    @WasExperimental(markerClass = ExperimentalUnsignedTypes.class)
    @FunctionMarker
    public static final int OooO0OO(int a, int b) {
        return UnsignedOps.chooseOtherInt(a, b);
    }

    @SinceKotlin(version = "1.5")
    @WasExperimental(markerClass = ExperimentalUnsignedTypes.class)
    @FunctionMarker
    public static final long OooO0Oo(long a, long b) {
        return UnsignedOps.chooseOtherLong(a, b);
    }
}
