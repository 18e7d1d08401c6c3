package app.device;

/**
 * The advertising id and its tracking flag. They come from Google Play services, which this
 * build does not hold: until a provider is set, there is no info.
 */
public class AdvertisingProvider {
    public static AdvertisingInfo info;

    public static AdvertisingInfo getAdvertisingInfo() {
        return info;
    }

    public static class AdvertisingInfo {
        private final String adid;
        private final String trackingFlag;

        public AdvertisingInfo(String adid, String trackingFlag) {
            this.adid = adid;
            this.trackingFlag = trackingFlag;
        }

        public String getAdid() {
            return adid;
        }

        public String getTrackingFlag() {
            return trackingFlag;
        }
    }
}
