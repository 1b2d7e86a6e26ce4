package com.dalrira.parent.lock.parent.appstore.bean

/** One app store search keyword and when it was last searched (kept as JSON in the key-value store). */
class SearchHistory {
    var keyword: String? = null
    var time: Long = 0
}
