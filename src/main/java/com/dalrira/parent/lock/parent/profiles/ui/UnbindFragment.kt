/*
 * Runs the screen that unbinds the currently shown child device, with an option to also delete app
 * usage data. DeviceRepository live data drives it: a device update fills the tip and decides
 * whether the clean-apps section appears, and an app-list update is cached for the dialog. Ticking
 * the checkbox or tapping the detail view opens a dialog that lists the cached apps through the
 * inner adapter, or shows an empty layout. The unbind button sends the request with the checkbox
 * state. On success, stored current-child state is updated on the IO dispatcher, then activities
 * are closed on the main thread.
 */
package com.dalrira.parent.lock.parent.profiles.ui

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalrira.android.app.QKAlertDialog
import com.dalrira.parent.lock.parent.ParentApplication
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.devices.DeviceRepository
import com.dalrira.parent.lock.parent.devices.data.DeviceHelper
import com.dalrira.parent.lock.parent.devices.data.entity.DeviceEntity
import com.dalrira.parent.lock.parent.devices.ui.BindingDeviceActivity
import com.dalrira.parent.lock.parent.http.bean.BaseResponse
import com.dalrira.parent.lock.parent.http.bean.UnbindCleanApp
import com.dalrira.parent.lock.parent.main.MainActivity
import com.dalrira.parent.lock.parent.util.ToastUtil
import com.dalrira.parent.lock.parent.util.DisplayUtils
import com.dalrira.parent.lock.parent.util.JsonUtil
import com.dalrira.parent.lock.parent.util.Logger
import com.dalrira.parent.lock.parent.util.TimeUtil
import com.dalrira.parent.lock.parent.alarm.utils.SettingsHelper
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalrira.parent.lock.parent.databinding.DialogUnbindBinding
import com.dalrira.parent.lock.parent.databinding.FragmentUnbindBinding
import com.dalrira.parent.lock.parent.databinding.ItemUnbindAppBinding
import com.dalrira.parent.lock.parent.util.ImageLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UnbindFragment : Fragment() {

    private lateinit var binding: FragmentUnbindBinding
    /**
     * Set only when a non-null device arrives, and read again when the unbind button is pressed.
     */
    private var entity: DeviceEntity? = null
    private var childName: String = ""
    /**
     * True only for a non-null empty list, so a null list still selects the list layout, with no
     * rows.
     */
    private var showEmptyState: Boolean = false
    private var adapter: AppAdapter? = null
    /**
     * Starts empty and is then replaced by whatever the live data emits, null included.
     */
    private var unbindCleanApps: List<UnbindCleanApp>? = mutableListOf()
    /**
     * Reassigned on every dialog show, so it always refers to the most recent dialog's views.
     */
    private lateinit var dialogBinding: DialogUnbindBinding

    companion object {
        fun newInstance(): UnbindFragment {
            return UnbindFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentUnbindBinding.inflate(layoutInflater, container, false)
        bindListeners()
        observeData()
        return binding.root
    }

    private fun bindListeners() {
        binding.unbindButton.setOnClickListener(this::onUnbindClick)
        binding.cleanAppsCheckBox.setOnCheckedChangeListener(this::onCheckedChange)
        binding.cleanAppsDetail.setOnClickListener(this::onCancelClick)
        // Stays hidden until onDeviceChanged sees a device whose stored version passes
        // isUpgradedVersion.
        binding.cleanAppsLayout.visibility = View.GONE
    }

    private fun observeData() {
        val repo = DeviceRepository.getInstance()
        // LiveData hands an observer its current value on registration, so an already loaded
        // device fills the tip at once.
        repo.deviceEntityLiveData.observe(viewLifecycleOwner) { onDeviceChanged(it) }
        // Created before the app-list observer is registered, so the adapter exists before any
        // dialog can use it.
        adapter = AppAdapter(requireContext())
        repo.unbindCleanAppsLiveData.observe(viewLifecycleOwner) { onAppListChanged(it) }
    }

    private fun onDeviceChanged(entityData: DeviceEntity?) {
        // Null emissions are ignored, so the last device and name stay in place.
        if (entityData != null) {
            entity = entityData
            childName = entityData.nickname
            updateTip(entityData)
        }
    }

    private fun onAppListChanged(apps: List<UnbindCleanApp>?) {
        unbindCleanApps = apps
        // For example, an empty list gives true, while a list of three apps or a null list gives
        // false.
        showEmptyState = apps?.isEmpty() == true
        Logger.debug("UnbindFragment", apps?.size.toString())
    }

    private fun updateTip(entityData: DeviceEntity) {
        val tip = getString(R.string.unbind_device_tip_2, childName)
        // Colours only the child's name inside the formatted tip.
        val spannableString = DisplayUtils.highlight(resources.getColor(R.color.device_online_status_text_color), tip, childName)
        binding.tipText.text = spannableString

        // 版本判断逻辑
        val isGreater = isUpgradedVersion(entityData.versions)
        if (isGreater) {
            binding.cleanAppsLayout.visibility = View.VISIBLE
        } else {
            binding.cleanAppsLayout.visibility = View.GONE
        }
    }

    /**
     * Reads the app's version from a JSON string. A missing key or a non-string value makes the
     * cast throw, and the catch turns that into false.
     */
    private fun isUpgradedVersion(versions: String): Boolean {
        return try {
            val json = JsonUtil.toMap(versions)
            val parentVersionStr = json?.get("com.dalrira.parent.lock") as String
            // 比较是否大于 124011
            val parentVersionCode = parentVersionStr.toIntOrNull()
            // A value of "124012" gives true, while "124011" or a non-numeric string gives false.
            parentVersionCode != null && parentVersionCode > 124011
        } catch (e: Exception) {
            false
        }
    }

    private fun onUnbindClick(view: View) {
        // The checkbox state becomes the delete-app-usage-data flag of the request.
        unbindDevice(entity!!, binding.cleanAppsCheckBox.isChecked)
    }

    private fun unbindDevice(entities: DeviceEntity, deleteAppUsageData: Boolean) {
        DeviceRepository.getInstance().unbind(entities.childId, true, deleteAppUsageData){
            onUnbindResponse(entities, it)
        }
    }

    private fun onUnbindResponse(entities: DeviceEntity, response: BaseResponse?) {
        // Only code 0 counts as success; a null response or any other code shows the failure
        // toast.
        if (response?.code == 0) {
            // Storage and repository reads run off the main thread.
            lifecycleScope.launch(Dispatchers.IO) {
                val helper = DeviceHelper.getInstance()
                helper.getDeviceStatus(entities.childId)
                SettingsHelper.setChildFlag(entities.childId, true)
                // This list is read after the unbind and is treated as the devices that are still
                // bound.
                val listOther = helper.allDevices

                var haveBindDevice = true
                if (listOther.isEmpty()) {
                    haveBindDevice = false
                }
                Logger.debug("UnbindFragment", "unbind listOther = $listOther")
                if (haveBindDevice) {
                    // The current child changes only when the unbound device was the current one,
                    // and the first remaining device takes its place. Posting it updates every
                    // observer.
                    if (TimeUtil.getCurrentChildId() == entities.childId) {
                        TimeUtil.setCurrentChildId(listOther[0].childId)
                        TimeUtil.setCurrentChildInfo(listOther[0].firstExtra, listOther[0].secondExtra)
                        DeviceRepository.getInstance().deviceEntityLiveData.postValue(listOther[0])
                    }
                } else {
                    // With no devices left, the id is reset to 0 and the info to empty strings.
                    // The null that is posted is skipped by onDeviceChanged, so this screen keeps
                    // its old entity.
                    TimeUtil.setCurrentChildId(0)
                    TimeUtil.setCurrentChildInfo("", "")
                    (DeviceRepository.getInstance().deviceEntityLiveData as MutableLiveData<DeviceEntity?>).postValue(null)
                }
                // Activity starts and finishes need the main thread. This is a child of
                // lifecycleScope, so it is cancelled together with the fragment's lifecycle.
                launch(Dispatchers.Main) {
                    try {
                        // With no devices left, the binding screen is started first, and then
                        // MainActivity and ProfileDetailActivity are finished behind it.
                        if (!haveBindDevice) {
                            // 跳转到绑定页面
                            activity?.let {
                                startActivity(Intent(it, BindingDeviceActivity::class.java))
                            }
                            // 有的再销毁MainActivity
                            ParentApplication.finishActivityOfClass(MainActivity::class.java)
                            ParentApplication.finishActivityOfClass(ProfileDetailActivity::class.java)
                        }
                        // Finishes the hosting activity in both branches, whether or not devices
                        // remain.
                        ParentApplication.finishActivity(activity)
                        //完成解绑后SettingActivity自动销毁
                        ParentApplication.finishActivityOfClass(OtherSettingsActivity::class.java)
                    } catch (e: Exception) {
                        // Any failure while navigating is logged and does not propagate.
                        Logger.error("unBindDevice exception, $e")
                    }
                }
            }
            // Logged as soon as the coroutine is launched, before its work has finished.
            Logger.info("unBind device ${entities.childId}")
        } else {
            ToastUtil.show(context, R.string.device_manage_delete_fail)
        }
    }

    private fun onDialogConfirm(dialog: DialogInterface?, which: Int) {

    }

    private fun onCheckedChange(compoundButton:CompoundButton, isChecked: Boolean) {
        // Only checking the box opens the dialog; unchecking it does nothing.
        if (isChecked) {
            showUnbindDialog()
        }
    }

    private fun onCancelClick(view: View) {
        // Opens the same dialog whatever the checkbox state is.
        showUnbindDialog()
    }

    private fun showUnbindDialog() {
        // 视图填充
        dialogBinding = DialogUnbindBinding.inflate(layoutInflater)
        // 刷新显示
        this.updateDialogContent()
        // 创建 AlertDialog
        val builder: QKAlertDialog.Builder = QKAlertDialog.Builder(requireActivity())
        // 设置 Dialog 底部的 padding（px）
        val verticalPadding =
            resources.getDimensionPixelOffset(R.dimen.permissions_dialog_padding_vertical)
        // 设置自定义布局（只设置内容）dialogBinding.root为填充好的视图
        builder.setTitle(getString(R.string.hint))
            .setView(dialogBinding.root, 0, 0, 0, verticalPadding)
            .setPositiveButton(R.string.login_fail_ok, ::onDialogConfirm)

        // The dialog fills from cached state, so an app list that arrives while it is open is not
        // shown in it.
        builder.show()
    }

    private fun updateDialogContent() {
        if (showEmptyState) {
            dialogBinding.emptyLayout.visibility = View.VISIBLE
            dialogBinding.appListLayout.visibility = View.GONE
        } else {
            dialogBinding.emptyLayout.visibility = View.GONE
            dialogBinding.appListLayout.visibility = View.VISIBLE

            // Each new RecyclerView needs its own layout manager, which is why it is set on every
            // show.
            dialogBinding.appList?.layoutManager = LinearLayoutManager(dialogBinding.root.context)
            (dialogBinding.appList?.layoutManager as LinearLayoutManager).orientation =
                LinearLayoutManager.VERTICAL

            // 设置 Adapter
            dialogBinding.appList.adapter = adapter
            // A null list leaves the adapter with the items it already had.
            if (unbindCleanApps != null) {
                adapter?.updateApps(unbindCleanApps!!)
            }
        }
    }

    private inner class AppViewHolder(val binding: ItemUnbindAppBinding) :
        BaseViewHolder(binding.root) {
        fun bindApp(unbindCleanApp: UnbindCleanApp?) {
            unbindCleanApp?.let {
                binding.appName.text = it.name
                ImageLoader.loadImage(this@UnbindFragment.context, it.icon, binding.appIcon)
            }
        }
    }

    private inner class AppAdapter(private val ctx: Context) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * updateApps replaces this reference, and notifyDataSetChanged makes every row rebind.
         */
        private var apps: List<UnbindCleanApp> = emptyList()

        fun updateApps(unbindCleanApps: List<UnbindCleanApp>) {
            apps = unbindCleanApps
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int {
            return apps.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // onCreateViewHolder only ever creates AppViewHolder, so this check passes for every
            // row.
            if (holder is AppViewHolder) {
                holder.bindApp(apps[position])
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            // Inflates from the context captured when observeData created the adapter.
            val binding = ItemUnbindAppBinding.inflate(LayoutInflater.from(ctx), parent, false)
            return AppViewHolder(binding)
        }
    }
}
