package ad.util;

import java.math.BigDecimal;
import java.util.UUID;

import ad.cache.AdCache;
import model.AdSourceInfo;

/**
 * eCPM text for reports and bids, and the keys that the ad waterfall files its ads and source
 * groups under.
 */
public class EcpmFormatter {

    /**
     * Rounded half up to two decimals, without trailing zeros: 12.0 gives "12", 4.256 gives "4.26".
     */
    public static String formatEcpm(double ecpm) {
        return new BigDecimal(DecimalFormatter.formatScale(String.valueOf(ecpm), 2)).stripTrailingZeros().toPlainString();
    }

    public static String format(double ecpm) {
        return formatEcpm(ecpm);
    }

    public static String fen(double ecpm) {
        return formatEcpm(ecpm);
    }

    public static long currentTime() {
        return System.currentTimeMillis();
    }

    /**
     * A new id for one loaded ad of a location and placement, e.g. "1001_945123_" and a random UUID.
     */
    public static String resolveAdId(String adLocationCode, String adPosId) {
        return adLocationCode + "_" + adPosId + "_" + UUID.randomUUID();
    }

    /**
     * A new key for the bidding ads of a location.
     */
    public static String resolveAdType(String adLocationCode) {
        return resolveAdId(adLocationCode, AdConstants.BIDDING_STYLE);
    }

    /**
     * The sub-style that a run of sources of one type is grouped under, ending in "#" before the
     * source ids; "" for a type that has no sub-style, so that its sources are left out.
     */
    public static String formatKey(boolean preload, String sourceType) {
        if (sourceType == null) {
            return "";
        }
        switch (sourceType) {
            case AdConstants.SPLASH_TYPE:
                return AdConstants.RANDOM_PRELOAD_SPLASH_STYLE + "#";
            case AdConstants.INTERSTITIAL_TYPE:
                return (preload ? AdConstants.RANDOM_PRELOAD_INTERACTION_STYLE : AdConstants.RANDOM_INTERACTION_STYLE) + "#";
            case AdConstants.FULL_SCREEN_VIDEO_TYPE:
                return (preload ? AdConstants.RANDOM_PRELOAD_FULLSCREEN_STYLE : AdConstants.RANDOM_FULL_SCREEN_STYLE) + "#";
            case AdConstants.REWARDED_VIDEO_TYPE:
                return AdConstants.RANDOM_REWARD_STYLE + "#";
            case AdConstants.FEED_DRAW_TYPE:
            case AdConstants.FEED_NATIVE_TYPE:
                return AdConstants.RANDOM_TEMPLATE_STYLE + "#";
            case AdConstants.CUSTOM_URL_TYPE:
                return AdConstants.RANDOM_WEB_URL_STYLE + "#";
            default:
                return "";
        }
    }

    /**
     * The bidding sub-style of a source type, ending in "#" before the bidding key: the loaders read
     * the key after the "#".
     */
    public static String formatName(String adSourceType) {
        if (adSourceType == null) {
            return AdConstants.BIDDING_STYLE + "#";
        }
        switch (adSourceType) {
            case AdConstants.SPLASH_TYPE:
                return AdConstants.BIDDING_STYLE_SPLASH + "#";
            case AdConstants.INTERSTITIAL_TYPE:
                return AdConstants.BIDDING_STYLE_INTERACTION + "#";
            case AdConstants.FULL_SCREEN_VIDEO_TYPE:
                return AdConstants.BIDDING_STYLE_FULL_SCREEN + "#";
            case AdConstants.REWARDED_VIDEO_TYPE:
                return AdConstants.BIDDING_STYLE_REWARD + "#";
            case AdConstants.FEED_DRAW_TYPE:
                return AdConstants.BIDDING_STYLE_TEMPLATE + "#";
            case AdConstants.FEED_NATIVE_TYPE:
                return AdConstants.BIDDING_STYLE_FEED_NATIVE + "#";
            default:
                return AdConstants.BIDDING_STYLE + "#";
        }
    }

    /**
     * The eCPM a location's next request must beat: the price of the bidding ad kept for it, or 0
     * when none is kept.
     */
    public static double getEcpm(String adLocationCode) {
        AdSourceInfo kept = AdCache.INSTANCE.getBiddingAd(AdCache.INSTANCE.getCacheKey(adLocationCode + "_bidding_key!@#$123"));
        return kept == null ? 0.0 : kept.getAdEcpmLevel();
    }
}
