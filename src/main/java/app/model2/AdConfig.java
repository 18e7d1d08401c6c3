/*
 * Gson-mapped, Serializable ad configuration that holds a list of platform credentials and a map
 * of placement entries. Each placement has a location code, a list of ad sources and a
 * string-to-string target map. Every field carries @SerializedName with its JSON key, so renaming
 * a Java field does not change the JSON it reads, and @Keep is applied to the outer class. No
 * field is validated: object fields stay null when their key is absent, and primitive booleans
 * stay false.
 */
package app.model2;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import com.google.gson.annotations.SerializedName;

@Keep
public class AdConfig implements Serializable {

    /**
     * One entry per ad platform, each carrying an app id, key, name and platform type as plain
     * strings.
     */
    @SerializedName("platformList")
    private List<Platform> platformList;

    /**
     * Map keys come straight from the JSON object's property names and are not checked here.
     */
    @SerializedName("sourceMap")
    private Map<String, SourceMapModel> sourceMap;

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
     * Static nested, so instances need no enclosing AdConfig; Serializable so they serialize along
     * with it.
     */
    public static class Platform implements Serializable {

        @SerializedName("appId")
        private String appId;

        @SerializedName("appKey")
        private String appKey;

        @SerializedName("appName")
        private String appName;

        @SerializedName("platformType")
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
     * One placement: its locationCode, its sources in JSON array order, and a free-form target
     * map.
     */
    public static class SourceMapModel implements Serializable {

        @SerializedName("locationCode")
        private String locationCode;

        @SerializedName("sourceInfoList")
        private List<SourceInfo> sourceInfoList;


        /**
         * String pairs are taken as-is from the JSON object.
         */
        @SerializedName("target")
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
     * One ad source under a placement, mixing string identifiers with numeric and boolean
     * settings.
     */
    public static class SourceInfo implements Serializable {

        @SerializedName("appId")
        private String appId;

        @SerializedName("appName")
        private String appName;

        /**
         * A primitive, so an absent key reads as false rather than null; preload and unlock behave
         * the same way.
         */
        @SerializedName("bidding")
        private boolean bidding;

        @SerializedName("codeId")
        private String codeId;

        @SerializedName("concurrentParam")
        private String concurrentParam;


        @SerializedName("customUrl")
        private String customUrl;

        /**
         * A boxed Double that is null when the JSON omits it, so callers that unbox it must check
         * for null first.
         */
        @SerializedName("ecpm")
        private Double ecpm;

        @SerializedName("id")
        private String id;

        @SerializedName("platformType")
        private String platformType;

        @SerializedName("preload")
        private boolean preload;

        /**
         * A boxed Long that is null when absent, unlike the primitive flags in this class.
         */
        @SerializedName("preloadCacheTime")
        private Long preloadCacheTime;

        @SerializedName("sourceType")
        private String sourceType;

        @SerializedName("unlock")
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
