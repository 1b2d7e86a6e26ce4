package com.dalrira.parent.lock.parent.devices.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * One parent of a child's family (table t_family_member): phone number, role name shown as
 * identity, admin flag (1 = admin) and avatar url.
 */
@Entity(tableName = "t_family_member", primaryKeys = ["child_id", "parent_id"])
data class MemberEntity(
    @ColumnInfo(name = "child_id") var childId: Long,
    @ColumnInfo(name = "parent_id") var parentId: Long,
    @ColumnInfo(name = "child_device_id") var parentPhotoUrl: String,
    @ColumnInfo(name = "number") var mobile: String,
    @ColumnInfo(name = "parent_identity") var parentRole: String,
    @ColumnInfo(name = "is_admin") var isHost: Byte,
    @ColumnInfo(name = "parent_name") var parentName: String,
    @ColumnInfo(name = "parent_avatar") var headPortrait: String
) {
    var identity: String
        get() = parentRole
        set(value) { parentRole = value }
    var avatar: String
        get() = headPortrait
        set(value) { headPortrait = value }
    val avatarUrl: String
        get() = headPortrait
    val name: String
        get() = parentName
    val nickname: String
        get() = parentName
    var role: Byte
        get() = isHost
        set(value) { isHost = value }
    val account: String
        get() = mobile
    val type: Int
        get() = isHost.toInt()
    val parentIdentity: String
        get() = parentRole
    val parentNumber: String
        get() = mobile
    val photoPath: String
        get() = headPortrait
    val isAdmin: Boolean
        get() = isHost.toInt() == 1

    fun adminFlag(): Int = isHost.toInt()

    fun userId(): String = parentId.toString()
}
