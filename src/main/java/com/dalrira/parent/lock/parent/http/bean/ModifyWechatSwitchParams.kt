package com.dalrira.parent.lock.parent.http.bean

import com.google.gson.annotations.SerializedName

/**
 * 创建编辑微信开关入参-Bean
 */
data class ModifyWechatSwitchParams(
    @SerializedName("childId")
    var childId: Long,         //当前孩子id
    @SerializedName("id")
    var id: Int,               //开关id
    @SerializedName("switchStatus")
    var switchStatus: Int      //开关状态
)
