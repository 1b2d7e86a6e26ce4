/*
 * Shows one clear-password request notification and, while it is still pending, lets the parent
 * agree or refuse it. The entity arrives through the companion's static field, not through Intent
 * extras, so startActivity must set it before the activity is created. onCreate finishes at once
 * if the field is null; otherwise initView fills the fixed text, starts the child-avatar lookup,
 * subscribes to the notification list and sends a request through the view model, and initData
 * then shows either the buttons or a status text. The list observer swaps in a changed copy of the
 * same notification and reruns initData.
 */
package com.dalrira.parent.lock.parent.notification.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.viewModels
import com.bumptech.glide.Glide
import com.dalrira.parent.lock.parent.ParentApplication
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.common.BaseActivity
import com.dalrira.parent.lock.parent.devices.data.DeviceHelper
import com.dalrira.parent.lock.parent.devices.data.entity.DeviceEntity
import com.dalrira.parent.lock.parent.notification.NotificationHelper
import com.dalrira.parent.lock.parent.util.ImageLoader as AvatarLoader
import com.dalrira.parent.lock.parent.util.ClickUtils
import com.dalrira.parent.lock.parent.util.Logger
import com.dalrira.parent.lock.parent.util.DateTimeUtil
import com.dalrira.parent.lock.parent.ui.dialog.FaceImageDialog
import com.dalrira.parent.lock.parent.databinding.ActivityClearPasswordDetailBinding
import com.dalrira.parent.lock.parent.util.ScreenStateHelper
import com.dalrira.parent.lock.parent.profiles.data.entity.AppUsageEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ClearPasswordDetailActivity : BaseActivity(), View.OnClickListener {

    private lateinit var binding: ActivityClearPasswordDetailBinding
    private val viewModel: NotificationDetailViewModel by viewModels()
    /**
     * Kept so that onDestroy can dismiss a face-image dialog that is still open.
     */
    private var tipDialog: FaceImageDialog? = null

    //每次启动前通过静态变量传递notification对象
    companion object {
        const val TAG = "ClearPasswordDetail"
        @JvmStatic
        var notification: AppUsageEntity? = null
        fun startActivity(context: Context, notification: AppUsageEntity) {
            this.notification = notification
            val intent = Intent()
            intent.setClass(context, ClearPasswordDetailActivity::class.java)
            context.startActivity(intent)
        }
    }

    //当前选中的通知设备
    private var device: DeviceEntity? = null

    //设备列表变化
    private fun onDevicesChanged(devices: List<DeviceEntity>?) {
        // A null list is ignored. If no childId matches, device keeps its earlier value, and the
        // avatar is still refreshed with it.
        if (devices != null) {
            //遍历查找当前通知的设备
            for (d in devices) {
                if (notification?.childId == d.childId) {
                    device = d
                    break
                }
            }
            refreshChildAvatar()
        }
    }

    //通知列表变化
    private fun onNotificationsChanged(notifications: List<AppUsageEntity>?) {
        if (notifications != null) {
            for (notification in notifications) {
                // Notifications are matched by notificationKey. Only a copy that is not equal to
                // the stored one replaces it and reruns initData, so repeated emissions of the
                // same data cause no redraw. initView is not rerun, so the title, time and content
                // keep their first values.
                if (ClearPasswordDetailActivity.notification?.notificationKey ==
                        notification.notificationKey) {
                    if (ClearPasswordDetailActivity.notification != notification) {
                        Logger.d("NotificationDetailActivity", "the same notification changed.")
                        ClearPasswordDetailActivity.notification = notification
                        initData()
                    }
                }
            }
        }
    }

    private fun initChildAvatar() {
        val notification = notification ?: return
        DeviceHelper.deviceListLiveData
                .observe(this) { devices: List<DeviceEntity>? -> onDevicesChanged(devices) }
        // The device lookup runs on Default; the avatar is drawn only after a nested launch
        // switches back to Main.
        GlobalScope.launch(Dispatchers.Default) { //耗时操作放在异步线程中执行
            device = DeviceHelper.getDeviceByChildId(notification.childId)
            GlobalScope.launch(Dispatchers.Main) { //更新UI放在主线程中更新
                refreshChildAvatar()
            }
        }
    }

    private fun refreshChildAvatar() {
        // Does nothing until a device has been found, either by the background lookup or by the
        // device-list observer.
        val d = device ?: return
        Logger.d(TAG, "update child avatar path "+d.photoPath)
        AvatarLoader.loadAvatar(
            ParentApplication.getInstance(),
            d.sex, d.photoPath,
            binding.childAvatar
        )
    }
    //根据不同的状态显示不同的UI
    private fun initData() {
        val notification = notification ?: return
        Logger.d(TAG, "initData, " + notification.status)
        // Status 0 shows the agree and refuse buttons. Any other status hides them and shows the
        // text from NotificationHelper.getStatus.
        if (notification.status == 0) {
            binding.btnAgree.visibility = View.VISIBLE
            binding.btnRefuse.visibility = View.VISIBLE
            binding.statusText.visibility = View.GONE
        } else {
            binding.btnAgree.visibility = View.GONE
            binding.btnRefuse.visibility = View.GONE
            binding.statusText.visibility = View.VISIBLE
            binding.statusText.text = NotificationHelper.getStatus(notification)
        }
    }
    //更新通知详情页面
    private fun initView() {
        notification?.let { notification ->
            binding.title.text = notification.title
            binding.time.text = DateTimeUtil.formatTime(notification.createTime)
            binding.content.text = NotificationHelper.getDetailMessage(notification)
            //如果当前时间，超过通知查阅时间20分钟以上，并且是未处理状态
            if (System.currentTimeMillis() - (notification.readTime ?: 0L) > 20 * 60 * 1000
                    && notification.status == 0) {
                // This changes the shared entity in place. Because initView runs before initData
                // in onCreate, the buttons are already hidden on the first draw.
                notification.status = 1
            }
            // The face image is only loaded when photoUrl is not empty, so the layout's default
            // content stays otherwise.
            if (!TextUtils.isEmpty(notification.photoUrl)) {
                Glide.with(this)
                        .load(notification.photoUrl)
                        .placeholder(R.drawable.icon_notification_face_img_default)
                        .into(binding.faceImg)
            }
        }
        initChildAvatar()
        binding.btnAgree.setOnClickListener(this)
        binding.btnRefuse.setOnClickListener(this)
        binding.faceImg.setOnClickListener(this)
        viewModel.allNotification.observe(this) { notifications -> onNotificationsChanged(notifications) }

        notification?.let { viewModel.sendNotificationRequest(it) }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.btn_agree, R.id.btn_refuse -> {
                // A click is dropped when password interception is active or when ClickUtils
                // reports a fast repeat, so the response is sent at most once per accepted click.
                if (ScreenStateHelper.isPwdIntercept()) {
                    return
                }
                if (ClickUtils.isFastClick()) {
                    return
                }
                notification?.let {
                    val agree = view.id == R.id.btn_agree
                    // The activity closes right after handing the response to the view model;
                    // nothing here waits for the result.
                    viewModel.clearPasswordResponse(it, agree)
                    finish() //关闭窗口
                }
            }
            R.id.face_img -> {
                notification?.let {
                    tipDialog = FaceImageDialog(this).apply {
                        setImageUrl(it.photoUrl)
                        show(binding.faceImg)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated process starts with the static field null, so the activity closes itself
        // before the binding is ever inflated.
        if (notification == null) {
            Logger.e(TAG, "notification is null")
            finish()
            return
        }
        binding = ActivityClearPasswordDetailBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        val title = getString(R.string.notification_type_req_clear_password)
        setCustomTitle(title)
        initView()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        tipDialog?.dismiss()
    }
}
