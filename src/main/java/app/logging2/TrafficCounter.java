/*
 * Adds an amount to a caller-supplied AtomicLong only when the SDK config exists, crash reporting
 * is enabled and the counter is non-null; otherwise the call does nothing.
 */
package app.logging2;

import java.util.concurrent.atomic.AtomicLong;

import app.core2.SdkConfig;
import app.core2.SdkManager;

public class TrafficCounter {

    public static void addCount(AtomicLong counter, int amount) {
        SdkConfig config = SdkManager.getInstance().getConfig();

        if (config != null && config.isCrashReportingEnabled()) {
            if (counter != null) {
                counter.getAndAdd(amount);
            }
        }
    }

}
