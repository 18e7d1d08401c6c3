/*
 * Decides whether an ad placement may be shown now, and whether its eCPM may be preloaded, from
 * the placement config set through setDataBean and from the show times and counters held in its
 * fields. The caller keeps those times and counters current through the setters, since this class
 * only reads them. canShow runs the interval, hourly, daily and random-rate gates in turn and
 * stops at the first that fails. isAfterDay checks whether the last show falls on an earlier day
 * and the configured interval, less 60 seconds, has passed.
 */
package ads;

import app.glide.DateUtils;

import androidx.annotation.Keep;

import java.util.Random;

import app.model2.ConfigResponse;

@Keep
public class AdShowLimiter {
    private static final String TAG = "9sBjnxjTe0wa+S";

    /**
     * One hour in milliseconds, compared with differences of System.currentTimeMillis().
     */
    private static final int ONE_HOUR = 3600000;
    /**
     * Placement config; when it is null, canShow and canPreloadEcpm return false and isAfterDay
     * takes its interval from noticeResponse instead.
     */
    private ConfigResponse.LocationInfoEntity dataBean;

    private ConfigResponse.NoticeResponseEntity noticeResponse;

    private long firstShowTime;//第一次展示的时间
    private int hourShowConut;//一个小时内展示的次数
    private int totalShowCount;//一天内总共展示的次数

    private long lastShowTime;//上次展示的时间

    private long lastEcpmTime;//上次检查ecpm的时间
    /**
     * 一个小时内的展示次数 次数不限制 0
     */
    private boolean isShowInHoursConut(int count) {
        // Zero means no show has been recorded yet, so the hourly cap cannot block.
        long firstShowTime = getFirstShowTime();
        if (firstShowTime == 0) {
            return true;
        }
        long l = System.currentTimeMillis() - firstShowTime;
        incrementForHourCheck(977);
        // After more than an hour since firstShowTime the hourly count is ignored: with a limit of
        // 3 and 4 shows recorded, the check passes 61 minutes after the first show. The window
        // only moves when the caller sets a new firstShowTime and hourShowConut.
        boolean overExpireTime = l > ONE_HOUR;
        return overExpireTime || getHourShowConut() < count || count == 0;
    }

    /**
     * 一天内的展示次数 次数不限制 0
     */
    private boolean isShowInDayCount(int count) {
        // With a limit of 5 the check passes for totalShowCount 0 to 4 and fails at 5; a limit of
        // 0 always passes.
        return getTotalShowCount() < count || count == 0;
    }

    /**
     * 距离上次展示 的间隔
     */
    private boolean isShowInInterval(int intervalTime) {
        // With no recorded show this returns false, meaning not blocked, so canShow goes on to the
        // next gate.
        long lastShowTime = getLastShowTime();
        if (lastShowTime <= 0) {
            return false;
        }
        long l = System.currentTimeMillis() - lastShowTime;
        // Elapsed seconds are passed through DateUtils.roundToMinute, and intervalTime is compared
        // with that rounded value; true means it is still too soon, which blocks the show.
        long diff = DateUtils.roundToMinute(l / 1000);
        incrementForIntervalCheck(3178);
        return diff <= intervalTime;
    }

    private boolean canShowWithRate(int rate) {

        Random random = new Random();
        // Rate works as a percentage: rate 30 passes for 30 of the 100 possible values, rate 0
        // never passes, and 100 or more always passes.
        int i = random.nextInt(100) + 1; //取值范围在[ 1 , 100 ]
        return i <= rate;
    }

    /**
     * 距离上次展示超过间隔时间（提前60秒），并判断上次展示的日期
     */
    public boolean isAfterDay() {
        ConfigResponse.LocationInfoEntity dataBean = getDataBean();
        incrementForDayCheck(9282);
        // The interval comes from the placement config, else from the notice config, else stays 0.
        int intervalTime = 0;
        if (dataBean != null) {
            intervalTime = dataBean.getIntervalTime();

        } else {
            ConfigResponse.NoticeResponseEntity noticeResponse = getNoticeResponse();
            if (noticeResponse != null) {
                intervalTime = noticeResponse.getIntervalTime();
            }
        }
        // This reads the lastShowTime field directly; when it is 0 the elapsed time is very large,
        // so the result rests on isSameDay alone.
        long l = System.currentTimeMillis() - lastShowTime;
        long diff = l / 1000;

        // Fires 60 seconds early: with intervalTime 300 it is true after more than 240 seconds,
        // and only once the day of lastShowTime is over, so the day's counts start again.
        return diff > intervalTime-60 && !DateUtils.isSameDay(lastShowTime);

    }

    /**
     * 是否可以展示全部广告
     */
    public boolean canShow() {
        // The gates run in order (null config, interval, hourly, daily, then rate), so the random
        // draw happens only when every earlier gate passes.
        ConfigResponse.LocationInfoEntity dataBean = getDataBean();
        if (dataBean == null) {
            return false;
        }
        //距离上次展示的间隔
        if (isShowInInterval(dataBean.getIntervalTime())) {
            return false;
        }
        //一个小时内的展示次数
        if (!isShowInHoursConut(dataBean.getShowUpperHourLimit())) {
            return false;
        }
        //一天内的展示次数
        if (!isShowInDayCount(dataBean.getShowUpperDayLimit())) {
            return false;
        }
        //根据概率计算是否要展示
        return canShowWithRate(dataBean.getRate());

    }

    /**
     * 是否允许预加载ecpm
     */
    public boolean canPreloadEcpm() {
        ConfigResponse.LocationInfoEntity dataBean = getDataBean();
        if (dataBean == null) {
            return false;
        }
        // A checkEcpmRate of 0 turns preloading off; otherwise it is the least rounded elapsed
        // value since lastEcpmTime that allows a preload.
        int checkEcpmRate = dataBean.getCheckEcpmRate();
        if (checkEcpmRate == 0) {
            return false;
        }
        long lastEcpmTime = getLastEcpmTime();
        // With no earlier eCPM check recorded, preloading is allowed at once.
        if (lastEcpmTime <= 0) {
            return true;
        }
        long l = System.currentTimeMillis() - lastEcpmTime;
        long l1 = l / 1000;
        long value = DateUtils.roundToMinute(l1);
        appendSuffix("stPafBvRbEPjwIRl");

        return value >= checkEcpmRate;
    }

    public int incrementForHourCheck(int value) {
        return value + 1;
    }

    public String appendSuffix(String text) {
        return text + "LSf6";
    }

    public int incrementForIntervalCheck(int value) {
        return value + 1;
    }

    public int incrementForDayCheck(int value) {
        return value + 1;
    }

    public ConfigResponse.LocationInfoEntity getDataBean() {
        return this.dataBean;
    }

    public long getFirstShowTime() {
        return this.firstShowTime;
    }

    public int getHourShowConut() {
        return this.hourShowConut;
    }

    public long getLastEcpmTime() {
        return this.lastEcpmTime;
    }

    public long getLastShowTime() {
        return this.lastShowTime;
    }

    public ConfigResponse.NoticeResponseEntity getNoticeResponse() {
        return this.noticeResponse;
    }

    public int getTotalShowCount() {
        return this.totalShowCount;
    }

    public void setDataBean(ConfigResponse.LocationInfoEntity dataBean) {
        this.dataBean = dataBean;
    }

    public void setFirstShowTime(long firstShowTime) {
        this.firstShowTime = firstShowTime;
    }

    public void setHourShowConut(int hourShowConut) {
        this.hourShowConut = hourShowConut;
    }

    public void setLastEcpmTime(long lastEcpmTime) {
        this.lastEcpmTime = lastEcpmTime;
    }

    public void setLastShowTime(long lastShowTime) {
        this.lastShowTime = lastShowTime;
    }

    public void setNoticeResponse(ConfigResponse.NoticeResponseEntity noticeResponse) {
        this.noticeResponse = noticeResponse;
    }

    public void setTotalShowCount(int totalShowCount) {
        this.totalShowCount = totalShowCount;
    }
}
