/*
 * Builds an app configuration from chained ConfigBuilder setters. build() passes the builder to
 * the private constructor, which copies each value once into private fields. The public String
 * properties read those copies and return "" for null or empty, so readers never get null. The two
 * Boolean flags are copied the same way but kept private. Changing the builder after build() does
 * not affect configs already built.
 */
package app.config

class AppConfig2 private constructor(builder: ConfigBuilder) {
    /**
     * Each field reads the builder only while the object is being constructed. For example,
     * setAppKey("k"), then build(), then setAppKey("x") leaves the first config's appKey at "k".
     */
    private val appKeyOrNull: String? = builder.getAppKey()
    private val appSecretOrNull: String? = builder.getAppSecret()
    private val appIdOrNull: String? = builder.getAppId()
    private val appNameOrNull: String? = builder.getAppName()
    private val channelOrNull: String? = builder.getChannel()
    private val appVersionOrNull: String? = builder.getAppVersion()

    /**
     * isNullOrEmpty smart-casts the field to non-null in the else branch, so an unset key (null)
     * and "" both read as "". The same rule holds for the five properties below.
     */
    val appKey: String
        get() = if (appKeyOrNull.isNullOrEmpty()) "" else appKeyOrNull

    val appSecret: String
        get() = if (appSecretOrNull.isNullOrEmpty()) "" else appSecretOrNull

    val appId: String
        get() = if (appIdOrNull.isNullOrEmpty()) "" else appIdOrNull

    val appName: String
        get() = if (appNameOrNull.isNullOrEmpty()) "" else appNameOrNull

    val appVersion: String
        get() = if (appVersionOrNull.isNullOrEmpty()) "" else appVersionOrNull

    val channel: String
        get() = if (channelOrNull.isNullOrEmpty()) "" else channelOrNull

    private val needConsent: Boolean = builder.isNeedConsent()

    private val debugMode: Boolean = builder.isDebugMode()

    /**
     * Mutable holder for the values before build(). Strings start as null and flags as false, so
     * any field never set reads as "" or false in the built config. Each setter returns this so
     * calls can be chained.
     */
    class ConfigBuilder {

        private var appKey: String? = null

        private var appSecret: String? = null

        private var appId: String? = null

        private var appName: String? = null

        private var appVersion: String? = null

        private var channel: String? = null

        private var needConsent: Boolean = false

        private var debugMode: Boolean = false


        /**
         * 设置 AppKey
         */
        fun setAppKey(appKey: String?): ConfigBuilder {
            this.appKey = appKey
            return this
        }

        fun getAppKey(): String? {
            return appKey
        }

        /**
         * 设置 AppId
         */
        fun setAppId(appId: String?): ConfigBuilder {
            this.appId = appId
            return this
        }

        fun getAppId(): String? {
            return appId
        }

        /**
         * 设置 AppSecret
         */
        fun setAppSecret(appSecret: String?): ConfigBuilder {
            this.appSecret = appSecret
            return this
        }

        fun getAppSecret(): String? {
            return appSecret
        }

        /**
         * 设置应用名称
         */
        fun setAppName(appName: String?): ConfigBuilder {
            this.appName = appName
            return this
        }

        fun getAppName(): String? {
            return appName
        }

        /**
         * 设置 App 版本号
         */
        fun setAppVersion(appVersion: String?): ConfigBuilder {
            this.appVersion = appVersion
            return this
        }

        fun getAppVersion(): String? {
            return appVersion
        }

        /**
         * 设置 APP 所属渠道
         */
        fun setChannel(channel: String?): ConfigBuilder {
            this.channel = channel
            return this
        }

        fun getChannel(): String? {
            return channel
        }

        /**
         * 设置是否开启隐私协议。
         */
        fun setNeedConsent(needConsent: Boolean): ConfigBuilder {
            this.needConsent = needConsent
            return this
        }

        fun isNeedConsent(): Boolean {
            return needConsent
        }

        /**
         * 设置是否开启 Debug 模式。
         */
        fun setDebugMode(debugMode: Boolean): ConfigBuilder {
            this.debugMode = debugMode
            return this
        }

        fun isDebugMode(): Boolean {
            return debugMode
        }

        /**
         * 构建配置
         * @return AppConfig2
         */
        fun build(): AppConfig2 {
            // Each call makes a new AppConfig2 from the builder's current state, so one builder
            // can produce several configs with different values.
            return AppConfig2(this)
        }
    }
}
