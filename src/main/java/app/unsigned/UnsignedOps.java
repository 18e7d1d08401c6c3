package app.unsigned;

/**
 * Smaller (choose) and larger (chooseOther) of two values read as unsigned numbers.
 */
public final class UnsignedOps {
    public static int chooseInt(int a, int b) {
        return Integer.compareUnsigned(a, b) <= 0 ? a : b;
    }

    public static long chooseLong(long a, long b) {
        return Long.compareUnsigned(a, b) <= 0 ? a : b;
    }

    public static int chooseOtherInt(int a, int b) {
        return Integer.compareUnsigned(a, b) >= 0 ? a : b;
    }

    public static long chooseOtherLong(long a, long b) {
        return Long.compareUnsigned(a, b) >= 0 ? a : b;
    }
}
