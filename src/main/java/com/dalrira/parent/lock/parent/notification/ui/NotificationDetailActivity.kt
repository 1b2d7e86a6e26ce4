/*
 * Shows one pending request record, held in the companion's static notification field, and lets
 * the parent agree to it or refuse it. The layout changes with the record's type and status. A
 * caller stores the record through startActivity. onCreate then renders it with refreshView(true),
 * sets up the identity choice in initViews and starts watching the view model's notification list
 * and DeviceHelper's device list, which either replace the record or re-render it when they
 * change. refreshView is the single rendering path, and it also edits the shared record's status
 * in place, so later renders and clicks see the edited value. onClick reads the widgets that
 * refreshView filled and hands the answer to the matching view model method.
 */
package com.dalrira.parent.lock.parent.notification.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RadioButton
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.dalrira.parent.lock.parent.ParentApplication
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.app.AppDetailActivity
import com.dalrira.parent.lock.parent.common.BaseActivity
import com.dalrira.parent.lock.parent.devices.data.DeviceHelper
import com.dalrira.parent.lock.parent.devices.data.entity.DeviceEntity
import com.dalrira.parent.lock.parent.notification.NotificationHelper
import com.dalrira.parent.lock.parent.profiles.data.bean.NotificationAppInstallBean
import com.dalrira.parent.lock.parent.profiles.ui.ChangeNameActivity
import com.dalrira.parent.lock.parent.util.ClickUtils
import com.dalrira.parent.lock.parent.notification.NotificationDeviceType
import com.dalrira.parent.lock.parent.util.IdentityIconUtils
import com.dalrira.parent.lock.parent.util.Logger
import com.dalrira.parent.lock.parent.util.TimeUtil
import com.dalrira.parent.lock.parent.notification.VersionUtils
import com.dalrira.parent.lock.parent.databinding.ActivityNotificationDetailBinding
import com.dalrira.parent.lock.parent.devices.data.dao.MemberDao
import com.dalrira.parent.lock.parent.profiles.data.entity.AppUsageEntity
import com.dalrira.parent.lock.parent.notification.AppInstallUtils
import com.dalrira.parent.lock.parent.notification.ContactWhitelistUtils
import com.dalrira.parent.lock.parent.notification.ControlUtils
import com.dalrira.parent.lock.parent.util.ImageLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collect

/**
 * Acts as its own click listener, so every view registered at the end of refreshView is routed to
 * onClick and told apart by view id.
 */
class NotificationDetailActivity : BaseActivity(), View.OnClickListener {

    private lateinit var binding: ActivityNotificationDetailBinding
    private val viewModel: NotificationDetailViewModel by viewModels()

    /**
     * Device whose childId matches the record. It is filled asynchronously by initChildAvatar or
     * by the install branch of refreshView, so it can still be null during early renders;
     * canEditControl treats that as unsupported.
     */
    var device: DeviceEntity? = null
    /**
     * True when the record's stored control code is 4; canEditControl compares against it to
     * decide which option group needs the device version check.
     */
    private var wechatControl = false

    /**
     * Identity text read from the record in initViews; it decides which radio button starts
     * checked.
     */
    private var identity = ""
    /**
     * Identity sent with the bind answer. It is updated by the radio listener and by the
     * change-name result, and onClick replaces it with the default name when it is empty or equal
     * to the custom placeholder.
     */
    private var selectedIdentity = ""

    // 设备是否仍处于绑定状态
    private var bound = true
    
    // 存储当前的控制类型选项，用于保持单选状态
    private var controlLayoutId = -1

    companion object {
        /**
         * Single static slot for the record on screen. It outlives the activity, is overwritten by
         * every startActivity call and by the list observer in onCreate, and a null value makes
         * onCreate finish at once.
         */
        var notification: AppUsageEntity? = null

        /**
         * Stores the record in the static slot rather than in Intent extras, so the activity must
         * be started through this method; starting it another way shows whatever record was stored
         * last, or closes if none is stored.
         */
        fun startActivity(context: Context, notification: AppUsageEntity) {
            Companion.notification = notification
            val intent = Intent()
            intent.setClass(context, NotificationDetailActivity::class.java)
            context.startActivity(intent)
        }
    }
    /**
     * Handles the result of the change-name screen started with request code 109 from initViews;
     * any other code or a non-OK result is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger.i("NotificationDetailActivity", "onActivityResult data=$data  = $requestCode = $resultCode")
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            109 -> {
                var name: String? = null
                if(data != null) {
                    name = data.getStringExtra("change_name")
                }
                // A missing name falls back to the default custom name. An empty name is kept here
                // and swapped for the default only when the answer is sent. Either way the shown
                // text equals selectedIdentity.
                selectedIdentity = name ?: getString(R.string.identity_custom_default)
                binding.identityBinding.customInput.text = name ?: selectedIdentity
            }
            else -> {}
        }
    }

    override fun onClick(v: View?) {
        when {
            v?.id == R.id.btn_agree || v?.id == R.id.btn_refuse -> {
                // Both guards return silently, so an offline tap or a fast double tap sends
                // nothing and leaves the screen open.
                if (ParentApplication.checkNetworkUnavailable()) return
                if (ClickUtils.isFastClick()) return
                val toConfirm = v.id == R.id.btn_agree
                notification?.also {
                    when (it.type) {
                        1001 -> {
                            // The placeholder text of the custom radio button counts as no choice,
                            // the same as an empty value.
                            if (TextUtils.equals(getString(R.string.identity_custom), selectedIdentity)
                                || TextUtils.isEmpty(selectedIdentity)) {
                                // 设备名称未选择时，保存为默认名称。
                                selectedIdentity = getString(R.string.identity_custom_default)
                            }
                            viewModel.bindResponse(it, toConfirm, selectedIdentity)
                        }
                        4003 -> {
                            // 分钟为单位
                            val minute = binding.timePicker.currentHour * 60 + binding.timePicker.currentMinute
                            if (toConfirm && minute == 0) {
                                val msg = getString(R.string.time_should_not_set_to_zero)
                                ParentApplication.showToast(msg)
                                return
                            }
                            // Stored on the shared record before the record is passed to
                            // ControlUtils.getTime and extendTimeResponse.
                            it.extra1 = minute.toString()
                            viewModel.extendTimeResponse(this, it, ControlUtils.getTime(it), toConfirm)
                        }
                        5001 -> {
                            val appInstallBean = AppInstallUtils.getBean(it)
                            // Maps the checked option to a control code, checked in this order.
                            // With nothing checked the value falls back to 1, the same code as the
                            // screen option. bindControlState reads the same codes in reverse.
                            appInstallBean.isControl = when {
                                binding.notControlCheck.isChecked -> 3
                                binding.entControlCheck.isChecked -> 2
                                binding.screenControlCheck.isChecked -> 1
                                binding.wechatControlCheck.isChecked -> 4
                                else -> 1
                            }
                            viewModel.installAppResponse(it, appInstallBean, toConfirm)
                        }
                        17024 -> {
                            viewModel.addWechatInstantAppResponse(it, toConfirm)
                        }
                        20003 -> {
                            val contact = ContactWhitelistUtils.getBean(it)
                            viewModel.contactWhiteListResponse(it, contact, toConfirm)
                        }
                    }

                    // The time request stays open, also after a successful send, and is
                    // re-rendered through the list observer. Every other type closes right away,
                    // including types not handled above. The zero-minute case returned earlier and
                    // also stays open.
                    if (it.type != 4003) {
                        finish()
                    }
                }
            }
            v?.id == R.id.not_control_layout 
            || v?.id == R.id.ent_control_layout
            || v?.id == R.id.screen_control_layout
            || v?.id == R.id.wechat_control_layout ->{
                notification?.also { 
                    // 不属于未处理状态，点击不响应界面 
                    if (it.status != 0) return
                    // 相同选项不做处理
                    if (controlLayoutId == v.id) return
                    // Recording the chosen id is what lets a repeat tap on the same row return
                    // early.
                    controlLayoutId =  v.id
                    // Exactly one box ends up checked, which makes the four independent check
                    // boxes behave as a single-choice group.
                    binding.notControlCheck.isChecked =  R.id.not_control_layout == v.id
                    binding.entControlCheck.isChecked =  R.id.ent_control_layout == v.id
                    binding.screenControlCheck.isChecked =  R.id.screen_control_layout == v.id
                    binding.wechatControlCheck.isChecked =  R.id.wechat_control_layout == v.id
                }
            }
            // Opens the detail page for the package that AppInstallUtils reads from the record,
            // whatever the record's type; a null package name does nothing.
            v?.id == R.id.app_detail_in || v?.id == R.id.right_arrow -> {
                notification?.also {
                    val packageName = AppInstallUtils.getBean(it).packageName
                    if(packageName != null) AppDetailActivity.start(this, packageName)
                }
            }
            else -> {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The null check must come before inflation, because every later step reads the static
        // record; refreshView(true) below is the only forced render.
        if (notification == null) {
            Logger.e(this, "notification is null")
            finish()
            return
        }
        binding = ActivityNotificationDetailBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        // When the list holds an entry with the same id but different contents, it replaces the
        // static record. The view is then re-rendered without force, so picker time and option
        // choices the parent may have changed are kept.
        viewModel.allNotification.observe(this) { notifications ->
            if (notifications != null) {
                for (item in notifications) {
                    if (notification?.id == item.id && item != notification) {
                        Logger.d("NotificationDetailActivity", "the same notification changed.")
                        notification = item
                        refreshView(false)
                        correctData()
                    }
                }
            }
        }
        DeviceHelper.deviceListLiveData.observe(this) { deviceList ->
            if (deviceList != null) {
                // If the record's child is missing from the device list, the record is marked
                // unbound and refreshView shows a pending one as status 4. The progress view is
                // hidden on every emission, even a null list.
                if (!deviceList.map { it.childId }.contains(notification?.childId)) {
                    Logger.d("NotificationDetailActivity", "the notification is unbind.")
                    bound = false
                    refreshView(false)
                }
            }
            setProgressVisible(false)
        }
        // LiveData delivers to these observers only once the activity is started, so this progress
        // view stays up until the first device list arrives.
        setProgressVisible(true)
        refreshView(true)
        initViews()
        // A flag of 1 skips sendNotificationRequest; any other value, including null, sends the
        // record.
        if(notification?.flag != 1) {
            viewModel.sendNotificationRequest(notification!!)
        }
        // Runs the membership check once here; the list observer above runs it again after each
        // replacement.
        correctData()
    }

    private fun initViews() {
        // Passed to the change-name screen as its default value.
        var customIdentity = getString(R.string.identity_custom_default);
        identity = getString(R.string.identity_custom)
        notification?.also {
            identity = it.identity.toString()
        }
        selectedIdentity = identity

        // The check happens before the listener is attached. So selectedIdentity keeps the raw
        // stored identity, not the button text, until the parent picks another button.
        binding.identityBinding.radioGroup.check(getIdentityRadioId())
        binding.identityBinding.radioGroup.setOnCheckedChangeListener { group, checkedId ->
            selectedIdentity = group.findViewById<RadioButton>(group.checkedRadioButtonId).text.toString()
            Logger.d("NotificationDetailActivity", "Change:selectIdentity=$selectedIdentity,  checkId=$checkedId")
        }
        // Passes the current custom text, with the placeholder replaced by an empty string so the
        // editor starts blank; the result returns in onActivityResult under request code 109.
        binding.identityBinding.changeNameButton.setOnClickListener {
            val intent = Intent(this, ChangeNameActivity::class.java)
            val name = binding.identityBinding.customInput.text.toString()
            intent.putExtra("change_name",
                if (TextUtils.equals(getString(R.string.identity_custom), name)) "" else name)
            intent.putExtra("change_name_hint", getString(R.string.device_identity))
            intent.putExtra("change_name_value_default", customIdentity)
            startActivityForResult(intent, 109)
        }
    }

    /**
     * Checks the option matching the stored control code and shows or hides each row through
     * canEditControl. The group the code belongs to is always shown, and the other group only on a
     * supported device. Example: code 2 on an unsupported device shows the first three rows, with
     * the entertainment row checked, and hides the fourth. Code 4 on the same device shows only
     * the fourth row, checked.
     */
    private fun bindControlState(bean: NotificationAppInstallBean) {
        val isControl = bean.isControl
        // 未处理状态才需要动态显示设置选项
        wechatControl = isControl == 4
        binding.notControlCheck.isChecked = isControl == 3
        binding.notControlLayout.visibility = if (canEditControl(false)) View.VISIBLE else View.GONE
        binding.entControlCheck.isChecked = isControl == 2
        binding.entControlLayout.visibility = if (canEditControl(false)) View.VISIBLE else View.GONE
        binding.screenControlCheck.isChecked = isControl == 1
        binding.screenControlLayout.visibility = if (canEditControl(false)) View.VISIBLE else View.GONE
        binding.wechatControlCheck.isChecked = wechatControl
        binding.wechatControlLayout.visibility = if (canEditControl(true)) View.VISIBLE else View.GONE
        // 默认当前选项
        if(binding.notControlCheck.isChecked) controlLayoutId = R.id.not_control_layout
        else if(binding.entControlCheck.isChecked) controlLayoutId = R.id.ent_control_layout
        else if(binding.screenControlCheck.isChecked) controlLayoutId = R.id.screen_control_layout
        else if(binding.wechatControlCheck.isChecked) {
            // With code 4 and the other rows hidden for an unsupported device, the tip is hidden
            // and this row is set unclickable.
            controlLayoutId = R.id.wechat_control_layout
            // 低版本不支持微信消息不能点击
            if (!canEditControl(false)) {
                binding.wechatTip.visibility = View.GONE
                binding.wechatControlLayout.isClickable = false
            }
        }
    }

    /**
     * Compares the stored identity with the fixed identity strings. Anything else, including an
     * empty value, selects the custom button and, as a side effect, copies the text into the
     * custom input.
     */
    private fun getIdentityRadioId(): Int {
        return when (identity) {
            getString(R.string.identity_father) -> {
                R.id.radio_father
            }
            getString(R.string.identity_mother) -> {
                R.id.radio_mother
            }
            getString(R.string.identity_grandfather) -> {
                R.id.radio_grandfather
            }
            getString(R.string.identity_grandmother) -> {
                R.id.radio_grandmother
            }
            getString(R.string.identity_grandpa) -> {
                R.id.radio_grandpa
            }
            getString(R.string.identity_grandma) -> {
                R.id.radio_grandma
            }
            else -> {
                binding.identityBinding.customInput.text = identity
                R.id.radio_custom
            }
        }
    }

    /**
     * Finds the device for the record's child in two ways and redraws the avatar after each: from
     * the live device list, and from a direct lookup on a background dispatcher. Whichever
     * finishes later sets device. It is only called from the forced render, so this observer is
     * registered once.
     */
    private fun initChildAvatar() {
        notification?.also {
            DeviceHelper.deviceListLiveData.observe(this) { deviceList ->
                if (deviceList != null) {
                    for (entity in deviceList) {
                        // notification is read again on each emission, so a replaced record is
                        // matched by its current childId; when nothing matches, device keeps its
                        // previous value.
                        if (notification?.childId == entity.childId) {
                            device = entity
                            break
                        }
                    }
                    updateChildAvatar()
                }
            }
            lifecycleScope.launch {
                // The lookup runs off the main thread, and lifecycleScope resumes on the main
                // thread for the avatar update.
                device = withContext(Dispatchers.Default) { DeviceHelper.getDeviceByChildId(it.childId) }
                updateChildAvatar()
            }
        }
    }

    private fun updateChildAvatar() {
        // Does nothing until device is known.
        device?.let {
            Logger.d("NotificationDetailActivity", "update child avatar path ${it.photoPath}")
            ImageLoader.loadAvatar(ParentApplication.getInstance(), it.sex, it.photoPath, binding.childAvatar)
        }
    }

    private fun isUnprocessedBind(): Boolean {
        // Only a pending record of the type answered by bindResponse qualifies for correctData.
        return notification?.type == 1001 &&
                notification?.status == 0
    }

    /**
     * Renders the static record. force is true only on the call from onCreate, and only then are
     * the avatar lookup, the option state and the picker time loaded, so later refreshes don't
     * undo the parent's edits.
     */
    private fun refreshView(force: Boolean) {
        notification?.also {
            setCustomTitle(NotificationHelper.getTitle(it))
            Logger.d("NotificationDetailActivity", "resetView, notification $it, id:${it.id}")
            if (force) initChildAvatar()
            binding.titleText.text = it.content
            binding.typeText.text = NotificationDeviceType.getTypeName(it.deviceType)
            binding.detailText.text = NotificationHelper.getDetailMessage(it)
            // Changes the shared record: a pending record of the type answered by
            // extendTimeResponse, from a device type that isn't a child type, becomes status 1 and
            // can't be answered here.
            if (!NotificationDeviceType.isChild(it.deviceType)
                && it.status == 0
                && it.type == 4003) {
                it.status = 1
            }
            // 被解绑的设备状态需要特别处理
            if (!bound && it.status == 0) {
                it.status = 4
            }
            // Status 0 shows both buttons. Any other status hides the buttons and identity picker
            // and shows NotificationHelper's status text instead.
            when (it.status) {
                0 -> {
                    binding.agreeButton.visibility = View.VISIBLE
                    binding.refuseButton.visibility = View.VISIBLE
                    binding.statusText.visibility = View.GONE
                }
                else -> {
                    binding.identityBinding.root.visibility = View.GONE
                    binding.agreeButton.visibility = View.GONE
                    binding.refuseButton.visibility = View.GONE
                    binding.statusText.visibility = View.VISIBLE
                    binding.statusText.text = NotificationHelper.getStatus(it)
                }
            }
            // Each type hides the other types' sections; an unlisted type leaves them as inflated.
            when (it.type) {
                1001 -> {
                    binding.appLayout.visibility = View.GONE
                    binding.timeLayout.visibility = View.GONE
                    binding.reasonLayout.visibility = View.GONE
                    binding.contactLayout.root.visibility = View.GONE
                    // The picker is shown only while pending, so the earlier hiding for other
                    // statuses is not undone.
                    if (it.status == 0) {
                        binding.identityBinding.root.visibility = View.VISIBLE
                    }
                }
                5001 -> {
                    binding.identityBinding.root.visibility = View.GONE
                    binding.timeLayout.visibility = View.GONE
                    binding.reasonLayout.visibility = View.GONE
                    binding.contactLayout.root.visibility = View.GONE
                    when (it.status) {
                        0 -> {
                            binding.appLayout.visibility = View.VISIBLE
                            val bean =  AppInstallUtils.getBean(it)
                            val packageIconUrl = bean.packageIconUrl
                            ImageLoader.loadImage(this, packageIconUrl, binding.appIcon)
                            binding.appName.text = bean.packageLabel
                            // 第一次需要回显控制状态单选
                            if(force) {
                                // When device is still null, the lookup runs first, so
                                // canEditControl has the device's versions before any row is
                                // shown.
                                if (device != null) {
                                    bindControlState(bean)
                                } else {
                                    lifecycleScope.launch {
                                        device = withContext(Dispatchers.Default) { DeviceHelper.getDeviceByChildId(it.childId) }
                                        bindControlState(bean)
                                    }
                                }
                            }
                            
                            // The mark follows the stored code, not the option currently checked;
                            // code 1 and any other value show no mark.
                            when(bean.isControl){
                                2->{
                                    binding.controlIcon.visibility = View.VISIBLE
                                    binding.controlIcon.setImageResource(R.drawable.ic_mark_entertainment)
                                }
                                3->{
                                    binding.controlIcon.visibility = View.VISIBLE
                                    binding.controlIcon.setImageResource(R.drawable.ic_mark_always_available)
                                }
                                4->{
                                    binding.controlIcon.visibility = View.VISIBLE
                                    binding.controlIcon.setImageResource(R.drawable.ic_mark_social)
                                }
                                else-> binding.controlIcon.visibility = View.GONE
                            }

                            // Picks one of three state views. Both extras 0 or absent shows the
                            // default view, extra3 equal to 1 shows the second, and anything else
                            // the third. Example: extra1 = 2 with extra3 = 0 shows the third view;
                            // extra1 = 0 with extra3 = 1 shows the second.
                            val extraValue = it.extra1?.toInt() ?: 0
                            val extra3Value = it.extra3?.toInt() ?: 0
                            if (extraValue == 0 && extra3Value == 0) {
                                binding.appStateLayout.defaultState.visibility = View.VISIBLE
                                binding.appStateLayout.oneState.visibility = View.GONE
                                binding.appStateLayout.otherState.visibility = View.GONE
                            } else if (extra3Value == 1) {
                                binding.appStateLayout.defaultState.visibility = View.GONE
                                binding.appStateLayout.oneState.visibility = View.VISIBLE
                                binding.appStateLayout.otherState.visibility = View.GONE
                            } else {
                                binding.appStateLayout.defaultState.visibility = View.GONE
                                binding.appStateLayout.oneState.visibility = View.GONE
                                binding.appStateLayout.otherState.visibility = View.VISIBLE
                            }
                        }
                        else -> {
                            binding.appLayout.visibility = View.GONE
                            // Returning here skips the listener registration at the end of this
                            // method; the buttons are already hidden for a record that is not
                            // pending.
                            return
                        }
                    }
                }
                4003 -> {
                    binding.identityBinding.root.visibility = View.GONE
                    binding.appLayout.visibility = View.GONE
                    binding.contactLayout.root.visibility = View.GONE
                    when (it.status) {
                        0 -> {
                            binding.timeLayout.visibility = View.VISIBLE
                            binding.timePicker.setIs24HourView(true)
                            // 未设置时默认10分钟
                            var minute = 10
                            var hour = 0
                            it.extra1?.let { extra ->
                                val controlTime = extra.toInt()
                                // A stored value in minutes is split into hours and minutes, so
                                // 135 gives 2 hours and 15 minutes; zero or a negative value keeps
                                // the 10-minute default.
                                if (controlTime > 0) {
                                    hour = controlTime / 60
                                    minute = controlTime % 60
                                }
                            }
                            val detail = it.extra2
                            if (!TextUtils.isEmpty(detail)) {
                                binding.reasonLayout.visibility = View.VISIBLE
                                binding.reasonText.text = detail
                            } else {
                                binding.reasonLayout.visibility = View.GONE
                            }
                            // Only the first render sets the picker, so a re-render from the list
                            // observer keeps what the parent has dialed.
                            if (force) {
                                binding.timePicker.setTime(hour, minute)
                            }
                        }
                        else -> {
                            binding.reasonLayout.visibility = View.GONE
                            binding.timeLayout.visibility = View.GONE
                            return
                        }
                    }
                }
                17024 -> {
                    binding.identityBinding.root.visibility = View.GONE
                    binding.appLayout.visibility = View.GONE
                    binding.contactLayout.root.visibility = View.GONE
                    binding.timeLayout.visibility = View.GONE
                    when (it.status) {
                        0 -> {
                            binding.reasonTitleLayout.visibility = View.VISIBLE
                            // For this type the reason text comes from extra1, while the time type
                            // reads it from extra2.
                            binding.reasonLabel.setText(getString(R.string.notification_req_reason))
                            if (!TextUtils.isEmpty(it.extra1)) {
                                binding.reasonText.text = it.extra1
                            } else {
                                binding.reasonLayout.visibility = View.GONE
                            }
                        }
                        else -> {
                            binding.reasonLayout.visibility = View.GONE
                        }
                    }
                }
                20003 -> {
                    binding.identityBinding.root.visibility = View.GONE
                    binding.appLayout.visibility = View.GONE
                    binding.timeLayout.visibility = View.GONE
                    binding.reasonLayout.visibility = View.GONE
                    binding.contactLayout.root.visibility = View.VISIBLE
                    val contact = ContactWhitelistUtils.getBean(it)
                    binding.contactLayout.contactNameText.text = contact.contactName
                    binding.contactLayout.contactPhoneText.text = contact.contactPhone
                    // The contact name must be non-null here, and it also picks the identity icon.
                    binding.contactLayout.contactIcon.setImageResource(IdentityIconUtils.getIconRes(this, contact.contactName!!))
                }
            }
        }
        // Attached on every render that reaches this point; all of them route to onClick, which
        // filters by view id.
        binding.agreeButton.setOnClickListener(this)
        binding.refuseButton.setOnClickListener(this)
        binding.wechatControlLayout.setOnClickListener(this)
        binding.appDetailIn.setOnClickListener(this)
        // 可以单选管控选项
        binding.notControlLayout.setOnClickListener(this)
        binding.entControlLayout.setOnClickListener(this)
        binding.screenControlLayout.setOnClickListener(this)
        binding.rightArrow.setOnClickListener(this)

    }

    fun setProgressVisible(visible: Boolean) {
        // Shows or hides the bar and its text together.
        if (visible) {
            binding.progress.progressBar.visibility = View.VISIBLE
            binding.progress.progressText.visibility = View.VISIBLE
        } else {
            binding.progress.progressBar.visibility = View.GONE
            binding.progress.progressText.visibility = View.GONE
        }
    }

    /**
     * For a pending bind record, watches the child's members. When an emission contains the
     * current user with a role other than 1, it sets the record to status 1 and re-renders, which
     * removes the buttons. Collection runs on a background dispatcher while lifecycleScope lives,
     * each emission is handled on the main thread, and every call starts another collector.
     */
    private fun correctData() {
        if (!isUnprocessedBind()) {
            Logger.d("NotificationDetailActivity", "is not UnprocessedBind.")
            return
        }
        // The lambda parameter shadows the static field, so this collector keeps editing the
        // record it started with even after the list observer replaces the static one, while
        // refreshView renders the static one.
        notification?.also { notification ->
            lifecycleScope.launch(Dispatchers.Default) {
                MemberDao.observeMembers(notification.childId).collect { members ->
                    launch(Dispatchers.Main) {
                        run members@ {
                            // An empty member list leaves the record unchanged.
                            if (members.isEmpty()) return@members
                            for (member in members) {
                                // Ids are compared as strings, with the current user id converted
                                // through toString.
                                if (member.userId() == TimeUtil.getUserId().toString()
                                    && member.role.toInt() != 1) {
                                    Logger.d("NotificationDetailActivity",
                                        "correctData, not admin = $member")
                                    notification.status = 1
                                    refreshView(false)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns true when the asked group is the group of the stored code; otherwise it asks
     * VersionUtils about the device's versions, and a null device counts as unsupported. With
     * wechatControl false, canEditControl(false) is always true and canEditControl(true) depends
     * on the device.
     */
    private fun canEditControl(weChat: Boolean): Boolean {
        return if (weChat == wechatControl) true
               // WeChat 版本兼容性
               else device?.let { VersionUtils.isSupported(it.versions)} ?: false
    }
}
