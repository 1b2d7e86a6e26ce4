package com.dalrira.parent.lock.parent.util

import android.content.Context
import androidx.annotation.DrawableRes
import com.dalrira.parent.lock.parent.R

/**
 * Built-in avatars: a child's by sex (1 boy, 2 girl, else the default portrait), a parent's by the
 * identity label (爸爸, 妈妈, 爷爷/外公, 奶奶/外婆, else the default portrait).
 */
object IdentityIconUtils {

    @JvmStatic
    @DrawableRes
    fun getAvatarRes(sex: Int): Int = when (sex) {
        1 -> R.drawable.avatar_boy
        2 -> R.drawable.avatar_girl
        else -> R.drawable.portrait_default
    }

    @JvmStatic fun getDefaultAvatar(sex: Int): Int = getAvatarRes(sex)
    @JvmStatic fun getIconRes(sex: Int): Int = getAvatarRes(sex)
    @JvmStatic fun getIconByGender(sex: Int): Int = getAvatarRes(sex)
    @JvmStatic fun getSexIcon(sex: Int): Int = getAvatarRes(sex)

    @JvmStatic
    @DrawableRes
    fun getIconRes(context: Context, identity: String?): Int = when (identity) {
        context.getString(R.string.identity_father) -> R.drawable.portrait_father
        context.getString(R.string.identity_mother) -> R.drawable.portrait_mother
        context.getString(R.string.identity_grandfather), context.getString(R.string.identity_grandpa) -> R.drawable.portrait_grandfather
        context.getString(R.string.identity_grandmother), context.getString(R.string.identity_grandma) -> R.drawable.portrait_grandmother
        else -> R.drawable.portrait_default
    }

    @JvmStatic fun getAvatarRes(context: Context, identity: String?): Int = getIconRes(context, identity)
    @JvmStatic fun getDefaultAvatar(context: Context, identity: String?): Int = getIconRes(context, identity)
    @JvmStatic fun getIconResId(context: Context, identity: String?): Int = getIconRes(context, identity)
    @JvmStatic fun iconRes(context: Context, identity: String?): Int = getIconRes(context, identity)

    @JvmStatic
    fun isMale(context: Context, identity: String?): Boolean =
        getIconRes(context, identity).let { it == R.drawable.portrait_father || it == R.drawable.portrait_grandfather }
}
