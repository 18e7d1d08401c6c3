package app.imqrx.sdk;

/**
 * Stand-in for the native imqrx call library, which is not available: each call answers with a
 * result of the asked size holding zeros, and a call without a result does nothing.
 */
public class ImqrxCall {
    private static final ImqrxCall INSTANCE = new ImqrxCall();

    public static ImqrxCall get() {
        return INSTANCE;
    }

    public int[] imqrxCC(String method, int size, Object... args) {
        return new int[Math.max(size, 0)];
    }

    public int[] imqrxCN(String method, int size, Object... args) {
        return new int[Math.max(size, 0)];
    }

    public void imqrxMH(String method, Object... args) {
    }
}
