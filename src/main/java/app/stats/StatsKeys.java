package app.stats;

import java.util.concurrent.atomic.AtomicLong;

/**
 * The event collector that SdkManager saves to and starts, and the counters of the event stores.
 */
public class StatsKeys {
    public static final LogCollector collector = new LogCollector();

    public static final StatsKeyHolder cacheStats = new StatsKeyHolder();

    public static class DeleteCount {
        public static final AtomicLong counter = new AtomicLong();

        public static AtomicLong getCounter() {
            return counter;
        }
    }
}
