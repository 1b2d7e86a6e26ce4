/*
 * Holds one entry/exit collection record and makes it Parcelable by hand. writeToParcel and
 * createFromParcel must visit the fields in the same order, the constructor's order, so adding or
 * reordering a field means changing both.
 */
package com.dalrira.parent.lock.parent.http.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 出入校记录对象
 */
data class CollectionInfo(
    val collectionDateTime:String? = null,//采集时间
    val lng:Double? = null,//采集地点经度
    val collectionUserId:Int,//采集人id
    val securityUserCardNo:String? = null,//安保人员卡号
    val securityUserName:String? = null,//安保人员名字
    val avatar:String? = null,//采集人员头像
    val type:String? = null,//进入类型
    val cardNo:String,//进入保安卡号
    val checkResult:String? = null,//核对结果 校验警报原因
    val phone:String? = null,//进入保安电话
    val securityUserPhone:String? = null,//安保人员电话
    val name:String? = null,//进入保安姓名
    val id:Int,
    val lat:Double? = null//采集地点纬度
) : Parcelable{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(collectionDateTime)
        // Nullable doubles are written as a presence flag: 0 for null, or 1 followed by the value,
        // because Parcel has no nullable double; e.g. lng 121.5 writes 1 then 121.5.
        if(lng==null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeDouble(lng)
        }
        parcel.writeInt(collectionUserId)
        parcel.writeString(securityUserCardNo)
        parcel.writeString(securityUserName)
        parcel.writeString(avatar)
        parcel.writeString(type)
        parcel.writeString(cardNo)
        parcel.writeString(checkResult)
        parcel.writeString(phone)
        parcel.writeString(securityUserPhone)
        parcel.writeString(name)
        parcel.writeInt(id)
        if(lat==null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeDouble(lat)
        }
    }

    /**
     * Returns 0 since no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CollectionInfo> {
        override fun createFromParcel(parcel: Parcel): CollectionInfo {
            return CollectionInfo(
                parcel.readString(),
                parcel.readInt().let { if(it==0)null else parcel.readDouble() },
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt().let { if(it==0)null else parcel.readDouble() })
        }

        override fun newArray(size: Int): Array<CollectionInfo?> {
            return arrayOfNulls(size)
        }
    }

}
