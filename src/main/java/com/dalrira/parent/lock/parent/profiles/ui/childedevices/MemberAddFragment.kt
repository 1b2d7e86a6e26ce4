/*
 * Shows a QR code and a bind code for the current child's device and lets the user share the QR
 * image. onCreateView takes an activity-scoped view model, observes its bind-number and end-time
 * data, then inflates the binding. initData looks up the device on IO, then on the main thread
 * draws the QR code and asks the view model for bind info, which later reaches the observers.
 */
package com.dalrira.parent.lock.parent.profiles.ui.childedevices

import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.dalrira.parent.lock.parent.AppCoroutineScopes
import com.dalrira.parent.lock.parent.databinding.MemberAddBinding
import com.dalrira.parent.lock.parent.util.ClickUtils
import com.dalrira.parent.lock.parent.util.DisplayUtils
import com.dalrira.parent.lock.parent.util.Logger
import com.dalrira.parent.lock.parent.util.QrCodeUtils
import com.dalrira.parent.lock.parent.util.TimeUtil
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.devices.data.DeviceHelper
import com.dalrira.parent.lock.parent.devices.data.entity.DeviceEntity
import com.dalrira.parent.lock.parent.http.bean.BindNoResult
import com.dalrira.parent.lock.parent.util.ShareUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MemberAddFragment : Fragment(){
    private lateinit var viewModel: MemberAddViewModel
    private lateinit var binding: MemberAddBinding
    /**
     * Written from the IO lookup. It stays null if no device matches the child id, and then
     * nothing is drawn or requested.
     */
    private var device: DeviceEntity?=null
    companion object {
        fun newInstance() = MemberAddFragment()
    }

    private fun initData(inflater: LayoutInflater, container: ViewGroup?) {
        binding = MemberAddBinding.inflate(inflater, container, false)
        GlobalScope.launch(Dispatchers.IO) {
            val childId = TimeUtil.getChildId()
            device = DeviceHelper.getDeviceByChildId(childId)
            GlobalScope.launch(Dispatchers.Main) {
                // The fragment may have been detached during the lookup. initView needs
                // requireContext and resources, so it stops here.
                if (!isAdded) return@launch
                device?.let {
                    initView(it)
                    viewModel.requestBindInfo(it.childId)
                }
            }
        }
    }

    private fun initView(entity: DeviceEntity) {

        Logger.info(
                "ChildDevicesFragment", "initView: entity=$entity")
        val qrLogo = BitmapFactory.decodeResource(
                resources, R.drawable.child_qrcode_logo)
        // Encodes landingPageUrl as a 200dp square with a logo overlay. The same bitmap fills both
        // the visible image and the one inside the shareable layout.
        val bitmap = QrCodeUtils.createQrCodeBitmap(entity.landingPageUrl,
                DisplayUtils.dp2px(requireContext(), 200f),
                DisplayUtils.dp2px(requireContext(), 200f), qrLogo)
        bitmap?.let {
            binding.qrCodeImage.setImageBitmap(it)
            binding.shareQrCodeImage.setImageBitmap(it)
        }

        binding.shareButton.setOnClickListener {
            onShareClick(it)
        }
    }

    private fun onShareClick(it: View?) {
        // Repeated quick taps are dropped so only one capture and share runs.
        if (ClickUtils.isFastClick()) {
            return
        }

        // Capture and share run on the IO dispatcher. Nothing is shared if the capture returns
        // null.
        AppCoroutineScopes.appScope.launch(Dispatchers.IO) {
            val shotCover = ShareUtils.captureScreenshot(requireActivity(), binding.qrcCodeLayout)
            shotCover?.let {
                ShareUtils.shareImage(requireActivity(), it)
            }
        }
    }
    private fun showBindingEndTime(time:List<String>){
        // The end time is shown only once a bind code is on screen. The list must hold at least
        // two entries, which fill the two placeholders of binding_end_time.
        if(!TextUtils.isEmpty(binding.bindCode.text)){
            binding.bindEndTime.setText(getString(R.string.binding_end_time, time[0],time[1]))
        }
    }
    private fun showBindNo(bindNo:BindNoResult){
        Logger.info(
            "ChildDevicesFragment", "onCreateView: BindNoResult=$bindNo")
        // A null or empty bind number leaves the label and code unchanged.
        if(!TextUtils.isEmpty(bindNo.bindNo)){
            binding.bindCodeLabel.setText(getString(R.string.binding_code))
            binding.bindCode.setText(bindNo.bindNo)
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {

        // Scoped to the activity, so the instance and its data are shared with other users of the
        // same activity.
        viewModel = ViewModelProvider(requireActivity())[MemberAddViewModel::class.java]

        viewModel.bindEndTimeData().observe(viewLifecycleOwner, Observer {
            showBindingEndTime(it)
        })
        viewModel.bindNoData().observe(viewLifecycleOwner, Observer {
            showBindNo( it)
        })
        // The binding is assigned synchronously here, before onCreateView returns. The observers
        // above are attached to the view lifecycle, so they deliver only after it starts, by which
        // point the binding is set.
        initData(inflater,container)
        return binding.root
    }

}
