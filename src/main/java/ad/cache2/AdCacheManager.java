/*
 * Keeps an in-memory map from placement key (an ad location code or a notice type) to
 * AdShowLimiter, and uses it to decide whether a placement may be preloaded or shown. The map is
 * saved to MmkvStore as a JSON list. getInstance builds the singleton, fills the allowed placement
 * list and reloads the saved map. Each lookup goes through getAdInfo, which calls getAdInfoMap.
 * That call builds missing entries from ConfigManager's location list, drops and rebuilds entries
 * that AdShowLimiter.isAfterDay flags, and runs one full sync. recordShow and updateEcpmTime
 * change a limiter and then rewrite the whole map. The HashMap is shared with no lock outside
 * getInstance.
 */
package ad.cache2;

import ad.util.JsonUtils;
import app.glide.ClickThrottle;
import app.glide.MmkvStore;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.ads.AdSdkManager;

import com.google.gson.reflect.TypeToken;

import app.device.DeviceInfo;
import app.device.DeviceIdStore;

import ad.init.ConfigManager;

import ads.AdShowLimiter;

import app.model2.ConfigResponse;

import app.core3.SdkInitializer;

/**
 * 功能：
 * 广告缓存管理器
 */
public class AdCacheManager {

    /**
     * Placement keys. getAdInfo returns an entry for a key only when that key is also listed in
     * placementTypes.
     */
    public static final String RESULT_FEED_DRAW = "result_feed_draw";
    public static final String RANDOM = "random";
    public static final String LOCKED_FULL_VIDEO = "locked_full_video";
    public static final String CLEAR_AFTER = "clearafter";
    public static final String SPLASH = "splash";
    public static final String BANNER = "banner";
    public static final String BANNER_HOME = "banner_home";
    public static final String SCREEN_NATIVE = "screen_native";
    public static final String NOTICE_IMG = "notice_img";
    public static final String ADVALUE = "advalue";
    /**
     * Filled by initPlacementTypes. getAdInfo rejects any key missing from it, so a new placement
     * constant must also be added there.
     */
    public static final List<String> placementTypes = new ArrayList<>();
    /**
     * 3,600,000 ms. recordShow writes the same one-hour window inline.
     */
    public static final int HOUR_MILLIS = 60 * 60 * 1000;
    public static final String KEY_VALUE = "9sBjnxjTe0wa+S";
    //所有广告缓存
    public Map<String, AdShowLimiter> adCache = new HashMap<>();
    //静态实例
    public static AdCacheManager instance;
    /**
     * Set to true at the end of syncNoticeAds, including after it catches a
     * ConcurrentModificationException.
     */
    public static boolean noticesSynced = false;
    /**
     * Stays false until syncLocationAds has run, because that method sets it in a finally block.
     * Until then, getAdInfoMap runs the full location sync whenever it looks up a key that is
     * already cached.
     */
    public static boolean locationsSynced = false;
    /**
     * Time of the most recent show recorded by recordShow, across all placements.
     */
    public static long lastShowTimestamp = 0L;

    /**
     * 获取广告管理器实例
     */
    public static synchronized AdCacheManager getInstance() {
        if (instance == null) {
            synchronized (AdCacheManager.class) {
                if (instance == null) {
                    // placementTypes must be filled before any lookup. The method is synchronized,
                    // so loadCache finishes before another caller can get the instance.
                    initPlacementTypes();
                    instance = new AdCacheManager();
                    instance.loadCache();
                }
            }
        }

        return instance;
    }

    /**
     * 初始化广告位类型列表
     */
    public static void initPlacementTypes() {
        // Clearing first means repeated calls leave exactly these ten keys, with no duplicates.
        placementTypes.clear();
        placementTypes.add(SPLASH);
        placementTypes.add(CLEAR_AFTER);
        placementTypes.add(RESULT_FEED_DRAW);
        placementTypes.add(LOCKED_FULL_VIDEO);
        placementTypes.add(RANDOM);
        placementTypes.add(BANNER);
        placementTypes.add(BANNER_HOME);
        placementTypes.add(SCREEN_NATIVE);
        placementTypes.add(ADVALUE);
        placementTypes.add(NOTICE_IMG);
    }

    /**
     * 更新eCPM时间
     *
     * @param key 广告位ID
     */
    public void updateEcpmTime(String key) {
        // A null or empty key, or a key with no usable limiter, returns early with nothing saved.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        AdShowLimiter adInfo = getAdInfo(key);
        if (null == adInfo) {
            return;
        }
        // The throttle key is per placement, so different placements do not block each other. The
        // timestamp is set only when ClickThrottle reports 2000 ms elapsed for this key. Otherwise
        // the call is dropped without saving.
        boolean isRefresh = ClickThrottle.getInstance()
                .isKeyIntervalElapsed(key + "_changeEcpmLoacStatus", 2000);
        if (!isRefresh) {
            return;
        }
        adInfo.setLastEcpmTime(System.currentTimeMillis());
        saveCache();
    }

    /**
     * 检查是否可以预加载广告
     *
     * @param key 广告key值
     * @return 是否可以预加载
     */
    public boolean canPreloadAd(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        // These cheap guards run before getAdInfo, because getAdInfo can create, reset or prune
        // cache entries as a side effect.
        if (TextUtils.isEmpty(DeviceIdStore.getUserId())) {
            return false;
        }
        if (DeviceInfo.isProxyEnabled()) {
            return false;
        }
        AdShowLimiter adInfo = getAdInfo(key);
        if (null == adInfo) {
            return false;
        }
        // The preload decision itself comes from the limiter's eCPM state.
        return adInfo.canPreloadEcpm();
    }

    /**
     * 检查是否可以显示广告
     *
     * @param key 广告key值
     * @return 是否可以显示广告
     */
    public boolean canShowAd(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        if (TextUtils.isEmpty(DeviceIdStore.getUserId())) {
            return false;
        }
        if (DeviceInfo.isProxyEnabled()) {
            return false;
        }
        // When checkUserId returns true, this starts ad SDK initialization as a side effect. The
        // result still comes only from the limiter below.
        if (AdSdkManager.checkUserId()) {
            SdkInitializer app = SdkInitializer.getInstance();
            app.initAdSdk();
        }
        AdShowLimiter adInfo = getAdInfo(key);
        if (null == adInfo) {
            return false;
        }
        return adInfo.canShow();
    }

    /**
     * 添加配置广告位
     *
     * @param key    广告key值
     * @param result 配置数据
     */
    public final void putLocationAds(String key, List<ConfigResponse.LocationInfoEntity> result) {
        // Any existing entry for the key is replaced by a fresh limiter, so its show counters
        // start over. If several config items share the code, the last one wins. Nothing is saved
        // here, and key must not be null.
        for (ConfigResponse.LocationInfoEntity info : result) {
            if (info == null) {
                continue;
            }
            String adLocationCode = info.getAdLocationCode();
            if (key.equals(adLocationCode)) {
                AdShowLimiter adShowInfo = new AdShowLimiter();
                adShowInfo.setDataBean(info);
                adCache.put(key, adShowInfo);
            }
        }
    }

    /**
     * 记录显示事件
     *
     * @param key 广告key值
     */
    public void recordShow(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        AdShowLimiter adInfo = getAdInfo(key);
        if (null == adInfo) {
            return;
        }
        // A 3000 ms throttle per placement. A second show for the same key inside that window is
        // not counted at all.
        boolean isClick = ClickThrottle.getInstance().isKeyIntervalElapsed(key + "_changeShow", 3000);
        if (!isClick) {
            return;
        }
        long showTime = System.currentTimeMillis();
        adInfo.setLastShowTime(showTime);
        // The total count is never reset in this class.
        int showCount = adInfo.getTotalShowCount();
        adInfo.setTotalShowCount(showCount + 1);
        long firstShowTime = adInfo.getFirstShowTime();
        // The hourly counter uses a rolling window that starts at firstShowTime. Example: the
        // window starts at 10:00. A show at 10:40 gives a diff of 2,400,000 ms, so the count is
        // incremented. A show at 11:05 gives 3,900,000 ms, which is over 3,600,000, so the window
        // restarts at 11:05 with a count of 1.
        if (firstShowTime == 0) {
            adInfo.setFirstShowTime(showTime);
            adInfo.setHourShowConut(1);
        } else {
            long diff = showTime - firstShowTime;
            // The comparison is strict, so a show exactly one hour after the window start still
            // counts in the old window.
            if (diff > 60 * 60 * 1000) {
                adInfo.setFirstShowTime(showTime);
                adInfo.setHourShowConut(1);
            } else {
                int hour = adInfo.getHourShowConut();
                adInfo.setHourShowConut(hour + 1);
            }
        }
        lastShowTimestamp = showTime;
        // Every recorded show rewrites the whole serialized map.
        saveCache();
    }

    /**
     * 添加通知配置
     *
     * @param result 通知配置数据
     */
    public final void putNoticeAds(List<ConfigResponse.NoticeResponseEntity> result) {
        // Entries are keyed by notice type and replace any existing limiter, which drops its
        // counters. Nothing is saved. A notice type is reachable through getAdInfo only if it is
        // also in placementTypes, as NOTICE_IMG is.
        for (ConfigResponse.NoticeResponseEntity entity : result) {
            if (entity == null) {
                continue;
            }
            AdShowLimiter adShowInfo = new AdShowLimiter();
            adShowInfo.setNoticeResponse(entity);
            String noticeType = entity.getNoticeType();
            adCache.put(noticeType, adShowInfo);
        }
    }

    /**
     * 检查并移除过期广告
     *
     * @param key 广告key值
     * @return 是否过期
     */
    public final boolean removeIfExpired(String key) {
        // Returns true only when an entry was removed. Entries that were never shown (lastShowTime
        // 0) and null entries are kept. The removal is not saved here; the caller rebuilds the
        // entry.
        boolean expired = false;
        if (adCache.containsKey(key)) {
            AdShowLimiter adShowInfo = adCache.get(key);
            if (null == adShowInfo) {
                return false;
            }
            if (adShowInfo.getLastShowTime() == 0) {
                return false;
            }
            if (adShowInfo.isAfterDay()) {
                adCache.remove(key);
                expired = true;
            }
        }
        return expired;
    }

    /**
     * 获取广告信息
     *
     * @param key 广告key值
     * @return 广告信息
     */
    public AdShowLimiter getAdInfo(String key) {
        // Works on the singleton through getInstance() rather than on this. It returns null when
        // ConfigManager has no locations, when the key is not in placementTypes, or when the
        // config has no item with that code.
        Map<String, AdShowLimiter> adInfoMap = getInstance().getAdInfoMap(key);
        if (null != adInfoMap
                && placementTypes != null
                && placementTypes.contains(key)
                && adInfoMap.containsKey(key)) {
            return adInfoMap.get(key);
        }
        return null;
    }

    /**
     * 获取广告信息映射
     *
     * @param key 广告key值
     * @return 广告信息映射
     */
    public Map<String, AdShowLimiter> getAdInfoMap(String key) {
        // Returns the live adCache itself, not a copy, or null when there is no location config.
        List<ConfigResponse.LocationInfoEntity> listCache = ConfigManager.getInstance().getLocationInfoList();
        if (listCache == null || listCache.size() == 0) {
            return null;
        }
        if (!adCache.containsKey(key)) {
            // A missing key is created from config only if some config item has exactly that code.
            // Otherwise it stays missing and getAdInfo returns null.
            putLocationAds(key, listCache);
        } else {
            // Example: a banner entry flagged by isAfterDay is removed here. updateLocationAd then
            // finds no entry for it and builds a fresh limiter, so its show counters start over.
            boolean expired = removeIfExpired(key);
            if (expired) {
                updateLocationAd(key, listCache);
            }
            if (!locationsSynced) {
                // syncLocationAds removes every key that is not in the location list. Notice-type
                // entries are removed too.
                syncLocationAds(listCache);
            }
        }
        return adCache;
    }

    /**
     * 从缓存加载数据
     */
    public final void loadCache() {
        // Reads the JSON list written by saveCache, under the same two store keys.
        String cache = MmkvStore.getString("ncz0sONz/Ovysp", "iOkHJ8Ed1xnyGM");
        if (TextUtils.isEmpty(cache)) {
            return;
        }
        List<AdShowLimiter> result = JsonUtils.getInstance().fromJsonType(cache,
                new TypeToken<List<AdShowLimiter>>() {
                }.getType());
        if (result != null) {
            for (AdShowLimiter limiter : result) {
                ConfigResponse.LocationInfoEntity info = limiter.getDataBean();
                if (info != null) {
                    // Keys are rebuilt from each value: the location code first, otherwise the
                    // notice type. A limiter with neither is dropped.
                    adCache.put(info.getAdLocationCode(), limiter);
                } else {
                    if (limiter.getNoticeResponse() != null) {
                        adCache.put(limiter.getNoticeResponse().getNoticeType(), limiter);
                    }
                }
            }
        }
    }

    /**
     * 保存缓存数据
     */
    public final void saveCache() {
        // Only the values are serialized. loadCache rebuilds the keys from each value's own
        // config, so an entry keeps its key after a reload only if it carries a data bean or a
        // notice response.
        MmkvStore.putString("ncz0sONz/Ovysp", "iOkHJ8Ed1xnyGM", JsonUtils.getInstance().toJson(adCache.values()));
    }

    /**
     * 同步位置广告配置
     *
     * @param result 配置数据
     */
    public final void syncLocationAds(List<ConfigResponse.LocationInfoEntity> result) {
        // Refreshes config for every listed location while keeping each limiter's counters. It
        // then removes every entry whose key is not in the list and saves once.
        try {
            List<String> keys = new ArrayList<>();
            for (ConfigResponse.LocationInfoEntity locationInfo : result) {
                if (locationInfo == null) continue;
                String locationCode = locationInfo.getAdLocationCode();
                keys.add(locationCode);
                if (adCache.containsKey(locationCode)) {
                    AdShowLimiter adShowInfo = adCache.get(locationCode);
                    if (adShowInfo == null) {
                        adShowInfo = new AdShowLimiter();
                        adShowInfo.setDataBean(locationInfo);
                    } else {
                        // The existing data bean is updated field by field, so the six copied
                        // fields get new values while the limiter keeps its show times and counts.
                        ConfigResponse.LocationInfoEntity cacheInfo = adShowInfo.getDataBean();
                        cacheInfo.setShowUpperDayLimit(locationInfo.getShowUpperDayLimit());
                        cacheInfo.setIntervalTime(locationInfo.getIntervalTime());
                        cacheInfo.setRate(locationInfo.getRate());
                        cacheInfo.setShowUpperHourLimit(locationInfo.getShowUpperHourLimit());
                        cacheInfo.setAdLocationName(locationInfo.getAdLocationName());
                        cacheInfo.setAdLocationCode(locationInfo.getAdLocationCode());
                        adShowInfo.setDataBean(cacheInfo);
                    }
                    adCache.put(locationCode, adShowInfo);
                } else {
                    AdShowLimiter adShowInfo = new AdShowLimiter();
                    adShowInfo.setDataBean(locationInfo);
                    adCache.put(locationCode, adShowInfo);
                }
            }
            // Iterator.remove is the way to delete from a HashMap while iterating over its key
            // set.
            Iterator<String> keyIterator = adCache.keySet().iterator();
            while (keyIterator.hasNext()) {
                if (!keys.contains(keyIterator.next())) {
                    keyIterator.remove();
                }
            }
            saveCache();
        } catch (ConcurrentModificationException e) {
            e.printStackTrace();
        } finally {
            // Runs even after an exception, so the full sync is not retried while the flag stays
            // true.
            locationsSynced = true;
        }
    }

    /**
     * 更新位置广告配置
     *
     * @param key    广告key值
     * @param result 配置数据列表
     */
    public final void updateLocationAd(String key, List<ConfigResponse.LocationInfoEntity> result) {
        // Single-key version of syncLocationAds. It handles only the first config item whose code
        // equals key, then returns. It does no pruning and does not save.
        try {
            for (ConfigResponse.LocationInfoEntity locationInfo : result) {
                if (locationInfo == null) continue;
                String locationCode = locationInfo.getAdLocationCode();
                // locationCode is dereferenced here, so a config item with a null code stops the
                // loop with an exception.
                if (!locationCode.equals(key)) {
                    continue;
                }
                if (adCache.containsKey(locationCode)) {
                    AdShowLimiter adShowInfo = adCache.get(locationCode);
                    if (adShowInfo == null) {
                        adShowInfo = new AdShowLimiter();
                        adShowInfo.setDataBean(locationInfo);
                    } else {
                        ConfigResponse.LocationInfoEntity cacheInfo = adShowInfo.getDataBean();
                        cacheInfo.setShowUpperDayLimit(locationInfo.getShowUpperDayLimit());
                        cacheInfo.setIntervalTime(locationInfo.getIntervalTime());
                        cacheInfo.setRate(locationInfo.getRate());
                        cacheInfo.setShowUpperHourLimit(locationInfo.getShowUpperHourLimit());
                        cacheInfo.setAdLocationName(locationInfo.getAdLocationName());
                        cacheInfo.setAdLocationCode(locationInfo.getAdLocationCode());
                        adShowInfo.setDataBean(cacheInfo);
                    }
                    adCache.put(locationCode, adShowInfo);
                } else {
                    AdShowLimiter adShowInfo = new AdShowLimiter();
                    adShowInfo.setDataBean(locationInfo);
                    adCache.put(locationCode, adShowInfo);
                }
                return;
            }
        } catch (ConcurrentModificationException e) {
            e.printStackTrace();
        }
    }

    /**
     * 同步通知配置
     *
     * @param result 通知配置数据
     */
    public final void syncNoticeAds(List<ConfigResponse.NoticeResponseEntity> result) {
        // Refreshes or creates one entry per notice type and copies five fields, including
        // nextTriggerTime. It then removes entries that match neither a notice type nor a location
        // code, and saves.
        try {
            List<String> keys = new ArrayList<>();
            for (ConfigResponse.NoticeResponseEntity noticeResponse : result) {
                if (noticeResponse == null) continue;
                String noticeType = noticeResponse.getNoticeType();
                keys.add(noticeType);
                if (adCache.containsKey(noticeType)) {
                    AdShowLimiter adShowInfo = adCache.get(noticeType);
                    if (adShowInfo == null) {
                        adShowInfo = new AdShowLimiter();
                        adShowInfo.setNoticeResponse(noticeResponse);
                    } else {
                        ConfigResponse.NoticeResponseEntity cacheResponse = adShowInfo.getNoticeResponse();
                        cacheResponse.setShowUpperDayLimit(noticeResponse.getShowUpperDayLimit());
                        cacheResponse.setIntervalTime(noticeResponse.getIntervalTime());
                        cacheResponse.setRate(noticeResponse.getRate());
                        cacheResponse.setShowUpperHourLimit(noticeResponse.getShowUpperHourLimit());
                        cacheResponse.setNextTriggerTime(noticeResponse.getNextTriggerTime());
                        adShowInfo.setNoticeResponse(cacheResponse);
                    }
                    adCache.put(noticeType, adShowInfo);
                } else {
                    AdShowLimiter adShowInfo = new AdShowLimiter();
                    adShowInfo.setNoticeResponse(noticeResponse);
                    adCache.put(noticeType, adShowInfo);
                }
            }
            // Location codes are added to the keep list so that location entries survive the prune
            // below.
            List<ConfigResponse.LocationInfoEntity> listCache = ConfigManager.getInstance().getLocationInfoList();
            if (listCache != null && listCache.size() > 0) {
                for (ConfigResponse.LocationInfoEntity locationInfo : listCache) {
                    keys.add(locationInfo.getAdLocationCode());
                }
            }
            Iterator<String> keyIterator = adCache.keySet().iterator();
            while (keyIterator.hasNext()) {
                if (!keys.contains(keyIterator.next())) {
                    keyIterator.remove();
                }
            }
            saveCache();
        } catch (ConcurrentModificationException e) {
            e.printStackTrace();
        }
        // This is outside any finally block, so it is set after a caught
        // ConcurrentModificationException but not after any other exception.
        noticesSynced = true;
    }

    /**
     * 更新通知配置
     *
     * @param key    通知类型
     * @param result 通知配置数据列表
     */
    public final void updateNoticeAd(String key, List<ConfigResponse.NoticeResponseEntity> result) {
        // Single-key version of syncNoticeAds. It stops at the first matching notice type and
        // neither prunes nor saves, so the caller must call saveCache to keep the change.
        try {
            for (ConfigResponse.NoticeResponseEntity noticeResponse : result) {
                if (noticeResponse == null) continue;
                String noticeType = noticeResponse.getNoticeType();
                if (!noticeType.equals(key)) {
                    continue;
                }
                if (adCache.containsKey(noticeType)) {
                    AdShowLimiter adShowInfo = adCache.get(noticeType);
                    if (adShowInfo == null) {
                        adShowInfo = new AdShowLimiter();
                        adShowInfo.setNoticeResponse(noticeResponse);
                    } else {
                        ConfigResponse.NoticeResponseEntity cacheResponse = adShowInfo.getNoticeResponse();
                        cacheResponse.setShowUpperDayLimit(noticeResponse.getShowUpperDayLimit());
                        cacheResponse.setIntervalTime(noticeResponse.getIntervalTime());
                        cacheResponse.setRate(noticeResponse.getRate());
                        cacheResponse.setShowUpperHourLimit(noticeResponse.getShowUpperHourLimit());
                        cacheResponse.setNextTriggerTime(noticeResponse.getNextTriggerTime());
                        adShowInfo.setNoticeResponse(cacheResponse);
                    }
                    adCache.put(noticeType, adShowInfo);
                } else {
                    AdShowLimiter adShowInfo = new AdShowLimiter();
                    adShowInfo.setNoticeResponse(noticeResponse);
                    adCache.put(noticeType, adShowInfo);
                }
                return;
            }
        } catch (ConcurrentModificationException e) {
            e.printStackTrace();
        }
    }
}
