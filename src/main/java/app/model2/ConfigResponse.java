/*
 * Holds the configuration reply in three parts: app-wide settings, per-location show limits and
 * per-notice show limits. The location and notice entries share a base of interval, rate, and
 * daily and hourly caps. Nothing here assigns the top-level fields or several nested ones, and
 * they have only getters. The shared limits, the location code and name, and the notice trigger
 * time also have setters, so they can be changed after the reply is read.
 */
package app.model2;

import java.util.List;

/**
 * The app's configuration from the server: app info, ad locations and notices.
 */
public class ConfigResponse {
    private AppInfoEntity appInfo;
    /**
     * Nothing in this class assigns the lists, so they stay null until filled from outside.
     * Callers should check for null before iterating.
     */
    private List<LocationInfoEntity> locationInfoList;
    private List<NoticeResponseEntity> noticeList;

    public AppInfoEntity getAppInfo() {
        return appInfo;
    }

    public List<LocationInfoEntity> getLocationInfoList() {
        return locationInfoList;
    }

    public List<NoticeResponseEntity> getNoticeList() {
        return noticeList;
    }

    /** Switches and the ad SDKs' keys. */
    public static class AppInfoEntity {
        /**
         * A missing switch reads as false, the boolean default.
         */
        private boolean enAdjust;
        private String maxSdkKey;
        private String pangleAppId;

        public boolean isEnAdjust() {
            return enAdjust;
        }

        public String getMaxSdkKey() {
            return maxSdkKey;
        }

        public String getPangleAppId() {
            return pangleAppId;
        }
    }

    /** Show limits: the interval between shows, the rate, and the caps a day and an hour. */
    public static class ShowLimits {
        /**
         * An unset limit reads as 0, the int default, which looks the same as a limit set to 0.
         * The class does not fix the units.
         */
        private int intervalTime;
        private int rate;
        private int showUpperDayLimit;
        private int showUpperHourLimit;

        public int getIntervalTime() {
            return intervalTime;
        }

        public void setIntervalTime(int intervalTime) {
            this.intervalTime = intervalTime;
        }

        public int getRate() {
            return rate;
        }

        public void setRate(int rate) {
            this.rate = rate;
        }

        public int getShowUpperDayLimit() {
            return showUpperDayLimit;
        }

        public void setShowUpperDayLimit(int showUpperDayLimit) {
            this.showUpperDayLimit = showUpperDayLimit;
        }

        public int getShowUpperHourLimit() {
            return showUpperHourLimit;
        }

        public void setShowUpperHourLimit(int showUpperHourLimit) {
            this.showUpperHourLimit = showUpperHourLimit;
        }
    }

    /** Show limits of one ad location. */
    public static class LocationInfoEntity extends ShowLimits {
        private String adLocationCode;
        private String adLocationName;
        /**
         * Like bidding, this is read-only here: unlike the inherited limits, no setter changes it
         * after load.
         */
        private int checkEcpmRate;
        private boolean bidding;

        public String getAdLocationCode() {
            return adLocationCode;
        }

        public void setAdLocationCode(String adLocationCode) {
            this.adLocationCode = adLocationCode;
        }

        public String getAdLocationName() {
            return adLocationName;
        }

        public void setAdLocationName(String adLocationName) {
            this.adLocationName = adLocationName;
        }

        public int getCheckEcpmRate() {
            return checkEcpmRate;
        }

        public boolean isBidding() {
            return bidding;
        }
    }

    /** Show limits of one notice type. */
    public static class NoticeResponseEntity extends ShowLimits {
        private String noticeType;
        /**
         * Unlike noticeType, this has a setter, so the trigger time can be replaced after the
         * reply is read. The class does not fix its unit.
         */
        private long nextTriggerTime;

        public String getNoticeType() {
            return noticeType;
        }

        public long getNextTriggerTime() {
            return nextTriggerTime;
        }

        public void setNextTriggerTime(long nextTriggerTime) {
            this.nextTriggerTime = nextTriggerTime;
        }
    }
}
