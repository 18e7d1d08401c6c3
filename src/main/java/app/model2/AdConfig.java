package app.model2;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import o000Ooo.o0000oo_2;

@Keep
public class AdConfig implements Serializable {

    @o0000oo_2("platformList")
    private List<Platform> platformList;

    @o0000oo_2("sourceMap")
    private Map<String, SourceMapModel> sourceMap;

    /**
     * Getters hand back the stored list or map itself, not a copy, so a caller that edits it edits
     * this config. A field that was never set reads as null.
     */
    public List<Platform> getPlatformList() {
        return platformList;
    }

    public Map<String, SourceMapModel> getSourceMap() {
        return sourceMap;
    }

    public void setPlatformList(List<Platform> platformList) {
        this.platformList = platformList;
    }

    public void setSourceMap(Map<String, SourceMapModel> sourceMap) {
        this.sourceMap = sourceMap;
    }


    /**
     * The nested types are static, so serializing one never pulls in an outer AdConfig instance.
     */
    public static class Platform implements Serializable {

        @o0000oo_2("appId")
        private String appId;

        @o0000oo_2("appKey")
        private String appKey;

        @o0000oo_2("appName")
        private String appName;

        @o0000oo_2("platformType")
        private String platformType;

        public String getAppId() {
            return appId;
        }

        public String getAppKey() {
            return appKey;
        }

        public String getAppName() {
            return appName;
        }

        public String getPlatformType() {
            return platformType;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setAppKey(String appKey) {
            this.appKey = appKey;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public void setPlatformType(String platformType) {
            this.platformType = platformType;
        }
    }

    /**
     * One entry of sourceMap, holding the sources for a location code.
     */
    public static class SourceMapModel implements Serializable {

        @o0000oo_2("locationCode")
        private String locationCode;

        @o0000oo_2("sourceInfoList")
        private List<SourceInfo> sourceInfoList;


        /**
         * Keys and values are plain strings, and nothing in this class checks them.
         */
        @o0000oo_2("target")
        private Map<String, String> target;

        public String getLocationCode() {
            return locationCode;
        }

        public List<SourceInfo> getSourceInfoList() {
            return sourceInfoList;
        }

        public Map<String, String> getTarget() {
            return target;
        }

        public void setLocationCode(String locationCode) {
            this.locationCode = locationCode;
        }

        public void setSourceInfoList(List<SourceInfo> sourceInfoList) {
            this.sourceInfoList = sourceInfoList;
        }

        public void setTarget(Map<String, String> target) {
            this.target = target;
        }
    }


    /**
     * A single ad source. The Platform and SourceInfo objects each carry their own appId, appName
     * and platformType, and nothing here keeps the two in step.
     */
    public static class SourceInfo implements Serializable {

        @o0000oo_2("appId")
        private String appId;

        @o0000oo_2("appName")
        private String appName;

        /**
         * The primitive booleans bidding, preload and unlock read false whenever they are not set.
         */
        @o0000oo_2("bidding")
        private boolean bidding;

        @o0000oo_2("codeId")
        private String codeId;

        @o0000oo_2("concurrentParam")
        private String concurrentParam;


        @o0000oo_2("customUrl")
        private String customUrl;

        /**
         * ecpm is a boxed Double and may be null. Unboxing it to a double throws
         * NullPointerException.
         */
        @o0000oo_2("ecpm")
        private Double ecpm;

        @o0000oo_2("id")
        private String id;

        @o0000oo_2("platformType")
        private String platformType;

        @o0000oo_2("preload")
        private boolean preload;

        /**
         * preloadCacheTime is a boxed Long and may be null, so unboxing it has the same
         * NullPointerException risk. No unit is fixed in this class.
         */
        @o0000oo_2("preloadCacheTime")
        private Long preloadCacheTime;

        @o0000oo_2("sourceType")
        private String sourceType;

        @o0000oo_2("unlock")
        private boolean unlock;

        public String getAppId() {
            return appId;
        }

        public String getAppName() {
            return appName;
        }

        public String getCodeId() {
            return codeId;
        }

        public String getConcurrentParam() {
            return concurrentParam;
        }

        public String getCustomUrl() {
            return customUrl;
        }

        public Double getEcpm() {
            return ecpm;
        }

        public String getId() {
            return id;
        }

        public String getPlatformType() {
            return platformType;
        }

        public Long getPreloadCacheTime() {
            return preloadCacheTime;
        }

        public String getSourceType() {
            return sourceType;
        }

        public boolean isBidding() {
            return bidding;
        }

        public boolean isPreload() {
            return preload;
        }

        public boolean isUnlock() {
            return unlock;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public void setBidding(boolean bidding) {
            this.bidding = bidding;
        }

        public void setCodeId(String codeId) {
            this.codeId = codeId;
        }

        public void setConcurrentParam(String concurrentParam) {
            this.concurrentParam = concurrentParam;
        }

        public void setCustomUrl(String customUrl) {
            this.customUrl = customUrl;
        }

        public void setEcpm(Double ecpm) {
            this.ecpm = ecpm;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setPlatformType(String platformType) {
            this.platformType = platformType;
        }

        public void setPreload(boolean preload) {
            this.preload = preload;
        }

        public void setPreloadCacheTime(Long preloadCacheTime) {
            this.preloadCacheTime = preloadCacheTime;
        }

        public void setSourceType(String sourceType) {
            this.sourceType = sourceType;
        }

        public void setUnlock(boolean unlock) {
            this.unlock = unlock;
        }
    }
}
