package ad.model;

import org.json.JSONObject;

/**
 * Cached dynamic templates, one per channel (style) id.
 */
public class ChannelCache {
    public static class ChannelEntry {
        public int channelId;
        public JSONObject template;
    }
}
