/*
 * Runs the profile tab: it shows the parent header, the current child device with its VIP state,
 * and a set of entry rows whose visibility follows the module configuration. onCreateView calls
 * initObservers and then initContent, which wire LiveData, flows and click handlers. Device data
 * arrives from DeviceHelper.deviceFlow and DeviceRepository. Both paths end in bindDevice, which
 * stores the shown device for the click handlers. countLiveData tracks how many tips (OTA and
 * other settings) are visible, raised and lowered in step with showTip and hideTip.
 */
package com.dalrira.parent.lock.parent.profiles.ui

import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.dalrira.android.app.QKAlertDialog
import com.dalrira.parent.lock.parent.util.AppConfig2
import com.dalrira.feedback.bean.FeedBackInfo
import com.dalrira.feedback.service.UpLoadService
import com.dalrira.parent.lock.parent.Constants
import com.dalrira.parent.lock.parent.ParentApplication
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.base.BaseFragment
import com.dalrira.parent.lock.parent.common.CustomBottomTabWidget
import com.dalrira.parent.lock.parent.monitor.DeviceStateManager
import com.dalrira.parent.lock.parent.devices.data.entity.MemberEntity
import com.dalrira.parent.lock.parent.databinding.FragmentProfilesBinding
import com.dalrira.parent.lock.parent.devices.DeviceRepository
import com.dalrira.parent.lock.parent.devices.DeviceViewModel
import com.dalrira.parent.lock.parent.devices.data.DeviceHelper
import com.dalrira.parent.lock.parent.devices.data.entity.DeviceEntity
import com.dalrira.parent.lock.parent.devices.ui.BindingDeviceActivity
import com.dalrira.parent.lock.parent.jpush.JPushHelper
import com.dalrira.parent.lock.parent.main.MainActivity
import com.dalrira.parent.lock.parent.main.WebViewActivity
import com.dalrira.parent.lock.parent.ota.OtaConfigManager
import com.dalrira.parent.lock.parent.ota.OtaUserSettings
import com.dalrira.parent.lock.parent.ota.CotaManager
import com.dalrira.parent.lock.parent.ota.OtaActivity
import com.dalrira.parent.lock.parent.ui.dialog.DialogCallback
import com.dalrira.parent.lock.parent.usage.ui.view.DialogUtils
import com.dalrira.parent.lock.parent.util.BuildEnvironment
import com.dalrira.parent.lock.parent.util.ClickUtils
import com.dalrira.parent.lock.parent.util.DisplayUtils as DensityUtils
import com.dalrira.parent.lock.parent.util.AppSettings as FontSettingsManager
import com.dalrira.parent.lock.parent.util.IdentityIconUtils
import com.dalrira.parent.lock.parent.util.ImageLoader
import com.dalrira.parent.lock.parent.util.KeyValueStore
import com.dalrira.parent.lock.parent.util.Logger
import com.dalrira.parent.lock.parent.util.TimeUtil as ParentLockUtil
import com.dalrira.parent.lock.parent.util.ShareUtils
import com.dalrira.parent.lock.parent.util.DisplayUtils as StatusBarUtils
import java.net.URLEncoder
import com.dalrira.parent.lock.parent.util.ViewModelFactories
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * Most handlers that depend on a device return early until bindDevice has set deviceEntity, so
 * taps before the first device arrives do nothing.
 */
class ProfilesFragment : BaseFragment() {
    companion object {
        private const val TAG = "ProfilesFragment"
    }

    /**
     * Assigned in onCreateView before anything else touches a view.
     */
    private lateinit var binding: FragmentProfilesBinding

    /**
     * Assigned in initObservers, which must run before initHeader reads parentEntity from it.
     */
    private lateinit var memberViewModel: MemberViewModel

    /**
     * The device currently shown; only bindDevice writes it, and handlers guard reads with
     * isInitialized.
     */
    private lateinit var deviceEntity:DeviceEntity

    /**
     * Number of visible tips, starting at 0; for example, with both the OTA and large-font tips
     * shown it holds 2, and hiding the OTA tip drops it to 1.
     */
    val countLiveData: MutableLiveData<Int?> = MutableLiveData(0)
    /**
     * Built lazily through the shared factory and scoped to this fragment.
     */
    private val deviceViewModel: DeviceViewModel by viewModels {
        ViewModelFactories.deviceViewModelFactory()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = FragmentProfilesBinding.inflate(inflater, container, false)
        // Pads the root by the status bar height so content starts below it.
        val statusBarHeight: Int = StatusBarUtils.getStatusBarHeight(ParentApplication.instance)
        binding.root.setPadding(0, statusBarHeight, 0, 0)
        // initObservers goes first because initContent's initHeader needs memberViewModel, which
        // is created there.
        initObservers()
        initContent()
        return binding.root
    }

    private fun initObservers() {
        memberViewModel = ViewModelProvider(this)[MemberViewModel::class.java]
        val childId = ParentLockUtil.getCurrentChildId()
        // Asks the view model to resolve the member for the child that is current when the view is
        // created.
        memberViewModel.postMatchingMember(childId)
        // Fires for every posted device, including the one switchToUser posts;
        // onCurrentDeviceChanged drops devices for other children.
        DeviceRepository.getInstance().deviceEntityLiveData.observe(viewLifecycleOwner) { deviceEntity: DeviceEntity? ->
            onCurrentDeviceChanged(deviceEntity)
        }
        // The emitted value is not used as an id; onChildIdChanged re-reads the VIP state of the
        // current child from the store.
        deviceViewModel.vipFlagLiveData.observe(viewLifecycleOwner) { childId: Int? ->
            onChildIdChanged(
                childId
            )
        }
        // The observed flag is inverted before it reaches setLargeFontMode.
        FontSettingsManager.instance.largeFontTip.observe(viewLifecycleOwner) { showLargeFontMode: Boolean? ->
            onFontModeChanged(
                showLargeFontMode
            )
        }
        //开始完成意见列表的上传处理
        UpLoadService.setUploadListener { feedBackInfo: FeedBackInfo -> onFeedbackUploadInfo(feedBackInfo) }
        // The listener is registered on the line above before the upload of all pending feedback
        // starts.
        UpLoadService.startUploadAll(ParentApplication.instance)
    }

    private fun initContent() {
        initHeader()
        initNameAndPhoto()
        binding.headerLayout.setOnClickListener { v: View -> onHeaderClick(v) }
        binding.onlineMall.setOnClickListener { v: View -> onMallClick(v) }
        binding.familyCallCenter.setOnClickListener{v: View -> onCallCenterClick(v) }
        // Initial tip state comes from the stored "font_large_tip" flag, true when never stored.
        setLargeFontMode(
            KeyValueStore.instance.getBoolean(
                "font_large_tip",
                true
            )
        )
        binding.otherSettings.setOnClickListener { v: View -> onOtherSettingsClick(v) }
        //测试入口展示点击事件
        binding.testLayout.visibility = View.GONE
        binding.testLayout.setOnClickListener { v: View -> onTestClick(v) }
        val env = BuildEnvironment.instance.env
        // envKeys and envValues are read as parallel lists, so the label at index i belongs to key
        // i; if nothing matches, envName keeps its layout text.
        val defaultEnvIndex: Int = Constants.envKeys().size - 1
        for (i in 0..defaultEnvIndex) {
            if (env == Constants.envKeys()[i]) {
                binding.envName.text = Constants.envValues()[i]
            }
        }
        // The environment label is hidden only in PROD.
        binding.envName.visibility = if ("PROD" == env) View.GONE else View.VISIBLE
        binding.ota.setOnClickListener { v: View -> onOtaClick(v) }
        // Drives the OTA tip and countLiveData through onOtaStateChanged.
        CotaManager.getInstance().haveUpdateLiveData.observe(
            viewLifecycleOwner
        ) { isReady: Boolean? ->
            onOtaStateChanged(
                isReady
            )
        }
        binding.settingInstructions.setOnClickListener { v: View -> onInstructionsClick(v) }
        binding.settingFeedback.setOnClickListener { v: View -> onFeedbackClick(v) }
        observeModuleChange()
    }

    /**
     * 模块配置变化时刷新各入口的显示
     */
    private fun observeModuleChange() {
        // Each emission re-evaluates all five gated entries against the current child's device.
        OtaConfigManager.instance.moduleChangeLiveData.observe(viewLifecycleOwner) { canOpen: Boolean? ->
            onModuleChanged(
                canOpen
            )
        }
    }

    /**
     * 初始化头像昵称和下一行的手机号
     */
    private fun initHeader() {
        // Shows a default portrait with an empty title and summary until parentEntity emits a
        // member.
        binding.myProfile.setBigIcon(
            ContextCompat.getDrawable(requireContext(), R.drawable.portrait_father)
        )
        binding.myProfile.setTitle("")
        binding.myProfile.setSummary("")
        //设置头像监听 到mine详情页
        binding.myProfile.setOnClickListener { v: View -> onMyProfileClick(v) }
        // Requests the member for the parent id; the result arrives through the parentEntity
        // observer below.
        memberViewModel.getEntityParentIdFlow(ParentLockUtil.getParentId())
        memberViewModel.parentEntity.observe(
            viewLifecycleOwner
        ) { parentEntity: MemberEntity? ->
            updateProfileHeader(
                parentEntity
            )
        }
    }

    /**
     * 设置昵称/家属、头像/预览地址
     */
    private fun initNameAndPhoto() {
        // The flow is collected off the main thread, and each emission hops to Main for view work;
        // both coroutines belong to the view lifecycle scope, so they stop when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            DeviceHelper.deviceFlow.collect { devices ->
                launch(Dispatchers.Main) {
                    // Skips emissions after detach and empty lists, so an empty list leaves the
                    // last bound device on screen.
                    if (!isAdded || devices.isEmpty()) return@launch
                    //确定显示哪一个设备
                    val childId = ParentLockUtil.getCurrentChildId()
                    var showDevice: DeviceEntity? = null
                    // Picks the device of the current child; for example, with childIds [5, 9] and
                    // current 9 the second is shown, and with current 7 the first (5) is used as
                    // fallback.
                    for (device in devices) {
                        if (childId == device.childId) {
                            showDevice = device
                            break
                        }
                    }
                    if (showDevice == null) {
                        showDevice = devices[0]
                    }
                    bindDevice(showDevice)
                }
            }
        }
    }

    private fun onHeaderClick(v: View) {
        // Opens the profile detail in mode 2 from an IO coroutine.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            openProfileDetail(2)
        }
    }

    private fun initVip(childId: Long) {
        val keyValueStore: KeyValueStore = KeyValueStore.instance
        // Keys are per child; for childId 42 they are "vip_flag_42" and "vip_end_42".
        val vipFlag = keyValueStore.getBoolean("vip_flag_$childId", false)
        Logger.i(TAG, "initVip $childId $vipFlag")
        if (vipFlag) {
            val dateEndTime = keyValueStore.getString("vip_end_$childId")
            binding.vipLayout.visibility = View.VISIBLE
            binding.vipDuration.text = getString(
                R.string.profile_vip_duration,
                dateEndTime
            )
            // The URL and click listener are rebuilt on each call, so they always carry the last
            // stored end date and the last bound device.
            val vipUrl = buildVipUrl(dateEndTime, deviceEntity)
            binding.vipLayout.setOnClickListener { v: View -> onVipClick(childId, vipUrl, v) }
        } else {
            binding.vipLayout.visibility = View.GONE
        }
    }

    private fun openHelpWebView() {
        val parentId = ParentLockUtil.getParentId()
        val memberEntity = memberViewModel.parentEntity.value
        val photoPath: CharSequence? = memberEntity?.photoPath
        // Builds form-style data: nickname=<parent label><parentId>&avatar=<photo or
        // default>&openid=<encoded account><encoded parentId>, with a suffix added to the nickname
        // in the TEST environment.
        var name =
            "nickname=" + getString(R.string.alarm_parent) + parentId
        if (BuildEnvironment.instance.env == "TEST") {
            name += "测试"
        }
        // Only the account and parent id are URL-encoded; for account "x@y" and parent id 7 the
        // openid is "x%40y7".
        val openId = URLEncoder.encode(ParentLockUtil.getAccount()) + URLEncoder.encode(parentId.toString())
        var postData = "$name&avatar="
        // An empty or missing photo path falls back to a fixed default avatar URL.
        postData += if (photoPath == null || photoPath.isEmpty()) "http://res.avatar.example/default_avatar.png" else photoPath.toString()
        postData = "$postData&openid=$openId"
        try {
            val intent = Intent(requireActivity(), WebViewActivity::class.java)
            intent.putExtra("url", Constants.helpUrl())
            intent.putExtra(
                "title",
                getString(R.string.profile_setting_help)
            )
            intent.putExtra("canGoBack", true)
            intent.putExtra("tuCao", true)
            // The post data travels to WebViewActivity as a string extra next to the help URL.
            intent.putExtra("postData", postData)
            startActivity(intent)
        } catch (e: Exception) {
            Logger.e(TAG, e.message)
        }
    }

    private fun bindDevice(device: DeviceEntity) {
        // Stored first so that initVip, called at the end, and the guarded click handlers see this
        // device.
        deviceEntity = device
        // The gender-based icon is the fallback used by loadAvatar for the child photo.
        ImageLoader.loadAvatar(
            requireContext(),
            device.photoPath,
            IdentityIconUtils.getIconByGender(device.sex),
            binding.childPhoto
        )
        // An empty nickname shows the app's default child name.
        if (TextUtils.isEmpty(device.nickname)) {
            binding.childName.text = ParentApplication.instance.getString(R.string.child_default_nickname)
        } else {
            binding.childName.text = device.nickname
        }
        // The listener captures this device, so settings opens for the device bound at that
        // moment.
        binding.childSettings.setOnClickListener { clicked: View -> onDeviceSettingsClick(device, clicked) }
        binding.childCheckImg.setOnClickListener { v: View -> onAddDeviceClick(v) }
        initVip(device.childId)
    }

    private fun updateProfileHeader(parentEntity: MemberEntity?) {
        // A null member leaves the header placeholders from initHeader unchanged.
        if (parentEntity != null) {
            binding.myProfile.getTitle().typeface = Constants.typeface()
            binding.myProfile.getTitle().textSize = 18f
            // An empty identity shows the default custom-identity text.
            binding.myProfile.setTitle(if (parentEntity.parentIdentity.isEmpty()) getString(R.string.identity_custom_default) else parentEntity.parentIdentity)
            binding.myProfile.setSummary(parentEntity.parentNumber)
            // Type 1 members get a narrower title (180dp instead of 240dp) to make room for the
            // label shown below only for that type.
            val maxWidth: Float = if (parentEntity.type == 1)
                180f
            else
                240f
            binding.myProfile.getTitle().maxWidth = DensityUtils.dp2px(requireContext(), maxWidth)
            //显示标签
            binding.myProfile.setLabelVisible(parentEntity.type == 1)
            // The fallback icon is derived from the identity text, and the photo path overrides it
            // when it loads.
            val res = IdentityIconUtils.getIconRes(
                requireContext(),
                parentEntity.parentIdentity
            )
            ImageLoader.loadAvatar(
                requireContext(),
                parentEntity.photoPath,
                res,
                binding.myProfile.getIcon()
            )
        }
    }

    private fun onMyProfileClick(v: View) {
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // With at least one device this opens the other settings screen in fragment type 3 for
            // the parent; otherwise it starts device binding.
            if (DeviceHelper.hasDevices()) {
                val context: Context = requireContext()
                val intent = Intent()
                intent.setClass(requireContext(), OtherSettingsActivity::class.java)
                intent.putExtra(
                    "fragment_type",
                    3
                )
                intent.putExtra("parent_id", ParentLockUtil.getParentId())
                context.startActivity(intent)
                //没有设备
            } else {
                val intent = Intent(requireContext(), BindingDeviceActivity::class.java)
                startActivity(intent)
            }
        }
    }

    private fun onFeedbackUploadInfo(feedBackInfo: FeedBackInfo) {
        val requestId = feedBackInfo.identifier
        // Only type 1 feedback with a non-empty identifier is considered.
        if (requestId.isNotEmpty() && feedBackInfo.type == 1) {
            feedBackInfo.uploadState
        }
    }

    private fun onCurrentDeviceChanged(device: DeviceEntity?) {
        if (device != null) {
            Logger.i(TAG, "current childId = ${device.childId}")
            //只处理当前child的device
            if (device.childId == ParentLockUtil.getCurrentChildId()) {
                memberViewModel.postMatchingMember(device.childId)
                bindDevice(device)
                // An empty landing page URL triggers a full device data query on the repository.
                if (TextUtils.isEmpty(device.landingPageUrl)) {
                    Logger.i(TAG, "currentDeviceEntity observe: landingPageUrl isEmpty")
                    DeviceRepository.getInstance().queryDeviceData()
                }
                deviceViewModel.queryDeviceVip(device.childId)
            }
        }
    }

    private fun onChildIdChanged(childId: Int?) {
        // VIP state is looked up by the current child id from ParentLockUtil.
        initVip(ParentLockUtil.getCurrentChildId())
    }

    private fun onFontModeChanged(showLargeFontMode: Boolean?) {
        // A true largeFontTip value turns the tip off, and false turns it on.
        setLargeFontMode(!showLargeFontMode!!)
    }

    private fun onMallClick(v: View) {
        // Repeated fast taps are dropped before any check.
        if (ClickUtils.isFastClick()) {
            return
        }
        if (!::deviceEntity.isInitialized) return
        // Passes the mall module id and the bound device; the block opens Weixin, and any failure
        // is only logged.
        OtaConfigManager.instance.checkDeviceUpdate(
            requireActivity(), OtaUserSettings.mallId, deviceEntity
        ) {
            try {
                ShareUtils.openWeixin(requireContext())
            } catch (e: Exception) {
                Logger.e(TAG, "start online mall ", e)
            }
        }
    }

    private fun onCallCenterClick(v: View) {
        // Same gating as the mall entry with the call-center module id; the block re-reads context
        // and does nothing once the fragment is detached.
        if (!::deviceEntity.isInitialized) return
        OtaConfigManager.instance.checkDeviceUpdate(
            requireActivity(), OtaUserSettings.callCenterId, deviceEntity
        ) {
            val context = context
            if (null != context) {
                val intent = Intent()
                intent.setClass(requireContext(), CallCenterActivity::class.java)
                // NEW_TASK is added because the start goes through the context rather than the
                // fragment.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
        }
    }

    /**
     * Opens other settings in fragment type 5, without any device check.
     */
    private fun onOtherSettingsClick(v: View) {
        val context = context
        if (null != context) {
            val intent = Intent()
            intent.setClass(requireContext(), OtherSettingsActivity::class.java)
            intent.putExtra(
                "fragment_type", 5
            )
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    private fun onTestClick(v: View) {
        showTestDialog()
    }

    private fun onOtaClick(v: View) {
        // Gated by the OTA module id; the block opens OtaActivity only while a context is still
        // attached.
        if (!::deviceEntity.isInitialized) return
        OtaConfigManager.instance.checkDeviceUpdate(
            requireActivity(), OtaUserSettings.otaId, deviceEntity
        ) {
            val context: Context? = context
            if (null != context) {
                val intent = Intent()
                intent.setClass(requireContext(), OtaActivity::class.java)
                context.startActivity(intent)
            }
        }
    }

    private fun onOtaStateChanged(isReady: Boolean?) {
        // Mirrors setLargeFontMode's counting: the count rises only when the tip goes from hidden
        // to shown, and falls only when a visible tip is hidden.
        if (isReady!!) {
            if (!binding.ota.isTipVisible()) {
                binding.ota.showTip()
                countLiveData.value = countLiveData.value?.plus(1)
            }
        } else {
            if (binding.ota.isTipVisible()) {
                countLiveData.value = countLiveData.value?.minus(1)
            }
            binding.ota.hideTip()
        }
    }

    private fun onFeedbackClick(v: View) {
        // Gated by the feedback module id; the block opens the help web view with the posted user
        // data.
        if (!::deviceEntity.isInitialized) return
        OtaConfigManager.instance.checkDeviceUpdate(
            requireActivity(), OtaUserSettings.feedbackId, deviceEntity
        ) {
            openHelpWebView()
        }
    }

    private fun onInstructionsClick(v: View) {
        if (!::deviceEntity.isInitialized) return
        // Gated by the instructions module id; the page opens in VipWebViewActivity, which is told
        // to use the page's own title.
        OtaConfigManager.instance.checkDeviceUpdate(
            requireActivity(), OtaUserSettings.instructionsId, deviceEntity
        ) {
            try {
                val intent = Intent()
                intent.setClass(requireActivity(), VipWebViewActivity::class.java)
                intent.putExtra(
                    "url",
                    Constants.instructionsUrl()
                )
                intent.putExtra(
                    "title",
                    getString(R.string.profile_setting_instructions)
                )
                intent.putExtra("use_webview_title", true)
                startActivity(intent)
            } catch (e: Exception) {
                Logger.e("ProfilesSubSettingsFragment", "start instructions web ", e)
            }
        }
    }

    private fun onModuleChanged(canOpen: Boolean?) {
        // Uses the fragment's lifecycle scope; the device lookup runs on IO, and the five
        // visibility updates run on Main only if the current child has a device.
        lifecycleScope.launch(Dispatchers.IO) {
            val entity =
                DeviceHelper.getDeviceByChildId(ParentLockUtil.getCurrentChildId())
            if (entity != null) {
                lifecycleScope.launch(Dispatchers.Main) {
                    updateEntryVisibility(
                        entity,
                        OtaUserSettings.otaId,
                        binding.otaLayout
                    )
                    updateEntryVisibility(
                        entity,
                        OtaUserSettings.mallId,
                        binding.onlineMallLayout
                    )
                    updateEntryVisibility(
                        entity,
                        OtaUserSettings.callCenterId,
                        binding.familyCallCenterLayout
                    )
                    updateEntryVisibility(
                        entity,
                        OtaUserSettings.instructionsId,
                        binding.settingInstructionsLayout
                    )
                    updateEntryVisibility(
                        entity,
                        OtaUserSettings.feedbackId,
                        binding.settingFeedbackLayout
                    )
                }
            }
        }
    }

    private fun updateEntryVisibility(device: DeviceEntity, o2Id: Long, otaWidget: View) {
        // GONE removes a disabled entry from the layout rather than leaving a blank space.
        if (OtaConfigManager.instance.isEnabled(o2Id, device)) {
            otaWidget.visibility = View.VISIBLE
        } else {
            otaWidget.visibility = View.GONE
        }
    }

    private fun openProfileDetail(typeTag: Int) {
        Logger.d("enterSetting:$typeTag")
        val intent = Intent()
        intent.setClass(requireActivity(), ProfileDetailActivity::class.java)
        // typeTag travels as the "mode" extra to the detail screen.
        intent.putExtra("mode", typeTag)
        startActivity(intent)
    }

    private fun onAddDeviceClick(v: View) {
        try {
            val dialogUtils = DialogUtils
            // A second tap on the check image closes an open popup instead of opening another one.
            if (dialogUtils.isPopupShowing()) {
                dialogUtils.dismissPopupWindow()
                return
            }
            dialogUtils.showUserPopupWindowAt(requireActivity(), binding.childCheckImg, true,
                object : DialogCallback {
                    override fun onAddDevice() {
                        Logger.d("addDevice")
                        //如果未登录
                        if (!AppConfig2.isLoggedIn()) {
                            val mainActivity: MainActivity = activity as MainActivity
                            mainActivity.onAddDeviceTabClicked(CustomBottomTabWidget.MenuTab.PERSION)
                            return
                        }
                        startActivity(Intent(requireActivity(), BindingDeviceActivity::class.java))
                    }

                    override fun onSwitchDevice(entity: DeviceEntity) {
                        Logger.d("switch new user is " + entity.nickname)
                        // Choosing another device in the popup switches the whole app to it.
                        switchToUser(entity)
                    }
                })
        } catch (e: Exception) {
            // Any exception while showing the popup is printed and the tap is dropped.
            e.printStackTrace()
        }
    }

    private fun onDeviceSettingsClick(device: DeviceEntity, v: View) {
        val context: Context = requireContext()
        // Opens the device's settings by child id, with false as the flag.
        OtherSettingsActivity.start(context, device.childId, false)
    }

    private fun showTestDialog() {
        val regId = JPushHelper.getRegId(requireContext())
        // Builds a debug text with the ids, the push registration id and an H5-style query string
        // with the token, bid, uid, a fixed banner height of 96 and the current timestamp.
        val builder = StringBuilder()
        builder.append("uid: ${ParentLockUtil.getParentId()}")
        builder.append("\nchildId: ${ParentLockUtil.getCurrentChildId()}")
        builder.append("\nregistrationID: $regId")
        builder.append("\nH5:childId=")
        builder.append(ParentLockUtil.getCurrentChildId())
        builder.append("&token=")
        builder.append(ParentLockUtil.getToken())
        builder.append("&bid=")
        builder.append(ParentLockUtil.getBid())
        builder.append("&uid=")
        builder.append(ParentLockUtil.getParentId())
        val topBannerHeight = 96
        builder.append("&topBannerHeight=")
        builder.append(topBannerHeight)
        builder.append("&ts=")
        builder.append(System.currentTimeMillis())
        Logger.d(this, "showTestDialog")
        QKAlertDialog.Builder(requireContext())
            .setTitle("测试")
            .setMessage(builder)
            .setPositiveButton("复制") { dialog: DialogInterface, which: Int ->
                dialog.dismiss()
                val cm = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The copy button puts the same builder text on the clipboard.
                cm.setText(builder)
            }.show()
    }

    private fun switchToUser(entity: DeviceEntity) {
        Logger.i(TAG, "switchToNewUsr: DeviceEntity=$entity")
        //提交到全局
        ParentLockUtil.setCurrentChildId(entity.childId)
        ParentLockUtil.setCurrentChildInfo(entity.firstExtra, entity.secondExtra)
        // postValue delivers later on the main thread, so the observer rebinds again after the
        // direct bindDevice below.
        DeviceRepository.getInstance().deviceEntityLiveData.postValue(entity)
        //显示toast
        ParentApplication.showToast(R.string.device_manage_switch)
        bindDevice(entity)
        // Refreshes the device state manager after the switch.
        DeviceStateManager.instance.refresh()
    }

    private fun buildVipUrl(expiryTime: String?, deviceEntity: DeviceEntity?): String {
        // Without a device the bare VIP URL is used; otherwise each parameter constant is directly
        // followed by its value, joined with "&".
        val vipUrl: String = if (null == deviceEntity) {
            Constants.URL_VIP
        }else {
            // A null expiry adds nothing after the validity parameter, for example for nickname
            // "Tom" the validity part stays empty.
            Constants.URL_VIP + "?" + Constants.VIP_URL_P_nickname + deviceEntity.nickname + "&" + Constants.VIP_URL_P_periodvalidity + (expiryTime
                ?: "") + "&" + Constants.VIP_URL_P_childId + deviceEntity.childId + "&" + Constants.VIP_URL_P_uid + ParentLockUtil.getParentId()

        }
        return vipUrl
    }

    private fun onVipClick(childId: Long, vipUrl: String, v: View) {
        try {
            val intent = Intent()
            intent.setClass(requireActivity(), VipWebViewActivity::class.java)
            intent.putExtra("url", vipUrl)
            startActivity(intent)
        } catch (e: Exception) {
            Logger.e(TAG, "start vip web ", e)
        }
        // The VIP query runs after the try block, so it runs even when the page fails to open.
        deviceViewModel.queryDeviceVip(childId)
    }

    /**
     * Keeps countLiveData in step with the visibility of the other-settings tip.
     */
    private fun setLargeFontMode(fontLargeEnabled: Boolean) {
        // A call with true adds 1 only when the tip is hidden, then shows it. Turning off subtracts
        // 1 only when the tip is visible, then clears the arrow text.
        if (fontLargeEnabled) {
            binding.otherSettings.setArrowText(getString(R.string.profile_setting_large_font_mode))
            if (!binding.otherSettings.isTipVisible()) {
                countLiveData.value = countLiveData.value?.plus(1)
            }
            binding.otherSettings.showTip()
        } else {
            if (binding.otherSettings.isTipVisible()) {
                countLiveData.value = countLiveData.value?.minus(1)
            }
            binding.otherSettings.setArrowText("")
            binding.otherSettings.hideTip()
        }
    }
}
