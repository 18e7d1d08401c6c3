package group

/** The sub-styles of a location, one per source group, in load order. */
class SubStyleConfig(val locationCode: String, val sourceGroups: SourceGroups?) {
    fun getSubStyleList(): List<String> = sourceGroups?.groups?.keys?.toList() ?: emptyList()
}
