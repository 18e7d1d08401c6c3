package app.glide;

import java.util.concurrent.ConcurrentHashMap;

/** Lets an action through once per interval for each key. */
public class ClickThrottle {
    private static final ClickThrottle INSTANCE = new ClickThrottle();
    private final ConcurrentHashMap<String, Long> lastTimes = new ConcurrentHashMap<>();

    public static ClickThrottle getInstance() {
        return INSTANCE;
    }

    /** True, and the time is kept, when intervalMs has passed since the key last got true. */
    public boolean isKeyIntervalElapsed(String key, long intervalMs) {
        long now = System.currentTimeMillis();
        Long last = lastTimes.get(key);
        if (last != null && now - last < intervalMs) {
            return false;
        }
        lastTimes.put(key, now);
        return true;
    }
}
