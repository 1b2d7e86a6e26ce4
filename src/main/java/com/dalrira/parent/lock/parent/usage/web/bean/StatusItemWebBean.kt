/*
 * Mutable status item: type and status default to 1, and text is optional.
 */
package com.dalrira.parent.lock.parent.usage.web.bean

data class StatusItemWebBean(
        var type: Int = 1,
        var itemStatus: Int = 1,
        var text: String? = null)
