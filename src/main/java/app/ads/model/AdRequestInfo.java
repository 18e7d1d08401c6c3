package app.ads.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Serializable holder for one ad request; no getter returns null, so an unset string field reads
 * as an empty string.
 */
@Keep
public class AdRequestInfo implements Serializable {
    private String mAdType, mAdId, mAdAppId, mAdAppName, mAdCodeId;
    private Map<String, String> mTarget;

    /**
     * Leaves every field null until the setters run.
     */
    public AdRequestInfo() {
    }

    public AdRequestInfo(String mAdType, String mAdId, String mAdAppId, String mAdAppName, String mAdCodeId, Map<String, String> mTarget) {
        this.mAdType = mAdType;
        this.mAdId = mAdId;
        this.mAdAppId = mAdAppId;
        this.mAdAppName = mAdAppName;
        this.mAdCodeId = mAdCodeId;
        this.mTarget = mTarget;
    }

    public String getAdAppId() {
        return mAdAppId == null ? "" : mAdAppId;
    }

    public String getAdAppName() {
        return mAdAppName == null ? "" : mAdAppName;
    }

    public String getAdCodeId() {
        return mAdCodeId == null ? "" : mAdCodeId;
    }

    public String getAdId() {
        return mAdId == null ? "" : mAdId;
    }

    public String getAdType() {
        return mAdType == null ? "" : mAdType;
    }

    public Map<String, String> getTarget() {
        // When no target is set this returns a new empty map on each call without storing it, so
        // entries put into it are lost; call setTarget instead.
        return mTarget == null ? new HashMap<>() : mTarget;
    }

    public void setAdAppId(String mAdAppId) {
        this.mAdAppId = mAdAppId;
    }

    public void setAdAppName(String mAdAppName) {
        this.mAdAppName = mAdAppName;
    }

    public void setAdCodeId(String mAdCodeId) {
        this.mAdCodeId = mAdCodeId;
    }

    public void setAdId(String mAdId) {
        this.mAdId = mAdId;
    }

    public void setAdType(String mAdType) {
        this.mAdType = mAdType;
    }

    public void setTarget(Map<String, String> mTarget) {
        this.mTarget = mTarget;
    }
}
