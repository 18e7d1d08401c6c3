/*
 * Builds request info from a RequestBuilder. Setters fill the builder, then build() hands it to
 * the private constructor, and each public property is read once from the builder's getters at
 * construction. The getters turn a null or empty string into "" and a null map into a new empty
 * map.
 */
package app.config

class RequestInfo private constructor(private val builder: RequestBuilder) {
    val appCode: String = builder.getAppCode()

    val channel: String = builder.getChannel()

    val userId: String = builder.getUserId()

    /**
     * The map is not copied. The same object is shared, whether it is the instance given to
     * setCommonInfo or the builder's own default map. Later changes to it through the caller, the
     * builder or this property show in every RequestInfo built from it.
     */
    val commonInfo: MutableMap<String, Any?> = builder.getCommonInfo()

    class RequestBuilder {
        // Strings start as "" rather than null, so an unset appCode, channel or userId reads as ""
        // in the built RequestInfo.
        private var appCode: String? = ""

        private var channel: String? = ""

        private var userId: String? = ""

        private var commonInfo: MutableMap<String, Any?>? = mutableMapOf()

        /**
         * 设置用户ID
         * @param userId 用户ID
         * @return RequestBuilder
         */
        fun setUserId(userId: String): RequestBuilder {
            this.userId = userId
            return this
        }

        /**
         * 设置App标识
         * @param appCode App标识
         * @return RequestBuilder
         */
        fun setAppCode(appCode: String): RequestBuilder {
            this.appCode = appCode
            return this
        }

        fun getAppCode(): String {
            if (appCode.isNullOrEmpty()) return ""
            return appCode as String
        }

        /**
         * 设置渠道
         * @param channel 渠道号
         * @return RequestBuilder
         */
        fun setChannel(channel: String): RequestBuilder {
            this.channel = channel
            return this
        }

        fun getChannel(): String {
            if (channel.isNullOrEmpty()) return ""
            return channel as String
        }

        /**
         * 设置额外的公共参数
         * @param commonInfo 公共参数
         * @return RequestBuilder
         */
        fun setCommonInfo(commonInfo: MutableMap<String, Any?>): RequestBuilder {
            this.commonInfo = commonInfo
            return this
        }

        fun getCommonInfo(): MutableMap<String, Any?> {
            if (commonInfo == null) return mutableMapOf()
            return commonInfo as MutableMap<String, Any?>
        }

        fun getUserId(): String {
            if (userId.isNullOrEmpty()) return ""
            return userId as String
        }

        /**
         * 构建请求信息
         * @return RequestInfo
         */
        fun build(): RequestInfo {
            return RequestInfo(this)
        }
    }
}
