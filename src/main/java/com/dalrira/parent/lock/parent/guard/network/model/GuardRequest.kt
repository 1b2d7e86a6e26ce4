/*
 * Builds a request body whose fields Gson writes under the listed names. childId is always set,
 * and the two secondary constructors fill one of two field groups, leaving the other fields null.
 */
package com.dalrira.parent.lock.parent.guard.network.model

import com.google.gson.annotations.SerializedName

/**
 * 功能描述:请求参数
 */
data class GuardRequest(
    @SerializedName("childId")
    val childId: Long,
) {
    @SerializedName("category")
    var category: Int? = null
    @SerializedName("categoryChecked")
    var categoryChecked: Int? = null
    @SerializedName("limitTime")
    var limitTime: Int? = null
    @SerializedName("type")
    var type: Int? = null
    @SerializedName("timeManage")
    var timeManage: Int? = null

    /**
     * Sets only type and timeManage, so category, categoryChecked and limitTime stay null.
     */
    constructor(childId: Long, type: Int, timeManage: Int) : this(childId) {
        this.type = type
        this.timeManage = timeManage
    }

    /**
     * childId comes fourth here, after the category values, and timeManage stays null.
     */
    constructor(
        category: Int,
        categoryChecked: Int,
        limitTime: Int,
        childId: Long,
        type: Int,
    ) : this(childId) {
        this.category = category
        this.categoryChecked = categoryChecked
        this.limitTime = limitTime
        this.type = type
    }
}
