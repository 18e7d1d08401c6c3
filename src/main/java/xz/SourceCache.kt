package xz

import fs.AdResponse.SourceInfoListBean
import group.SourceGroups
import java.util.concurrent.ConcurrentHashMap

/**
 * A location's sources grouped by sub-style (AdSourceLoader), read back by sub-style when a
 * controller loads one; and the CUSTOM_URL source last seen for each location.
 */
object SourceCache {
    private val groups = ConcurrentHashMap<String, SourceGroups>()
    private val sourceInfos = ConcurrentHashMap<String, SourceInfoListBean>()

    fun put(locationCode: String, sourceGroups: SourceGroups) {
        groups[locationCode] = sourceGroups
    }

    fun get(locationCode: String): SourceGroups? = groups[locationCode]

    fun getSources(locationCode: String, subStyle: String): MutableList<SourceInfoListBean>? =
        groups[locationCode]?.groups?.get(subStyle)?.let { ArrayList(it) }

    fun putSourceInfo(locationCode: String, bean: SourceInfoListBean) {
        sourceInfos[locationCode] = bean
    }
}
