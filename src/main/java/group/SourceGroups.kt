package group

import fs.AdResponse.SourceInfoListBean

/** A location's sources, keyed by sub-style, in the order the server gave them. */
class SourceGroups(
    val locationCode: String,
    val groups: MutableMap<String, MutableList<SourceInfoListBean>?>
)
