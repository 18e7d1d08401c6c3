package adgroup

import fs.AdResponse.SourceInfoListBean

/** One waterfall group: the sources sharing a concurrentParam, loaded together. */
data class AdGroup(val adGroupName: String, val adGroupList: MutableList<SourceInfoListBean>)
