/*
 * Both methods reject every call by throwing UnsupportedOperationException, and neither reads its
 * hint argument.
 */
package app.monitor;


public final class MonitorKt {
    public static final void lockUnsupported(Object hint) {
        throw new UnsupportedOperationException("This function can only be used privately");
    }

    public static final void unlockUnsupported(Object hint) {
        throw new UnsupportedOperationException("This function can only be used privately");
    }
}
