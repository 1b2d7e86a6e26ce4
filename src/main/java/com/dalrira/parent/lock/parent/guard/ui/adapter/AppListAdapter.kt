package com.dalrira.parent.lock.parent.guard.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.guard.state.SyncStateHelper
import com.dalrira.parent.lock.parent.guard.ui.view.SyncStateImageView
import com.dalrira.parent.lock.parent.usage.data.entity.AppInformationEntity
import com.dalrira.parent.lock.parent.util.ImageLoader

/**
 * The child's apps of one category (or all of them): icon, name, and the sync mark while a change
 * of the app has not reached the child device. In select mode each row carries a check box.
 */
class AppListAdapter(private val context: Context) : RecyclerView.Adapter<AppListAdapter.Holder>() {
    val items = ArrayList<AppInformationEntity>()
    private val selectedIds = ArrayList<Long>()
    private var callback: AppListCallback? = null
    private var selectable = false
    private var synced = true
    private var showLimitTip = false
    private var category = 0
    private var sortMode = 0

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.app_icon)
        val name: TextView = view.findViewById(R.id.app_name)
        val tip: TextView = view.findViewById(R.id.app_limit_tip)
        val check: android.widget.CheckBox = view.findViewById(R.id.app_check)
        val syncMark: SyncStateImageView = view.findViewById(R.id.app_sync_state)
    }

    fun setCallback(callback: AppListCallback) {
        this.callback = callback
    }

    fun setShowLimitTip(show: Boolean) {
        showLimitTip = show
    }

    fun setCategory(category: Int) {
        this.category = category
    }

    fun setSortMode(mode: Int) {
        sortMode = mode
    }

    /** The rows to show; with selectable the rows can be ticked, synced false hides the sync marks. */
    fun setData(list: List<AppInformationEntity>, selectable: Boolean, synced: Boolean) {
        items.clear()
        items.addAll(list)
        selectedIds.clear()
        this.selectable = selectable
        this.synced = synced
        notifyDataSetChanged()
    }

    fun submitList(list: List<AppInformationEntity>, selectable: Boolean, synced: Boolean) = setData(list, selectable, synced)

    fun getData(): List<AppInformationEntity> = items

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_app_list, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val info = items[position]
        ImageLoader.loadImage(context, info.appIcon, holder.icon)
        holder.name.text = info.appName
        // The limit tip is shown for the apps the app-store limit applies to (available apps, category 1).
        holder.tip.visibility = if (showLimitTip && category == 1) View.VISIBLE else View.GONE
        val helper = SyncStateHelper.getOrCreateInstance()
        holder.syncMark.updateSyncState(synced && helper.isBidReportable(info.pkgName), helper.hasWaitingBid(info.pkgName))
        holder.check.visibility = if (selectable) View.VISIBLE else View.GONE
        holder.check.setOnCheckedChangeListener(null)
        holder.check.isChecked = selectedIds.contains(info.appId)
        holder.check.setOnCheckedChangeListener { _, checked ->
            if (checked) selectedIds.add(info.appId) else selectedIds.remove(info.appId)
            callback?.onSelectChanged(ArrayList(selectedIds))
        }
        holder.itemView.setOnClickListener { callback?.onAppClick(info) }
    }
}
