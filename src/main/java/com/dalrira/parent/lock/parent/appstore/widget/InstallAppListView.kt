package com.dalrira.parent.lock.parent.appstore.widget

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.appstore.bean.RemoteInstallApp
import com.dalrira.parent.lock.parent.appstore.ui.WaitInstallViewModel

/**
 * One group of the wait-install screen: a row per app sent to the child device. Apps still waiting
 * (status 1) can be taken back; installed ones (status 2) only show their state.
 */
class InstallAppListView {
    private var viewModel: WaitInstallViewModel? = null
    private var container: ViewGroup? = null

    fun setViewModel(viewModel: WaitInstallViewModel) {
        this.viewModel = viewModel
    }

    fun attach(container: ViewGroup) {
        this.container = container
    }

    fun setData(status: Int, apps: List<RemoteInstallApp>) {
        val parent = container ?: return
        parent.removeAllViews()
        val title = TextView(parent.context)
        title.setPadding(48, 32, 48, 0)
        title.setText(if (status == 1) R.string.appstore_wait_list else R.string.appstore_installed_list)
        parent.addView(title)
        for (app in apps) {
            val row = LayoutInflater.from(parent.context).inflate(R.layout.item_remote_install_app, parent, false)
            Glide.with(parent.context).load(app.appIcon).placeholder(R.mipmap.app_icon_default)
                .into(row.findViewById<ImageView>(R.id.remote_app_icon))
            row.findViewById<TextView>(R.id.remote_app_name).text = app.appName
            val action = row.findViewById<TextView>(R.id.remote_app_action)
            if (status == 1) {
                action.setText(R.string.appstore_revert_install)
                action.setOnClickListener { viewModel?.revertInstallApp(app.appPkg ?: "", app.appName ?: "") }
            } else {
                action.setText(R.string.app_has_install)
            }
            parent.addView(row)
        }
    }
}
