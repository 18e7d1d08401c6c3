/*
 * Holds process-wide string state for request building: mutable device slots, fixed parameter
 * names, cached device values and the app code. Every field is static, so all callers in the
 * process share one copy, and the non-final fields start empty until some code assigns them.
 */
package net.dramenia;

public class AppConstants {
    /**
     * Fifteen public non-final slots plus one fixed version string; NetworkManager reads
     * deviceInfoSlot2 as the value sent under the appCode key.
     */
    public static class DeviceInfo {
        public static String deviceInfoSlot1 = "";
        /**
         * Being static final with a literal value, this is a compile-time constant, so Java copies
         * it into each class that reads it.
         */
        public static final String version = "V13";
        /**
         * Because this and the other slots start as empty strings, readers get "" rather than null
         * before any assignment, and TextUtils.isEmpty treats them as unset.
         */
        public static String deviceInfoSlot2 = "";
        public static String deviceInfoSlot3 = "";
        public static String deviceInfoSlot4 = "";
        public static String deviceInfoSlot5 = "";
        public static String deviceInfoSlot6 = "";
        public static String deviceInfoSlot7 = "";
        public static String deviceInfoSlot8 = "";
        public static String deviceInfoSlot9 = "";
        public static String deviceInfoSlot10 = "";
        public static String deviceInfoSlot11 = "";
        public static String deviceInfoSlot12 = "";
        public static String deviceInfoSlot13 = "";
        public static String deviceInfoSlot14 = "";
        public static String deviceInfoSlot15 = "";
    }
    /**
     * Fixed parameter names for request maps; a key's constant name and its sent string can
     * differ, so match the string when reading server-side data.
     */
    public static class RequestKeys {
        /**
         * NetworkManager uses only appCodeKey from this group, as the key of its shared common
         * parameter map.
         */
        public static final String languageKey = "language";
        public static final String appCodeKey = "appCode";
        public static final String smIdKey = "smId";
        public static final String userIdKey = "userId";
        public static final String channelKey = "channel";
        /**
         * The version keys are sent in short form: versionNameKey as "vn" and versionCodeKey as
         * "vc".
         */
        public static final String versionNameKey = "vn";
        public static final String versionCodeKey = "vc";
        public static final String adSdkKey = "adSdk";
        public static final String clientIpKey = "clientIp";
        public static final String modelKey = "model";
        public static final String brandKey = "brand";
        public static final String macKey = "mac";
        public static final String androidIdKey = "androidId";
        public static final String simStatusKey = "simStatus";
        public static final String isRootKey = "isRoot";
        public static final String deVersionKey = "deVersion";
        public static final String secretKey = "secret";
        public static final String networkKey = "network";
        public static final String deWidthKey = "deWidth";
        public static final String vpnKey = "vpn";
        public static final String deDensityKey = "deDensity";
        public static final String deHeightKey = "deHeight";
        public static final String osRomKey = "osRom";
        public static final String wifiProxyKey = "wifiProxy";
        public static final String isChargingKey = "isCharging";
        public static final String enableAdbKey = "enableAdb";
        /**
         * Three keys, one each for X, Y and Z, declared here in X, Z, Y order; order has no effect
         * since each is looked up by name.
         */
        public static final String deviationXKey = "deviationX";
        public static final String deviationZKey = "deviationZ";
        public static final String deviationYKey = "deviationY";
        /**
         * requestTime, requestId and sessionId are separate keys, so one request map can hold all
         * three.
         */
        public static final String requestTimeKey = "requestTime";
        public static final String requestIdKey = "requestId";
        public static final String sessionIdKey = "sessionId";
        public static final String googleIdKey = "googleId";
        public static final String lvKey = "lv";
        public static final String testIdKey = "testId";
        public static final String groupIdKey = "groupId";
        public static final String adidKey = "adid";
        public static final String countryKey = "country";
        public static final String chourKey = "chour";
        public static final String displayCountryKey = "displayCountry";
        public static final String timeZoneKey = "timeZone";
        public static final String lanListKey = "lanList";
    }

    /**
     * The device values read once from MMKV, so later reads skip the store.
     */
    public static class DeviceCache {
        /**
         * These start as empty strings, so a value never loaded still reads as "" and never null.
         */
        public static String adid = "";
        public static String androidId = "";
        public static String channel = "";
        public static String composedId = "";
        public static String googleId = "";
        public static String groupId = "";
        public static String mac = "";
        public static String rootFlag = "";
        public static String secret = "";
        public static String sessionId = "";
        public static String signSalt = "";
        public static String token = "";
        public static String userId = "";
    }

    /**
     * The app code the server knows this app by; CoreManager.init sets it from the host tag.
     */
    public static class Config {
        public static String APP_CODE = "";
    }
}
