package com.dalrira.parent.lock.parent.guard.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.guard.ui.AvailableAppsViewModel
import com.dalrira.parent.lock.parent.usage.data.entity.AppInformationEntity
import com.dalrira.parent.lock.parent.util.ImageLoader

/**
 * The two lists of the "add apps to a category" page: the apps in the category, each with a
 * remove button, then the other apps, each with an add button. Rows with app id -257 and -258 are
 * the titles of the two lists.
 */
class AddAppsAdapter(private val context: Context) : RecyclerView.Adapter<AddAppsAdapter.Holder>() {
    private val items = ArrayList<AppInformationEntity>()
    private var category = 1
    private var viewModel: AvailableAppsViewModel? = null

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.section_title)
        val row: View = view.findViewById(R.id.app_row)
        val icon: ImageView = view.findViewById(R.id.app_icon)
        val name: TextView = view.findViewById(R.id.app_name)
        val action: TextView = view.findViewById(R.id.app_action)
    }

    fun setData(list: List<AppInformationEntity>, category: Int, viewModel: AvailableAppsViewModel) {
        items.clear()
        items.addAll(list)
        this.category = category
        this.viewModel = viewModel
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_app_category_edit, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val info = items[position]
        val isTitle = info.appId == FIRST_TITLE || info.appId == SECOND_TITLE
        holder.title.visibility = if (isTitle) View.VISIBLE else View.GONE
        holder.row.visibility = if (isTitle) View.GONE else View.VISIBLE
        if (isTitle) {
            holder.title.setText(if (info.appId == FIRST_TITLE) R.string.app_list_in_category else R.string.app_list_other)
            return
        }
        ImageLoader.loadImage(context, info.appIcon, holder.icon)
        holder.name.text = info.appName
        val inCategory = position < secondTitlePosition()
        holder.action.setText(if (inCategory) R.string.app_list_remove else R.string.app_list_add)
        holder.action.setOnClickListener {
            // reportCategory takes control codes: 1 other apps (removing puts the app back there),
            // 2 entertainment, 3 always available, 5 special.
            viewModel?.reportCategory(info.pkgName, if (inCategory) OTHER_CONTROL else when (category) { 1 -> 3; 4 -> 5; else -> category })
        }
    }

    private fun secondTitlePosition(): Int {
        val index = items.indexOfFirst { it.appId == SECOND_TITLE }
        return if (index < 0) items.size else index
    }

    companion object {
        private const val FIRST_TITLE = -257L
        private const val SECOND_TITLE = -258L
        private const val OTHER_CONTROL = 1
    }
}
