/*
 * Holds the ad SDK's settings in one process-wide singleton. Each in-memory value has a
 * SharedPreferences copy, and its getter falls back to that stored copy whenever the field is
 * empty, for example after a process restart. configure writes the app code, channel and user id
 * to both memory and storage. buildRequestParams then reads those values, stamps the time and a
 * random request id into the shared common-parameter map, and adds a signature.
 */
package app.config

import android.text.TextUtils
import ad.util.EcpmFormatter
import ad.util.SpUtils
import java.util.Locale
import java.util.UUID
import sign.SignUtils

/**
 * 广告配置类
 */
object AppConfig {
    // 内存中的值为空时，从 SharedPreferences 读取（不回写到内存）
    var sysName = ""
        /**
         * Only configure assigns this, and it also persists the value.
         */
        private set
        get() {
            // The stored fallback is read again on every access while the field is empty; it is
            // never cached back into the field.
            if (field.isNullOrEmpty()) {
                return SpUtils.getString2(KEY_SYS_NAME, "")
            }
            return field
        }

    /**
     * 渠道标识
     */
    var channel = ""
        private set
        get() {
            if (field.isNullOrEmpty()) {
                return SpUtils.getString2(KEY_CHANNEL, "")
            }
            return field
        }

    var userId = ""
        private set
        get() {
            if (field.isNullOrEmpty()) {
                return SpUtils.getString2(KEY_USER_ID, "")
            }
            return field
        }

    /**
     * 请求公参
     */
    private var commonInfo: MutableMap<String, Any?>? = LinkedHashMap()

    /**
     * Kept in memory only, so it resets to false each time the process starts.
     */
    var sdkEnabled = false

    private var hostUrl: String? = ""

    fun getHostUrl(): String {
        val url = hostUrl
        if (url.isNullOrEmpty()) {
            return SpUtils.getString2(KEY_HOST_URL, "")
        }
        return url
    }

    fun setHostUrl(hostUrl: String?) {
        this.hostUrl = hostUrl
        // A null or empty value clears memory but leaves the stored copy, so the getter then
        // returns the previously persisted URL.
        if (!hostUrl.isNullOrEmpty()) {
            SpUtils.putString2(KEY_HOST_URL, hostUrl)
        }
    }

    private var hookJumpPath = ""

    fun getHookJumpPath(): String {
        if (hookJumpPath.isEmpty()) {
            return SpUtils.getString2(KEY_HOOK_JUMP_PATH, "")
        }
        return hookJumpPath
    }

    // 传入 null 时保持原值不变
    fun setHookJumpPath(clzName: String?) {
        // An empty string is accepted and persisted, which clears the stored path.
        if (clzName != null) {
            hookJumpPath = clzName
            SpUtils.putString2(KEY_HOOK_JUMP_PATH, clzName)
        }
    }

    /**
     * OAID 本地缓存
     */
    private var oaIdCache: String? = ""

    fun getOaIdCache(): String {
        val oaId = oaIdCache
        if (oaId.isNullOrEmpty()) {
            return SpUtils.getString2(KEY_OAID, "")
        }
        return oaId
    }

    fun setOaIdCache(oaId: String?) {
        // As with the host URL, null or empty leaves the stored OAID in place as the getter's
        // fallback.
        oaIdCache = oaId
        if (!oaId.isNullOrEmpty()) {
            SpUtils.putString2(KEY_OAID, oaId)
        }
    }

    private var userAgent: String? = ""

    fun getUserAgent(): String {
        val ua = userAgent
        if (ua.isNullOrEmpty()) {
            return SpUtils.getString2(SP_USER_AGENT, "")
        }
        return ua
    }

    fun setUserAgent(ua: String?) {
        userAgent = ua
        if (!ua.isNullOrEmpty()) {
            SpUtils.putString2(SP_USER_AGENT, ua)
        }
    }

    /**
     * 排除列表中包含 material/report 时置为 false
     */
    var allowed: Boolean = true
        private set
        get() {
            return field
        }

    /**
     * 需要排除的事件列表
     */
    var pages: List<String>? = null
        get() {
            return field
        }
        set(excludeEventList) {
            // The flag can only move to false. A later list without the entry does not restore
            // true.
            field = excludeEventList
            if (excludeEventList != null && excludeEventList.isNotEmpty()) {
                for (page in excludeEventList) {
                    // Matching ignores case, so "Material/Report" also disables the flag.
                    if ("material/report".equals(page.lowercase(Locale.ROOT))) {
                        allowed = false
                    }
                }
            }
        }

    /**
     * 上一个广告的包名
     */
    var pkgName =""

    /**
     * 保存应用标识、渠道、用户 ID 和请求公参，前三项同时写入 SharedPreferences
     */
    fun configure(
        appCode: String,
        channel: String,
        userId: String,
        commonInfo: MutableMap<String, Any?>
    ) {
        this.sysName = appCode
        this.channel = channel
        this.userId = userId
        this.commonInfo = commonInfo

        SpUtils.putString2(KEY_SYS_NAME, appCode)
        SpUtils.putString2(KEY_CHANNEL, channel)
        SpUtils.putString2(KEY_USER_ID, userId)
    }

    // 将公共参数组合并签名，用于 ad 请求
    fun buildRequestParams(): MutableMap<String, Any?> {
        val params = commonInfo ?: return mutableMapOf()
        val now = EcpmFormatter.currentTime().toString()
        // These keys are written into the same map passed to configure, so each call overwrites
        // the previous time and id in the caller's map.
        params[REQUEST_TIME] = now
        val requestId = UUID.randomUUID().toString()
        params[REQUEST_ID] = requestId
        // Uses the getters with their stored fallbacks. For example, userId "ab", sysName "x",
        // time "1700" and id "c-1" give "ABX1700C-1" before signing.
        val plain = "${userId}${sysName}${now}${requestId}".uppercase()
        val secret = SignUtils.sign(plain)
        params[SECRET] = secret

        if (TextUtils.isEmpty(pkgName)) {
            // Removal is needed because the map persists across calls; otherwise an earlier
            // package name would stay in later requests.
            params.remove(KEY_MONITOR_TOP_LAST_AD_PKG)
        } else {
            params[KEY_MONITOR_TOP_LAST_AD_PKG] = pkgName
        }

        return params
    }
}

/**
 * Keys that buildRequestParams writes into the request map.
 */
private const val REQUEST_TIME = "requestTime"
private const val REQUEST_ID = "requestId"
private const val SECRET = "secret"
private const val KEY_MONITOR_TOP_LAST_AD_PKG = "monitor_top_last_ad_pkg"

// 保存到 SharedPreferences 的 key
private const val KEY_USER_ID = "sp_app_user_id_key"
private const val KEY_CHANNEL = "sp_app_channel_key"
private const val KEY_SYS_NAME = "sp_app_sys_name_key"
private const val KEY_HOST_URL = "sp_sdk_host_url_key"
private const val KEY_HOOK_JUMP_PATH = "sp_sdk_hook_jump_path_key"
private const val SP_USER_AGENT = "sp_sdk_ua_key"
private const val KEY_OAID = "sp_sdk_oaid_key"
