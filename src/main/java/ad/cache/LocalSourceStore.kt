package ad.cache

import fs.AdResponse.SourceInfoListBean
import java.util.concurrent.ConcurrentHashMap

/**
 * A location's ad sources as the server last gave them, split into normal and bidding sources,
 * with the location's target. Readers get copies, so a caller that empties its list keeps the
 * stored sources.
 */
object LocalSourceStore {
    private val normalSources = ConcurrentHashMap<String, List<SourceInfoListBean>>()
    private val biddingSources = ConcurrentHashMap<String, List<SourceInfoListBean>>()
    private val targets = ConcurrentHashMap<String, MutableMap<String, String>>()

    fun saveSources(
        locationCode: String,
        normal: List<SourceInfoListBean>,
        bidding: List<SourceInfoListBean>,
        target: MutableMap<String, String>?
    ) {
        normalSources[locationCode] = ArrayList(normal)
        biddingSources[locationCode] = ArrayList(bidding)
        if (target != null) targets[locationCode] = target else targets.remove(locationCode)
    }

    fun getNormalSources(locationCode: String): MutableList<SourceInfoListBean>? =
        normalSources[locationCode]?.let { ArrayList(it) }

    fun getBiddingSources(locationCode: String): MutableList<SourceInfoListBean>? =
        biddingSources[locationCode]?.let { ArrayList(it) }

    fun getSources(locationCode: String): MutableList<SourceInfoListBean>? = getNormalSources(locationCode)

    fun getSourceInfoList(locationCode: String): MutableList<SourceInfoListBean>? = getNormalSources(locationCode)

    fun getTarget(locationCode: String): MutableMap<String, String>? = targets[locationCode]

    fun getTargets(locationCode: String): MutableMap<String, String>? = getTarget(locationCode)
}
