/*
 * Picks the smaller or larger of two int or long values by unsigned comparison, so -1 (all bits
 * set) counts as the largest value.
 */
package app.unsigned;

/**
 * Smaller and larger of two values read as unsigned numbers.
 */
public final class UnsignedOps {
    public static int minUnsigned(int a, int b) {
        // On a tie the first argument is returned.
        return Integer.compareUnsigned(a, b) <= 0 ? a : b;
    }

    public static long minUnsigned(long a, long b) {
        return Long.compareUnsigned(a, b) <= 0 ? a : b;
    }

    public static int maxUnsigned(int a, int b) {
        return Integer.compareUnsigned(a, b) >= 0 ? a : b;
    }

    public static long maxUnsigned(long a, long b) {
        return Long.compareUnsigned(a, b) >= 0 ? a : b;
    }
}
