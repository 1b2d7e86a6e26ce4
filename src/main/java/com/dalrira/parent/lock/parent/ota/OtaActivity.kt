/*
 * Shows the parent's devices, minus two excluded models, in a list and lets the user send an OTA
 * update to one device or to all of them. initData loads the devices on an IO thread, publishes
 * them on the main thread and then calls checkUpdate. checkUpdate asks CotaManager to check each
 * device, with OtaCheckCallback as the reply handler. Each reply raises responseCount and calls
 * checkIfAllDone, which shows the update-all area once every device has answered. Rows pick their
 * look from CotaManager's pending OTA data and from the activity's newVersionFound and
 * updateRunning flags, and are redrawn whenever haveUpdateLiveData changes.
 */
package com.dalrira.parent.lock.parent.ota

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalrira.parent.lock.parent.ParentApplication
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.common.BaseActivity
import com.dalrira.parent.lock.parent.cota.OtaCallback
import com.dalrira.parent.lock.parent.cota.OtaInfo
import com.dalrira.parent.lock.parent.databinding.ActivityOtaBinding
import com.dalrira.parent.lock.parent.databinding.ItemOtaDeviceBinding
import com.dalrira.parent.lock.parent.devices.data.DeviceHelper
import com.dalrira.parent.lock.parent.devices.data.entity.DeviceEntity
import com.dalrira.parent.lock.parent.util.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OtaActivity : BaseActivity() {
    lateinit var binding: ActivityOtaBinding
    private val logTag = "OtaActivity"
    private var adapter: DeviceAdapter? = null
    /**
     * Assigned on the main thread by initData; the adapter treats null as an empty list, but
     * checkUpdate and the send-all loop dereference it with !!.
     */
    private var devices: List<DeviceEntity>? = null
    /**
     * Set true by OtaCheckCallback when any check returns info; decides whether update-all is
     * offered and whether up-to-date rows show a disabled button.
     */
    var newVersionFound = false
    /**
     * Replies, success or failure, received since the last checkUpdate; checkIfAllDone compares it
     * with the device count.
     */
    var responseCount = 0
    /**
     * Set once a check round completes; rows show the "sent" state only when this is true.
     */
    var updateRunning = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOtaBinding.inflate(
            layoutInflater
        )
        setContentView(binding.getRoot())
        setCustomTitle(getString(R.string.ota_sys_update))
        initView()
        initData()
    }

    private fun initView() {
        adapter = DeviceAdapter(this)
        binding.deviceList.setLayoutManager(LinearLayoutManager(this))
        binding.deviceList.setAdapter(adapter)
        binding.loading.loadingText.setText(R.string.ota_in_check)
        // Until a round finds a new version, this button reruns the check; checkIfAllDone replaces
        // this listener with the send-all flow.
        binding.updateAllButton.setOnClickListener { checkUpdate() }
    }

    private fun initData() {
        lifecycleScope.launch(Dispatchers.IO) {
            // A null result leaves the filtered list empty rather than failing.
            val allDevices = DeviceHelper.getAllDevices()

            // Devices of these models are left out of the OTA list
            val deviceArrayList = ArrayList<DeviceEntity>()
            allDevices?.let {
                for (device in it) {
                    if (!"QSN2207".equals(device.model) && !"QSN2211".equals(device.model)) {
                        deviceArrayList.add(device)
                    }
                }
            }

            withContext(Dispatchers.Main) {
                // checkUpdate runs only after this assignment because it iterates devices.
                devices = deviceArrayList
                adapter?.notifyDataSetChanged()
                checkUpdate()
            }
        }
        // Redraws every row whenever CotaManager reports a change in update data; the observer is
        // tied to this activity's lifecycle.
        CotaManager.getInstance().haveUpdateLiveData.observe(this, Observer<Boolean> { updateRecyclerView() })
    }

    /**
     * Called from check callbacks on whatever thread they use, so UI work is posted to Main. The
     * test is equality: with 3 devices it fires on the third reply only, and with 0 devices it
     * fires at once because 0 == 0.
     */
    fun checkIfAllDone() {
        if (responseCount == devices?.size) {
            updateRunning = true
            showLoadingProgress(false, true)
            updateRecyclerView()
            lifecycleScope.launch(Dispatchers.Main) {
                binding.updateAllLayout.setVisibility(View.VISIBLE)
                if (newVersionFound) {
                    binding.updateAllButton.setText(getString(R.string.ota_all_update))
                    binding.updateAllButton.setOnClickListener(View.OnClickListener {
                        CotaManager.getInstance().showNetSelectDialog(
                            this@OtaActivity
                        ) { netType ->
                            disableOneKeyUpdateButton(true)
                            showLoadingProgress(true, false)
                            // Counts devices that were skipped or whose send has answered. With 3
                            // devices where one has no valid OTA, the count is 1 right away and
                            // the two callbacks bring it to 3, which hides the loader.
                            var updateSendCount = 0
                            for (device in devices!!) {
                                val pendingOta = CotaManager.getInstance().getPendingOta(device)
                                // Devices with no pending OTA or an empty dstVersion count as done
                                // without a send, so the loader can still close.
                                if (pendingOta == null || !isValidOta(pendingOta)) {
                                    updateSendCount++
                                    if (updateSendCount == devices!!.size) {
                                        showLoadingProgress(false, false)
                                    }
                                    continue
                                }
                                CotaManager.getInstance().sendUpdate(netType, device, pendingOta, object : OtaCallback<Boolean> {
                                    override fun onSuccess(b: Boolean?) {
                                        updateSendCount++
                                        if (updateSendCount == devices!!.size) {
                                            showLoadingProgress(false, false)
                                        }
                                        // Only a successful send refreshes the rows, so those
                                        // devices can switch to the sent state.
                                        updateRecyclerView()
                                    }

                                    override fun onFail(msg: String?) {
                                        updateSendCount++
                                        if (updateSendCount == devices!!.size) {
                                            showLoadingProgress(false, false)
                                        }
                                    }
                                })
                            }
                        }
                    })
                } else {
                    ParentApplication.showToast(R.string.ota_no_new)
                }
            }
        }
    }

    private fun checkUpdate() {
        lifecycleScope.launch(Dispatchers.Main) {
            // 8 is View.GONE; the update-all area stays hidden until the new round completes.
            binding.updateAllLayout.setVisibility(8)
        }
        // Reset so checkIfAllDone counts only the replies from this round.
        responseCount = 0
        showLoadingProgress(true, true)
        lifecycleScope.launch(Dispatchers.IO) {
            Thread.sleep(80)

            for (device in devices!!) {
                CotaManager.getInstance().checkUpdate(device, OtaCheckCallback(this@OtaActivity))
            }
            // With no devices no callback ever arrives, so completion is triggered directly.
            if (devices!!.isEmpty()) {
                checkIfAllDone()
            }
        }
    }

    /**
     * The default false disables the button only when CotaManager reports all versions sent; true
     * forces it off. Nothing here re-enables it.
     */
    fun disableOneKeyUpdateButton(disable: Boolean = false) {
        lifecycleScope.launch(Dispatchers.Main) {
            if (disable || CotaManager.getInstance().allVersionsSent()) {
                binding.updateAllButton.setEnabled(false)
            }
        }
    }

    private fun isValidOta(otaInfo: OtaInfo?): Boolean {
        // A pending OTA counts only if it names a target version.
        return otaInfo != null && !TextUtils.isEmpty(otaInfo.dstVersion)
    }

    /**
     * show toggles the spinner and its text; check picks the "checking" or "sending" message,
     * which is set even while hidden.
     */
    private fun showLoadingProgress(show: Boolean, check: Boolean) {
        lifecycleScope.launch(Dispatchers.Main) {
            binding.loading.progressBar.setVisibility(if (show) View.VISIBLE else View.GONE)
            binding.loading.loadingText.setVisibility(if (show) View.VISIBLE else View.GONE)

            val content = if (check) getString(R.string.ota_in_check) else getString(R.string.ota_in_send_update)
            binding.loading.loadingText.setText(content)
        }
    }

    private fun updateRecyclerView() {
        // Posted to Main because this is called from CotaManager callbacks and LiveData observers
        // alike.
        lifecycleScope.launch(Dispatchers.Main) {
            adapter?.notifyDataSetChanged()
        }
    }

    private inner class DeviceAdapter(ctx: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val context: Context = ctx

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val itemBinding = ItemOtaDeviceBinding.inflate(
                LayoutInflater.from(
                    context
                ), parent, false
            )
            return DeviceViewHolder(itemBinding)
        }

        override fun getItemCount(): Int {
            return devices?.size ?: 0
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is DeviceViewHolder) {
                val deviceEntity = devices?.get(position)
                if (deviceEntity != null) {
                    holder.bindEntity(deviceEntity)
                }
            }
        }

        private inner class DeviceViewHolder(val binding: ItemOtaDeviceBinding) : RecyclerView.ViewHolder(binding.root) {

            /**
             * Picks one of three states. A valid pending OTA already sent recently, after a
             * completed round, shows "sent". Any other valid pending OTA shows the new-version
             * details. Everything else shows the current version.
             */
            fun bindEntity(entity: DeviceEntity) {
                binding.deviceName.setText(entity.nickname)
                binding.deviceModel.setText(entity.model)

                val isValid = CotaManager.getInstance().getPendingOta(entity)

                if (isValidOta(isValid)) {
                    // isValidOta has already ruled out null; the elvis only gives a non-null type.
                    val pendingOta = isValid ?: return
                    if (CotaManager.getInstance().hasSentRecently(entity.childId, pendingOta.dstVersion) && updateRunning) {
                        toStateSend()
                    } else {
                        toStateNewVersion(entity, pendingOta)
                    }
                } else {
                    toStateCurrentVersion(entity)
                }
            }

            private fun toStateCurrentVersion(entity: DeviceEntity) {
                // Rows are recycled, so each state function sets every view it uses, and posts the
                // changes to Main.
                lifecycleScope.launch(Dispatchers.Main) {
                    binding.versionText.setTextColor(Color.parseColor("#7F7F7F"))
                    binding.versionText.setText(getString(R.string.ota_current_version, entity.os360Ver))
                    binding.sizeText.setVisibility(View.GONE)
                    binding.descriptionText.setVisibility(View.GONE)
                    binding.actionButton.setEnabled(false)

                    // When some device has an update, up-to-date rows show a disabled "no new"
                    // button; otherwise the button is hidden.
                    if (newVersionFound) {
                        binding.actionButton.setVisibility(View.VISIBLE)
                        binding.actionButton.setText(getString(R.string.ota_no_new_btn))
                        binding.actionButton.setBackgroundDrawable(getDrawable(R.drawable.ota_new))
                        binding.actionButton.setTextColor(Color.parseColor("#C5C5C5"))
                    } else {
                        binding.actionButton.setVisibility(View.GONE)
                    }
                }
            }

            private fun toStateNewVersion(entity: DeviceEntity, ota: OtaInfo) {
                lifecycleScope.launch(Dispatchers.Main) {
                    binding.versionText.setTextColor(Color.parseColor("#31A9F8"))
                    binding.versionText.setText(getString(R.string.ota_new_version, CotaManager.getInstance().getSwvVersion(ota)))
                    binding.sizeText.setVisibility(View.VISIBLE)
                    binding.sizeText.setText(
                        "(" + CotaManager.getInstance().formatSize(ota.size.toLong()) + ")"
                    )
                    binding.descriptionText.setVisibility(View.VISIBLE)

                    val description = ota.description
                    // Turns literal backslash-n pairs from the description into real line breaks,
                    // e.g. "a\nb" typed as text becomes two lines.
                    val result = description.replace("\\n", "\n")

                    binding.descriptionText.setText(result)
                    binding.actionButton.setVisibility(View.VISIBLE)
                    binding.actionButton.setText(getString(R.string.ota_update))
                    binding.actionButton.setBackgroundDrawable(getDrawable(R.drawable.ota_new))
                    binding.actionButton.setTextColor(Color.parseColor("#45C98E"))
                    binding.actionButton.setEnabled(true)
                    binding.actionButton.setOnClickListener(
                        View.OnClickListener {
                            CotaManager.getInstance().showNetSelectDialog(
                                this@OtaActivity
                            ) { netType ->
                                showLoadingProgress(true, false)
                                // Single-device send: success moves only this row to the sent
                                // state without waiting for a list refresh; failure is logged and
                                // the loader hidden.
                                CotaManager.getInstance().sendUpdate(netType, entity, ota, object : OtaCallback<Boolean> {
                                    override fun onSuccess(b: Boolean) {
                                        showLoadingProgress(false, false)
                                        toStateSend()
                                    }

                                    override fun onFail(msg: String) {
                                        Logger.log(logTag, "checkUpdate onFail $msg")
                                        showLoadingProgress(false, false)
                                    }
                                })
                            }
                        }
                    )
                }
            }

            private fun toStateSend() {
                lifecycleScope.launch(Dispatchers.Main) {
                    binding.actionButton.setVisibility(View.VISIBLE)
                    binding.actionButton.setBackgroundDrawable(getDrawable(R.drawable.ota_update_send))
                    binding.actionButton.setTextColor(Color.parseColor("#6645C98E"))
                    binding.actionButton.setText(getString(R.string.ota_has_send))
                    binding.actionButton.setEnabled(false)
                    binding.sizeText.setVisibility(View.GONE)
                    binding.versionText.setText(getString(R.string.ota_send_update))
                    binding.versionText.setTextColor(Color.parseColor("#45C98E"))
                    binding.descriptionText.setVisibility(View.GONE)
                }
                // After a row is marked sent, the update-all button is disabled only if
                // CotaManager says every version has been sent.
                disableOneKeyUpdateButton()
            }
        }
    }
}
