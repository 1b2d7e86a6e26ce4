package com.dalrira.parent.lock.parent.profiles.ui.adapter

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.common.view.TwoLineView
import com.dalrira.parent.lock.parent.devices.data.entity.MemberEntity
import com.dalrira.parent.lock.parent.profiles.ui.OtherSettingsActivity
import com.dalrira.parent.lock.parent.util.IdentityIconUtils
import com.dalrira.parent.lock.parent.util.ImageLoader

/**
 * The other parents of the family: identity (or name), phone number, the admin label; a tap
 * opens the member's details (OtherSettingsActivity type 3).
 */
class MemberAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var members: ArrayList<MemberEntity> = ArrayList()

    fun setData(data: ArrayList<MemberEntity>) {
        members = data
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = TwoLineView(context)
        view.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val member = members[position]
        val view = holder.itemView as TwoLineView
        val title = if (TextUtils.isEmpty(member.identity)) member.name else member.identity
        view.setTitle(if (TextUtils.isEmpty(title)) context.getString(R.string.default_parent_name) else title)
        view.setSummary(member.account)
        view.setLabelVisible(member.role.toInt() == 1)
        view.setBigIcon(context.getDrawable(IdentityIconUtils.getIconRes(context, member.identity)))
        if (!TextUtils.isEmpty(member.avatar)) {
            ImageLoader.loadImage(context, 0, member.avatar, view.getIcon())
        }
        view.setOnClickListener {
            val intent = Intent(context, OtherSettingsActivity::class.java)
            intent.putExtra("fragment_type", OtherSettingsActivity.FRAGMENT_TYPE_MEMBER_DETAIL)
            intent.putExtra("parent_id", member.parentId)
            context.startActivity(intent)
        }
    }

    override fun getItemCount(): Int = members.size
}
