package app.glide;

import java.util.HashMap;
import java.util.Map;

/**
 * Lets an action through at most once per interval, per key.
 */
public class ClickThrottle {
    private static final ClickThrottle instance = new ClickThrottle();
    private final Map<String, Long> lastTimes = new HashMap<>();

    public static ClickThrottle getInstance() {
        return instance;
    }

    /** True, and the time is kept, when the key was not let through within the last intervalMs. */
    public synchronized boolean isKeyIntervalElapsed(String key, long intervalMs) {
        long now = System.currentTimeMillis();
        Long last = lastTimes.get(key);
        if (last != null && now - last < intervalMs) {
            return false;
        }
        lastTimes.put(key, now);
        return true;
    }
}
