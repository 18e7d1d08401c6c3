/*
 * Static min and max helpers with int and long overloads. Each forwards both arguments unchanged
 * to the matching UnsignedOps method and returns that result. The annotations record Kotlin
 * version and experimental-marker metadata but add no logic.
 */
package app.math;

import kotlin.SinceKotlin;
import kotlin.WasExperimental;
import kotlin.ExperimentalUnsignedTypes;

import app.unsigned.UnsignedOps;

import app.markers.FunctionMarker;

public final class UnsignedMathKt {
    /**
     * The int and long overloads differ only in argument width; Java overload resolution at the
     * call site picks between them.
     */
    @SinceKotlin(version = "1.5")
    @WasExperimental(markerClass = ExperimentalUnsignedTypes.class)
    @FunctionMarker
    public static final int minOf(int a, int b) {
        return UnsignedOps.minUnsigned(a, b);
    }

    @SinceKotlin(version = "1.5")
    @WasExperimental(markerClass = ExperimentalUnsignedTypes.class)
    @FunctionMarker
    public static final long minOf(long a, long b) {
        return UnsignedOps.minUnsigned(a, b);
    }

    @SinceKotlin(version = "1.5")
    @WasExperimental(markerClass = ExperimentalUnsignedTypes.class)
    @FunctionMarker
    public static final int maxOf(int a, int b) {
        return UnsignedOps.maxUnsigned(a, b);
    }

    @SinceKotlin(version = "1.5")
    @WasExperimental(markerClass = ExperimentalUnsignedTypes.class)
    @FunctionMarker
    public static final long maxOf(long a, long b) {
        return UnsignedOps.maxUnsigned(a, b);
    }
}
