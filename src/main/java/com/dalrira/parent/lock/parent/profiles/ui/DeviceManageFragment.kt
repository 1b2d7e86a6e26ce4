/*
 * Shows the parent's bound devices as a list of cards, lets the parent mark one as the current
 * device, and starts a QR scan to bind a new one. onCreate observes bind results and server
 * messages. onCreateView inflates the binding and then starts the device-list load and the
 * flow-driven card list. The card list rebuilds on each emission of DeviceHelper.deviceFlow. The
 * selected child id lives in TimeUtil and is shared with the rest of the app. lastControl
 * remembers which card currently shows the "current" label, so switching can restore the previous
 * card.
 */
package com.dalrira.parent.lock.parent.profiles.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import lib.base.analytics.event.report.EventReporter
import com.dalrira.parent.lock.parent.databinding.FragmentDeviceManageBinding
import com.dalrira.parent.lock.parent.util.DisplayUtils
import com.dalrira.parent.lock.parent.util.PermissionUtils
import com.dalrira.parent.lock.parent.util.TimeUtil
import com.dalrira.parent.lock.parent.util.ViewModelFactories
import com.google.zxing.client.android.CaptureActivity
import com.dalrira.android.app.QKAlertDialog
import com.dalrira.parent.lock.parent.ParentApplication
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.common.view.ViewWithArrowText
import com.dalrira.parent.lock.parent.devices.DeviceRepository
import com.dalrira.parent.lock.parent.devices.DeviceViewModel
import com.dalrira.parent.lock.parent.devices.data.DeviceHelper
import com.dalrira.parent.lock.parent.devices.data.entity.DeviceEntity
import com.dalrira.parent.lock.parent.devices.ui.BindingDeviceActivity
import com.dalrira.parent.lock.parent.usage.ui.view.DialogUtils
import com.dalrira.parent.lock.parent.util.ImageLoader
import com.dalrira.parent.lock.parent.util.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class DeviceManageFragment : Fragment() {

    /**
     * Built through ViewModelFactories instead of the default factory; the fragment uses it for
     * the bind-list load, bind results and binding by scanned URL.
     */
    private val deviceViewModel: DeviceViewModel by viewModels { ViewModelFactories.getInstance() }

    private lateinit var binding: FragmentDeviceManageBinding
    /**
     * The card that now shows the "current" label. It stays uninitialized when no listed device
     * matches the stored child id, so every read first checks isInitialized.
     */
    private lateinit var lastControl: ViewWithArrowText

    private lateinit var memberViewModel: MemberViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        memberViewModel = ViewModelProvider(this).get(MemberViewModel::class.java)
        // The observer is tied to the fragment, not the view, so it keeps working across view
        // recreation. Status 1 shows the bind result dialog; status 2 goes straight to clearing
        // the selection.
        deviceViewModel.bindResultLiveData.observe(this) {
            if (it.status == 1) {
                DialogUtils.showBindResult(requireActivity(), it)
            } else if (it.status == 2) {
                clearSelectedDevice()
            }
        }
        DeviceHelper.messageLiveData.observe(this, {
            // The safe call ignores the null that clearSelectedDevice writes back, so a handled
            // 1003 message is not shown again.
            if (it?.bt == 1003) {
                DialogUtils.dismissDialog()
                showBindNotice(requireActivity())
            }
        })
    }

    private fun clearSelectedDevice() {
        // Does nothing when no child is selected, which includes the 0 or negative values that
        // mean "none stored".
        if (TimeUtil.getSelectedChildId() > 0) {
            memberViewModel.postMatchingMember(TimeUtil.getSelectedChildId())
            OtherSettingsActivity.openBindingDeviceDetail()
            // Resetting the shared message to null stops a cached 1003 from firing again for a
            // later observer.
            DeviceHelper.messageLiveData.value = null
        }
    }

    private fun showBindNotice(activity: Activity?) {
        // With no usable activity there is no dialog to confirm, so the selection is cleared right
        // away.
        if (activity == null || activity.isDestroyed || activity.isFinishing) {
            clearSelectedDevice()
            return
        }
        QKAlertDialog.Builder(activity)
                .setTitle(R.string.hint)
                .setMessage(R.string.bind_device_allow)
                .setPositiveButton(R.string.i_know) { _, _ -> clearSelectedDevice() }
                .setCancelable(false)
                .show()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val profilesViewModel =
            ViewModelProvider(this)[ProfilesViewModel::class.java]
        // The binding must exist before initContent, which reads binding.deviceLayout from it.
        binding = FragmentDeviceManageBinding.inflate(inflater, container, false)

        initViewModel()
        initContent()

        return binding.root
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // 1000 is the code used by onScanButtonClicked. The current permission state is checked
        // instead of grantResults.
        if (requestCode == 1000) {
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED
            ) {
                // The toast appears only when the system would no longer show a rationale.
                // Otherwise a denial passes silently.
                if (!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                    ToastUtil.showToast(requireContext(), R.string.permission_refuse)
                }
            } else {
                startScanner()
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    private fun initViewModel() {
        deviceViewModel.loadMainBindDeviceList()
        deviceViewModel.bindListStatusLiveData.observe(viewLifecycleOwner) {
            when (it) {
                // Any open BindingDeviceActivity is finished first, so only one fresh instance is
                // left on the stack.
                4097 -> {
                    ParentApplication.finishActivityOfClass(BindingDeviceActivity::class.java)
                    startActivity(Intent(activity, BindingDeviceActivity::class.java))
                }
            }
        }
    }

    private fun initContent() {
        val container = binding.deviceLayout
        val deviceFlow: Flow<List<DeviceEntity>> = DeviceHelper.deviceFlow
        // Collection runs on IO and is scoped to the view's lifecycle. Each list is handed to
        // Main, because views may only be touched there.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            deviceFlow.collect {
                launch(Dispatchers.Main) {
                    // Every emission rebuilds the whole list from scratch. An empty list therefore
                    // leaves the container blank.
                    container.removeAllViews()
                    val size = it.size
                    if (size <= 0) return@launch
                    var selectedChildId = TimeUtil.getSelectedChildId()
                    var i = 1
                    for (deviceEntity in it) {
                        val control = ViewWithArrowText(requireContext(), null)
                        control.setBackgroundResource(R.drawable.bg_setting_card)
                        // A new card has no layout params yet, so full-width/wrap-content params
                        // are created, with a 16dp gap below each card.
                        val lp = control.layoutParams
                            ?: LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT)
                        (lp as LinearLayout.LayoutParams).bottomMargin =
                            DisplayUtils.dp2px(context, 16.0f)
                        control.layoutParams = lp

                        // Limits the title to 170dp so that a long nickname does not push the
                        // button text off the card.
                        control.setTitleHasMaxWidth(DisplayUtils.dp2px(context, 170.0f))
                        val imageView = control.getIcon()
                        control.setIconMargin(10.0f)
                        imageView.visibility = View.VISIBLE
                        ImageLoader.loadAvatar(requireContext(), deviceEntity.sex,
                            deviceEntity.photoPath, imageView)
                        if (!TextUtils.isEmpty(deviceEntity.nickname)) {
                            control.setTitle(deviceEntity.nickname)
                        } else {
                            control.setTitle(getString(R.string.not_set))
                        }
                        // No child stored yet: the first device becomes the selected one
                        if (selectedChildId <= 0 && i == 1) {
                            selectedChildId = deviceEntity.childId
                            TimeUtil.setSelectedChildId(deviceEntity.childId)
                            TimeUtil.saveSelectedDevice(deviceEntity.firstExtra, deviceEntity.secondExtra)
                        }
                        if (deviceEntity.childId == selectedChildId) {
                            lastControl = control
                            control.applyArrowText(getString(R.string.device_manage_current), 12.0f)
                        } else {
                            control.setButtonText(getString(R.string.device_manage_select))
                        }
                        // The button's tag carries the child id that the click handler reads back.
                        control.getButtonText().setTag(deviceEntity.childId)
                        control.setButtonOnClickListenerEx {
                            val cId = it.tag as Long
                            // Pressing the button on the card already marked current opens that
                            // device's settings instead of re-selecting it.
                            if (::lastControl.isInitialized && cId == lastControl.tag as Long) {
                                openDeviceSettings(cId)
                            } else {
                                TimeUtil.setSelectedChildId(cId)
                                // The device lookup runs off the main thread. The result is posted
                                // to the repository even when it is null, so observers also see a
                                // missing device.
                                lifecycleScope.launch(Dispatchers.IO) {
                                    val deviceByChildId =
                                        DeviceHelper.getDeviceByChildId(cId)
                                    if (deviceByChildId != null) {
                                        TimeUtil.saveSelectedDevice(deviceByChildId.firstExtra,
                                            deviceByChildId.secondExtra)
                                    }
                                    DeviceRepository.getInstance().deviceEntityLiveData.postValue(deviceByChildId)
                                }

                                // The labels change right away, without waiting for the lookup
                                // above to finish.
                                switchSelectedControl(control)
                            }
                        }
                        // The card's tag holds the same child id. Tapping anywhere on the card
                        // opens settings, and the button handler compares against this tag.
                        control.tag = deviceEntity.childId
                        control.setOnClickListener {
                            openDeviceSettings(it.tag as Long)
                        }

                        container.addView(control)
                        i++
                    }
                }
            }
        }

        binding.addDeviceButton.setOnClickListener {
            onScanButtonClicked()
        }
    }

    private fun startScanner() {
        val intent = Intent(requireContext(), CaptureActivity::class.java)
        // The SCAN action is set on the intent explicitly. Request code 102 is matched in
        // onActivityResult.
        intent.action = "com.google.zxing.client.android.SCAN"
        startActivityForResult(intent, 102)
    }

    private fun openDeviceSettings(childId: Long) {
        OtherSettingsActivity.start(requireContext(), childId, false)
    }

    private fun onScanButtonClicked() {
        // The click is reported whether or not the camera permission has to be requested first.
        if (!PermissionUtils.hasPermissions(activity, arrayOf(Manifest.permission.CAMERA))) {
            requestPermissions(arrayOf(Manifest.permission.CAMERA),
                1000)
        } else {
            startScanner()
        }
        EventReporter.onEvent(context, "ev_click_add_device_tab")
    }

    private fun switchSelectedControl(selectedControl: ViewWithArrowText) {
        // The previous card goes back to the "select" button and its result text is cleared.
        // lastControl is reassigned last because both of these steps refer to the old card.
        if (::lastControl.isInitialized) lastControl.setButtonText(getString(R.string.device_manage_select))
        selectedControl.applyArrowText(getString(R.string.device_manage_current), 12.0f)
        if (::lastControl.isInitialized) lastControl.setResult("")
        lastControl = selectedControl
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancelled scan or a missing result intent returns before anything else, including the
        // super call.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return
        } else if (requestCode == 102) {
            scanResult(data)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun scanResult(data: Intent) {
        // The scanner puts the decoded text under "SCAN_RESULT". A missing bundle or value throws
        // a NullPointerException through the non-null assertions.
        val extras = data.extras!!
        val requestUrl = extras.getString("SCAN_RESULT")!!
        deviceViewModel.applyBindingByUrl(requestUrl)
    }

}
