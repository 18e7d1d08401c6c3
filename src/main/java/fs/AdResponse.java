/*
 * Holds one ad location's response as serializable beans. The outer object carries the sources and
 * a string map of the location's parameters. Each SourceInfoListBean describes one source with its
 * network, unit, format, pricing and preload flags, and Bas holds a creative's three links.
 * Getters and setters store and return values as they are, without checks or copies. Two fields of
 * each source are transient, so Java serialization drops them and they must be set again
 * afterwards.
 */
package fs;

import com.applovin.mediation.MaxAd;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import ad.model.AdRequestSettings;

/**
 * A location's ad sources as the server sends them: the sources and the location's target
 * (report parameters).
 */
public class AdResponse implements Serializable {
    /**
     * Null until filled in; the getter hands out this same list, so changes through it alter this
     * response.
     */
    private List<SourceInfoListBean> sourceInfoList;
    /**
     * Location-level parameters; each source also has its own map in SourceInfoListBean.target.
     */
    private Map<String, String> target;

    public List<SourceInfoListBean> getSourceInfoList() {
        return sourceInfoList;
    }

    public void setSourceInfoList(List<SourceInfoListBean> sourceInfoList) {
        this.sourceInfoList = sourceInfoList;
    }

    public Map<String, String> getTarget() {
        return target;
    }

    public void setTarget(Map<String, String> target) {
        this.target = target;
    }

    /**
     * One ad source: the network (platformType), its ad unit (codeId), the format (sourceType)
     * and its price settings. A size of -1 means the screen's.
     */
    public static class SourceInfoListBean implements Serializable {
        private String id;
        private String sourceType;
        private String platformType;
        private String codeId;
        /**
         * appId, appName and customUrl have getters but no setters in this class.
         */
        private String appId;
        private String appName;
        private String adLocationCode;
        private String customUrl;
        /**
         * Kept as a raw string; nothing here parses it.
         */
        private String concurrentParam;
        /**
         * All four flags start false, and only bidding has a setter here.
         */
        private boolean bidding;
        private boolean preload;
        private boolean unlock;
        private boolean biddingFloor;
        /**
         * ecpm has no setter, while networkEcpm can be replaced through setNetworkEcpm.
         */
        private double ecpm;
        private double networkEcpm;
        /**
         * Stays 0 unless filled in; no unit is fixed here.
         */
        private long preloadCacheTime;
        /**
         * Both sizes start at -1 rather than 0, and the setters take any int without a check.
         */
        private int requireAdWidth = -1;
        private int requireAdHeight = -1;
        private Map<String, String> target;
        /**
         * Null unless the source carries a creative.
         */
        private Bas bas;
        /**
         * Transient, so after a serialization round trip this field and maxAdData read null until
         * they are set again.
         */
        private transient AdRequestSettings xzAdReqSettingModel;
        /**
         * The AppLovin MAX ad object tied to this source, when one has been set.
         */
        private transient MaxAd maxAdData;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSourceType() {
            return sourceType;
        }

        public void setSourceType(String sourceType) {
            this.sourceType = sourceType;
        }

        public String getPlatformType() {
            return platformType;
        }

        public void setPlatformType(String platformType) {
            this.platformType = platformType;
        }

        public String getCodeId() {
            return codeId;
        }

        public void setCodeId(String codeId) {
            this.codeId = codeId;
        }

        public String getAppId() {
            return appId;
        }

        public String getAppName() {
            return appName;
        }

        public String getAdLocationCode() {
            return adLocationCode;
        }

        public void setAdLocationCode(String adLocationCode) {
            this.adLocationCode = adLocationCode;
        }

        public String getCustomUrl() {
            return customUrl;
        }

        public String getConcurrentParam() {
            return concurrentParam;
        }

        public void setConcurrentParam(String concurrentParam) {
            this.concurrentParam = concurrentParam;
        }

        public boolean isBidding() {
            return bidding;
        }

        public void setBidding(boolean bidding) {
            this.bidding = bidding;
        }

        public boolean isPreload() {
            return preload;
        }

        public boolean isUnlock() {
            return unlock;
        }

        public boolean isBiddingFloor() {
            return biddingFloor;
        }

        public double getEcpm() {
            return ecpm;
        }

        public double getNetworkEcpm() {
            return networkEcpm;
        }

        public void setNetworkEcpm(double networkEcpm) {
            this.networkEcpm = networkEcpm;
        }

        public long getPreloadCacheTime() {
            return preloadCacheTime;
        }

        public int getRequireAdWidth() {
            return requireAdWidth;
        }

        public void setRequireAdWidth(int requireAdWidth) {
            this.requireAdWidth = requireAdWidth;
        }

        public int getRequireAdHeight() {
            return requireAdHeight;
        }

        public void setRequireAdHeight(int requireAdHeight) {
            this.requireAdHeight = requireAdHeight;
        }

        public Map<String, String> getTarget() {
            return target;
        }

        public void setTarget(Map<String, String> target) {
            this.target = target;
        }

        public Bas getBas() {
            return bas;
        }

        public AdRequestSettings getXzAdReqSettingModel() {
            return xzAdReqSettingModel;
        }

        public void setXzAdReqSettingModel(AdRequestSettings xzAdReqSettingModel) {
            this.xzAdReqSettingModel = xzAdReqSettingModel;
        }

        public MaxAd getMaxAdData() {
            return maxAdData;
        }

        public void setMaxAdData(MaxAd maxAdData) {
            this.maxAdData = maxAdData;
        }
    }

    /** A BAS source's creative: its image, click link and callback link. */
    public static class Bas implements Serializable {
        /**
         * All three links have getters only and stay null unless filled in.
         */
        private String imgUrl;
        private String clickUrl;
        private String callBackUrl;

        public String getImgUrl() {
            return imgUrl;
        }

        public String getClickUrl() {
            return clickUrl;
        }

        public String getCallBackUrl() {
            return callBackUrl;
        }
    }
}
