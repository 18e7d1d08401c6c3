package ad.model;

import androidx.annotation.Nullable;

import java.util.Map;

import request.AdSettingModel;

/**
 * An ad request for a location: common and session parameters, the sub-style and whether it ends
 * the style cycle, the feed-draw size and the eCPM to beat.
 */
public class AdRequestSettings extends AdSettingModel {
    private Map<String, Object> commonInfo;
    private Map<String, Object> webApiInfors;
    private String subStyle;
    private boolean subStyleCycleEnd;
    private int adFeedDrawWidth;
    private int adFeedDrawHeight;
    private String ecpm;

    public Map<String, Object> getCommonInfo() {
        return commonInfo;
    }

    public void setCommonInfo(Map<String, Object> commonInfo) {
        this.commonInfo = commonInfo;
    }

    public Map<String, Object> getWebApiInfors() {
        return webApiInfors;
    }

    public void setWebApiInfors(Map<String, Object> webApiInfors) {
        this.webApiInfors = webApiInfors;
    }

    // Nullable: the waterfall reads a missing sub-style as "null" (AdSourceManager.loadAdData).
    public @Nullable String getSubStyle() {
        return subStyle;
    }

    public void setSubStyle(String subStyle) {
        this.subStyle = subStyle;
    }

    public boolean getSubStyleCycleEnd() {
        return subStyleCycleEnd;
    }

    public void setSubStyleCycleEnd(boolean subStyleCycleEnd) {
        this.subStyleCycleEnd = subStyleCycleEnd;
    }

    public int getAdFeedDrawWidth() {
        return adFeedDrawWidth;
    }

    public void setAdFeedDrawWidth(int adFeedDrawWidth) {
        this.adFeedDrawWidth = adFeedDrawWidth;
    }

    public int getAdFeedDrawHeight() {
        return adFeedDrawHeight;
    }

    public void setAdFeedDrawHeight(int adFeedDrawHeight) {
        this.adFeedDrawHeight = adFeedDrawHeight;
    }

    public String getEcpm() {
        return ecpm;
    }

    public void setEcpm(String ecpm) {
        this.ecpm = ecpm;
    }
}
