package com.dalrira.parent.lock.parent.guard.ui

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.guard.network.GuardNetwork
import com.dalrira.parent.lock.parent.http.bean.InstallAppType
import com.dalrira.parent.lock.parent.util.ToastUtil

/**
 * The install-app apply list (destination 104): one switch per app type; on (install mode 1) means
 * the child must ask before installing apps of that type. A change is sent at once with the whole
 * list.
 */
class InstallAppListView : RecyclerView.Adapter<InstallAppListView.Holder>() {
    private var activity: Activity? = null
    private val types = ArrayList<InstallAppType>()

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.install_type_name)
        val switch: CompoundButton = view.findViewById(R.id.install_type_switch)
    }

    fun attach(activity: Activity, view: RecyclerView) {
        this.activity = activity
        view.layoutManager = LinearLayoutManager(activity)
        view.adapter = this
    }

    fun setData(list: List<InstallAppType>) {
        types.clear()
        types.addAll(list)
        notifyDataSetChanged()
    }

    /** Sends the install modes of the list; with notify, the list shows the sent modes. */
    fun updateInstallMode(list: List<InstallAppType>, notify: Boolean) {
        GuardNetwork.getInstance().modifyAppInstallType(null, list.toMutableList()) { response ->
            if (response == null || response.code != 0) {
                activity?.let { ToastUtil.showToast(it, R.string.switch_open_fail) }
            }
        }
        if (notify) {
            notifyDataSetChanged()
        }
    }

    override fun getItemCount() = types.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_install_app_type, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val type = types[position]
        holder.name.text = type.name
        holder.switch.setOnCheckedChangeListener(null)
        holder.switch.isChecked = type.installMode == 1
        holder.switch.setOnCheckedChangeListener { _, isChecked ->
            type.installMode = if (isChecked) 1 else 0
            updateInstallMode(types, false)
        }
    }
}
