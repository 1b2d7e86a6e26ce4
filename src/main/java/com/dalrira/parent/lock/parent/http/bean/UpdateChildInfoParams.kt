package com.dalrira.parent.lock.parent.http.bean

import com.google.gson.annotations.SerializedName

//孩子更新信息参数
data class UpdateChildInfoParams(
    @SerializedName("childId") var childId: Long? = null,
    @SerializedName("nickname") var nickname: String? = null,
    @SerializedName("headPortrait") var headPortrait: String? = null,
    @SerializedName("sex") var sex: Byte? = 0,
    @SerializedName("birthday") var birthday: Int? = 199001,
    @SerializedName("city") var city: String? = null,
    @SerializedName("grade") var grade: String? = null,
    @SerializedName("hobby") var hobby: String? = null,
)
