/*
 * Central table of compile-time constants for the ad code: integer sentinels, event name strings,
 * lookup keys, platform identifiers, and ad type and style names. It also declares three marker
 * annotations with source retention, so the compiler discards them and reflection cannot read them
 * at runtime. The class holds no state and no methods. Every field is a public static final
 * primitive or String set from a literal, so the compiler copies its value into each class that
 * reads it, and a changed value only reaches callers that are recompiled.
 */
package ad.util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

// 广告常量统一管理类
public class AdConstants {
    
    /**
     * INVALID_VALUE is the -1 sentinel. Each VALUE_ constant spells its own number in its name, so
     * editing a number without renaming the field leaves the name stating the wrong value.
     */
    public static final int INVALID_VALUE = -1;
    public static final int VALUE_ZERO = 0;
    public static final int VALUE_ONE = 1;
    public static final int VALUE_TWO = 2;
    public static final int VALUE_FOUR = 4;
    public static final int VALUE_FIVE = 5;
    public static final int VALUE_ONE_HUNDRED = 100;
    public static final int VALUE_ONE_HUNDRED_TWO = 102;
    
    /**
     * Event names in lower snake case. The string itself identifies the event, so renaming a field
     * is harmless, but changing its string creates a different event.
     */
    public static final String AD_SHOW = "ad_show";
    public static final String AD_REQUEST_TIMEOUT_FAILED = "ad_request_timeout_failed";
    public static final String AD_REQUEST_FAILED = "ad_request_failed";
    public static final String AD_REQUEST_TIMEOUT_SUCCESS = "ad_request_timeout_success";
    public static final String AD_CLICK_EVENT = "ad_click";
    public static final String AD_ERROR_EVENT = "ad_error";
    public static final String UNION_SDK_INIT_ERROR = "union_sdk_init_error";
    public static final String TEST_GET_HIGHER_PRICE_FAILED = "test_get_higher_price_failed";
    public static final String TEST_GET_CACHE_AD_NULL = "test_get_cache_ad_null";
    public static final String DEBUG_MATERIAL_ERROR = "debug_material_error";
    /**
     * A relative path with no leading or trailing slash, unlike the event names around it.
     */
    public static final String MATERIAL_REPORT_PATH = "material/report";
    
    public static final String AD_REQUEST_START = "ad_request_start";
    public static final String AD_REQUEST_SUCCESS = "ad_request_success";
    
    public static final String AD_APP_ERROR = "ad_app_error";
    public static final String SDK_REQUEST_REPORT_RETRY_FAIL = "sdk_request_report_retry_fail";
    
    public static final String EMPTY_VALUE_1 = "";
    public static final String EMPTY_VALUE_2 = "";
    public static final String EMPTY_VALUE_3 = "";
    public static final String EMPTY_VALUE_4 = "";
    public static final String EMPTY_VALUE_5 = "";
    public static final String EMPTY_VALUE_6 = "";
    public static final String EMPTY_VALUE_7 = "";
    public static final String EMPTY_VALUE_8 = "";
    public static final String EMPTY_VALUE_9 = "";
    public static final String EMPTY_VALUE_10 = "";
    public static final String EMPTY_VALUE_11 = "";
    public static final String EMPTY_VALUE_12 = "";

    /**
     * Keys are matched by their exact string, not by field name. POS_ID's value starts with "xz_",
     * APPLOVIN_SDK_KEY uses dots instead of underscores and REQUEST_ID is camel case, so none of
     * them can be rebuilt from the field name.
     */
    public static final String SP_APP_SYS_NAME_KEY = "sp_app_sys_name_key";       // 系统名称
    public static final String SP_APP_CHANNEL_KEY = "sp_app_channel_key";    // 渠道号
    public static final String SP_SDK_UA_KEY = "sp_sdk_ua_key";   // UA
    public static final String SP_APP_USER_ID_KEY = "sp_app_user_id_key";   // 用户ID
    public static final String APPLOVIN_SDK_KEY = "applovin.sdk.key";  // AppLovin SDK key
    public static final String POS_ID = "xz_pos_id";                                     // 广告位ID
    public static final String SP_SDK_HOST_URL_KEY = "sp_sdk_host_url_key";      // 请求host
    public static final String REQUEST_ID = "requestId";      // 请求ID
    
    /**
     * "maxPlatform" differs from MAX_PLATFORM further down, whose value is "max"; a string
     * comparison treats the two as different.
     */
    public static final String MAX_PLATFORM_NAME = "maxPlatform";          // MAX 名称

    /**
     * The bidding and higher-price salts are different literals and cannot be swapped for each
     * other.
     */
    public static final String BIDDING_KEY_SALT = "_bidding_key!@#$123";
    /**
     * TIMEOUT_MILLIS is a long; 30000 ms is 30 seconds.
     */
    public static final int RETRY_COUNT = 3;
    public static final long TIMEOUT_MILLIS = 30000;

    public static final String HIGHER_PRICE_KEY_SALT = "_higher_price_key!@#$123";
    public static final String FIXED_REPORT_FINISHED_KEY = "sp_fixed_report_finished_key";
    public static final String TEST_USER_ECPM_COUNT_KEY = "sp_test_user_ecpm_count_key";
    public static final int SDK_VERSION_CODE = 638;

    /**
     * Case matters in these style keys: RANDOM_FULL_SCREEN_STYLE is "random_fullScreen_style",
     * while RANDOM_PRELOAD_FULLSCREEN_STYLE is all lower case, so a case-sensitive comparison
     * keeps the spellings apart.
     */
    public static final String CUSTOM_URL_TYPE = "CUSTOM_URL";       // 自定义链接
    public static final String RANDOM_TEMPLATE_STYLE = "random_template_style";
    public static final String RANDOM_INTERACTION_STYLE = "random_interaction_style";
    public static final String RANDOM_FULL_SCREEN_STYLE = "random_fullScreen_style";
    public static final String RANDOM_REWARD_STYLE = "random_reward_style";
    public static final String RANDOM_WEB_URL_STYLE = "random_web_url_style";
    public static final String RANDOM_PRELOAD_SPLASH_STYLE = "random_preload_splash_style";
    public static final String CUSTOM_AD_TYPE = "CUSTOM_AD";
    public static final String MAGIC_AD_TYPE = "MAGIC_AD";
    public static final String OAID_KEY = "sp_sdk_oaid_key";
    public static final String HOOK_JUMP_PATH_KEY = "sp_sdk_hook_jump_path_key";
    public static final String RANDOM_PRELOAD_INTERACTION_STYLE = "random_preload_interaction_style";
    public static final String RANDOM_PRELOAD_FULLSCREEN_STYLE = "random_preload_fullscreen_style";

    /**
     * All of these share the "bidding_style" prefix, and BIDDING_STYLE equals that bare prefix;
     * the feed native and full screen variants keep a camel-case segment.
     */
    public static final String BIDDING_STYLE = "bidding_style";
    public static final String BIDDING_STYLE_SPLASH = "bidding_style_splash";
    public static final String BIDDING_STYLE_TEMPLATE = "bidding_style_template";
    public static final String BIDDING_STYLE_FEED_NATIVE = "bidding_style_feedNative";
    public static final String SDK_FEED_NATIVE = "sdk_feed_native";
    public static final String SDK_MAGIC = "sdk_magic";
    public static final String BASE_FEED_NATIVE_STYLE = "base_feedNative_style";
    public static final String BIDDING_STYLE_FULL_SCREEN = "bidding_style_fullScreen";
    public static final String BIDDING_STYLE_INTERACTION = "bidding_style_interaction";
    public static final String BIDDING_STYLE_REWARD = "bidding_style_reward";

    public static final String SDK_SPLASH = "sdk_splash";

    public static final String SDK_BANNER = "sdk_banner";
    public static final String SDK_INTERSTITIAL = "sdk_interstitial";
    public static final String SDK_REWARDED_VIDEO = "sdk_rewarded_video";
    public static final String SDK_FULL_SCREEN_VIDEO = "sdk_full_screen_video";
    public static final String SDK_FEED_DRAW = "sdk_feed_draw";
    /**
     * Platform identifiers are not uniformly cased. Most are lower case, MINTEGRAL_PLATFORM is
     * capitalised and the two APPLOVIN_PLATFORM_AD values are upper case. APPLOVIN_NAME,
     * APPLOVIN_PLATFORM_AD and APPLOVIN_PLATFORM_AD_EXCHANGE hold three different strings, and
     * TOUTIAO_PLATFORM's value does not repeat its field name.
     */
    public static final String MAX_PLATFORM = "max";
    public static final String TENCENT_PLATFORM = "tencent";
    public static final String BAIDU_PLATFORM = "baidu";
    public static final String TOUTIAO_PLATFORM = "tt_pangle";
    public static final String MEISHU_PLATFORM = "meishu";
    public static final String APPLOVIN_PLATFORM_AD_EXCHANGE = "APPLOVIN_EXCHANGE";
    /**
     * These two are event names prefixed "sdk_", not platform identifiers.
     */
    public static final String BIDDING_USER_ECPM_EVENT = "sdk_bidding_user_ecpm";
    public static final String TEST_USER_ECPM_EVENT = "sdk_test_user_ecpm";
    public static final String KUAISHOU_PLATFORM = "kuaishou";
    public static final String BAIDU_CPU_TYPE = "BD_NATIVE_CPU";      // 百度CPU原生

    public static final String SDK_BD_NATIVE_CPU = "sdk_bd_native_cpu";
    public static final String APPLOVIN_NAME = "applovin";
    public static final String APPLOVIN_PLATFORM_AD = "APPLOVIN";
    public static final String MINTEGRAL_PLATFORM = "Mintegral";
    public static final String WEBAPI_PLATFORM = "webapi";
    /**
     * Ad type names in upper snake case. The lower-case "sdk_" constants above use a different
     * spelling, e.g. SPLASH_TYPE "SPLASH" against SDK_SPLASH "sdk_splash", so values from the two
     * sets never compare equal.
     */
    public static final String SPLASH_TYPE = "SPLASH";
    public static final String INTERSTITIAL_TYPE = "INTERSTITIAL";
    public static final String REWARDED_VIDEO_TYPE = "REWARDED_VIDEO";
    public static final String FULL_SCREEN_VIDEO_TYPE = "FULL_SCREEN_VIDEO";
    public static final String BANNER_TYPE = "BANNER";
    public static final String FEED_DRAW_TYPE = "FEED_DRAW";
    public static final String FEED_NATIVE_TYPE = "FEED_NATIVE";
    

    // 事件标识注解
    @Retention(RetentionPolicy.SOURCE)
    public @interface AdEventMarker {}

    // 平台标识注解
    @Retention(RetentionPolicy.SOURCE)
    public @interface AdPlatformMarker {}

    /**
     * Declared between the marker annotations, but it is a lower-case platform identifier like
     * those in the platform block.
     */
    public static final String ADMOB_PLATFORM = "admob";

    // 广告样式类型标识注解
    @Retention(RetentionPolicy.SOURCE)
    public @interface AdStyleMarker {}
}
