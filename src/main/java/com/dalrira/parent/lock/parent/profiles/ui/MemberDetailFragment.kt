/*
 * Shows one member's profile (account, nickname, identity and avatar) and offers logout, admin
 * transfer and deletion depending on who is viewing. onCreateView calls initViewModel, which
 * observes two member LiveData streams from MemberViewModel. A null emission schedules a 500 ms
 * retry through the shared handler. Once both memberEntity and deviceEntity are set, bindMember
 * fills the rows, caches lastParentName and lastIdentity, and wires the click listeners. Edits go
 * out through startActivityForResult and return in onActivityResult, which routes them to
 * cropping, uploading, updateNickname or updateIdentity; the ViewModel's resultCode then drives
 * toasts or finishing the activity.
 */
package com.dalrira.parent.lock.parent.profiles.ui

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.dalrira.parent.lock.parent.util.AppConfig2 as AppConfig
import com.dalrira.parent.lock.parent.devices.data.dao.MemberDao
import com.dalrira.parent.lock.parent.devices.data.entity.MemberEntity
import com.dalrira.parent.lock.parent.databinding.MemberDetailBinding
import com.dalrira.parent.lock.parent.util.ClickUtils
import com.dalrira.parent.lock.parent.util.IdentityIconUtils
import com.dalrira.parent.lock.parent.util.IntentUtils
import com.dalrira.parent.lock.parent.util.Logger
import com.dalrira.parent.lock.parent.util.PermissionUtils
import com.dalrira.parent.lock.parent.util.TimeUtil
import com.dalrira.parent.lock.parent.profiles.ui.dialog.DeleteArrayAdapter
import app.media.album.engine.image.AlbumImageEngine
import com.huantansheng.easyphotos.EasyPhotos
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.dalrira.android.app.QKAlertDialog
import com.dalrira.parent.lock.parent.ParentApplication
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.devices.DeviceRepository
import com.dalrira.parent.lock.parent.login.LoginRepository
import com.dalrira.parent.lock.parent.usage.ui.view.DialogUtils
import com.dalrira.parent.lock.parent.util.ImageLoader
import com.dalrira.parent.lock.parent.util.ToastUtil
import com.yalantis.ucrop.UCrop
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Build this through newInstance so the parent id argument exists; onCreate reads it before
 * onCreateView passes it to initViewModel.
 */
class MemberDetailFragment : Fragment() {
    /**
     * The member being displayed, taken from the parentEntity stream. It stays null until the
     * first non-null emission; the dialogs and update calls read it, some with !!.
     */
    private var memberEntity: MemberEntity? = null
    /**
     * Member record from the deviceEntity stream. Its role (1 or not) and isCurrentUser decide
     * whether the identity row is editable and whether the manager and delete rows appear.
     */
    private var deviceEntity: MemberEntity? = null
    private var transferring = false
    private lateinit var binding: MemberDetailBinding
    /**
     * Set in bindMember from the bound entity and used as the baseline for skipping unchanged
     * edits. Reading them before the first bind throws, which is why onStop checks isInitialized.
     */
    private lateinit var lastParentName: String
    private lateinit var lastIdentity: String

    /**
     * Stays -1 only when there are no arguments; with arguments but no PARENT_ID key,
     * Bundle.getLong returns 0.
     */
    private var parentId = -1L
    private lateinit var memberViewModel: MemberViewModel

    companion object {
        private const val TAG = "MemberDetailFragment"
        private const val REQUEST_IDENTITY = 3004
        private const val REQUEST_CHANGE_NAME = 108
        private const val REQUEST_CHOOSE_PIC = 104
        private const val REQUEST_TAKE_CAPTURE = 105
        /**
         * Reuses UCrop's own request code, so the crop screen's result arrives in onActivityResult
         * under this value.
         */
        private const val REQUEST_CROP_PIC = UCrop.REQUEST_CROP
        private const val REQUEST_UPLOAD_PIC = 106
        private const val PARENT_ID = "parent_id"
        fun newInstance(parentId: Long): MemberDetailFragment {
            val fragment = MemberDetailFragment()
            val args = Bundle()
            args.putLong(PARENT_ID, parentId)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Runs after bindIdentityViews inside bindMember, so in demo mode these three rows end up
     * disabled even where bindIdentityViews had just enabled them.
     */
    private fun initDemoMode() {
        val isDemo = AppConfig.isDemoMode()
        Logger.d(TAG, "initDemoMode: isDemoMode=$isDemo")

        if (isDemo) {
            binding.avatar.isEnabled = false
            binding.nickName.isEnabled = false
            binding.identity.isEnabled = false
        }
    }

    /**
     * Loads the stored avatar into the row and uses the icon for the member's identity as the
     * fallback image.
     */
    private fun initDeviceAvatar(memEntity: MemberEntity) {
        Logger.d(TAG, "initDeviceAvatarData ")
        ImageLoader.loadAvatar(
            requireContext(),
            memEntity.avatar,
            IdentityIconUtils.iconRes(requireContext(), memEntity.identity),
            binding.avatar.getRightImg()
        )
    }

    /**
     * An empty current open id counts as a match. For example, with no account stored, every
     * member is treated as the current user and gets the editable layout.
     */
    private fun isCurrentUser(entity: MemberEntity): Boolean {
        val account = TimeUtil.currentOpenId()
        if (TextUtils.isEmpty(account)) {
            return true
        }
        return TextUtils.equals(account, entity.account)
    }

    /**
     * An empty identity is replaced on the entity in memory only. bindMember has already copied
     * the empty value into lastIdentity, so picking the default identity later still differs from
     * lastIdentity and is sent.
     */
    private fun bindIdentityViews(entity: MemberEntity) {
        if (TextUtils.isEmpty(entity.identity)) {
            entity.identity = getString(R.string.identity_custom_default)
        }
        // Another member's profile: nickname and avatar are locked and logout is hidden. The
        // opposite branch restores all three.
        if (!isCurrentUser(entity)) {
            binding.nickName?.let {
                it.getEditText().setHint(R.string.default_parent_name)
                it.isEnabled = false
            }
            binding.logoutView.visibility = View.GONE
            binding.avatar?.let {
                it.isEnabled = false
                it.setTitle(getString(R.string.device_avatar))
            }
        } else {
            binding.nickName?.let {
                it.getEditText().setHint(R.string.not_set)
                it.isEnabled = true
            }
            binding.logoutView.visibility = View.VISIBLE
            binding.avatar?.let {
                it.isEnabled = true
                it.setTitle(getString(R.string.my_avatar_name))
            }
        }

        binding.accountView.isEnabled = false
        binding.nickName.setArrowText(entity.nickname)
        // Safe to dereference because this runs only via tryBindMember, which requires
        // deviceEntity to be set. Only role 1 gets the identity picker.
        if (deviceEntity!!.role.toInt() == 1) {
            binding.identity?.let {
                it.setArrowText(entity.identity)
                it.isEnabled = true
                it.getRightArrowImg().visibility = View.VISIBLE
                // Passes the current identity so the picker can show it. The choice comes back
                // under REQUEST_IDENTITY and is handled by updateIdentity.
                it.setOnClickListener { v ->
                    val intent = Intent()
                    intent.setClass(requireActivity(), SelectInfoActivity::class.java)
                    intent.putExtra("fragment_type", 1)
                    intent.putExtra("identity", entity.identity)
                    startActivityForResult(intent, REQUEST_IDENTITY)
                }
            }
        } else {
            binding.identity?.let {
                it.setArrowText(entity.identity)
                it.isEnabled = false
                it.getRightArrowImg().visibility = View.GONE
            }
        }

        // The fast-click guard drops rapid repeat taps, and demo mode shows its own dialog instead
        // of offering logout.
        binding.logoutView.setOnClickListener {
            if(ClickUtils.isFastClick()){
                return@setOnClickListener
            }
            if (AppConfig.isDemoMode()) {
                DialogUtils.showDemoModeDialog(requireActivity())
                return@setOnClickListener
            }
            val builder = QKAlertDialog.Builder(requireContext())
                .setTitle(R.string.exit_logout_title)
                .setMessage(R.string.exit_login_ensure)
                .setPositiveButton(R.string.exit_logout) { _, _ ->
                    if (ParentApplication.checkNetworkUnavailable()) return@setPositiveButton
                    // Old observers are removed first so repeated confirm taps do not stack
                    // several handlers. The observer is attached before unbind() so its result is
                    // not missed; only a value of 0 logs out, and null is ignored.
                    LoginRepository.getInstance().unbindResult.removeObservers(viewLifecycleOwner)
                    LoginRepository.getInstance().unbindResult.observe(viewLifecycleOwner) {
                        if (it == null) return@observe
                        if (0 == it) {
                            ParentApplication.logout(false)
                        }
                    }
                    LoginRepository.getInstance().unbind()
                }
                .setNegativeButton(R.string.cancel, null)
            builder.setType(0)
            builder.show()
        }
    }

    /**
     * The manager and delete rows show only when three things hold: the viewer is the current
     * user, the viewer has role 1, and the displayed member is someone else. For example, an admin
     * opening their own profile sees neither row.
     */
    private fun updateManagerVisibility(entity: MemberEntity) {
        if (isCurrentUser(deviceEntity!!)) {
            if (deviceEntity!!.role.toInt() == 1) {
                if (isCurrentUser(entity)) {
                    binding.managerView.visibility = View.GONE
                    binding.deleteView.visibility = View.GONE
                } else {
                    binding.managerView.visibility = View.VISIBLE
                    binding.deleteView.visibility = View.VISIBLE
                }
            } else {
                binding.managerView.visibility = View.GONE
                binding.deleteView.visibility = View.GONE
            }
        } else {
            binding.managerView.visibility = View.GONE
            binding.deleteView.visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments
            ?.also {
                parentId = it.getLong(PARENT_ID)
            }

        // The host must be an OtherSettingsActivity; under any other activity this cast throws.
        val activity = activity as OtherSettingsActivity

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = MemberDetailBinding.inflate(layoutInflater, container, false)
        // The observers use viewLifecycleOwner, so they stop when the view is destroyed and are
        // attached again when the view is recreated.
        initViewModel()
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels any pending retry so that retryLoad does not fire after the view is gone.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStop() {
        // A nickname still being edited when the screen is left is saved only if the field has
        // focus and its text differs from the last bound name. This runs here, while the view is
        // still attached: by onDestroyView it has been removed and has lost its focus.
        if (::lastParentName.isInitialized && binding.nickName.getEditText().hasFocus()) {
            if (!TextUtils.equals(binding.nickName.getArrowText(), lastParentName)) {
                updateNickname(binding.nickName.getArrowText())
            }
        }
        super.onStop()
    }


    /**
     * Carries only the delayed retry. Every non-null emission from either stream clears it.
     */
    private var handler = Handler()

    /**
     * Clearing before posting keeps at most one retry pending, so a burst of null emissions still
     * triggers a single reload 500 ms after the last one.
     */
    private fun scheduleRetry() {
        Logger.d(TAG, "retryRequestAndFinish: ")
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({
            retryLoad()
        }, 500)
    }

    /**
     * Reloads using the logged-in parent id from TimeUtil rather than the fragment's parentId
     * argument. When the user is not logged in, nothing is requested and no further retry is
     * scheduled here.
     */
    private fun retryLoad() {
        if (TimeUtil.isLoggedIn()) {
            memberViewModel.postMatchingMember(TimeUtil.currentParentId())
        }
    }

    /**
     * The album returns its selection under REQUEST_CHOOSE_PIC. The authority string must match a
     * FileProvider declared by the app.
     */
    private fun openPhotoPicker() {
        Logger.d(TAG, "selectPic")
        EasyPhotos.createAlbum(this, false, false, AlbumImageEngine.getInstance())
            .setFileProviderAuthority("com.dalrira.parent.lock.parent.fileprovider")
            .setPuzzleMenu(false)
            .setCleanMenu(false)
            .start(REQUEST_CHOOSE_PIC)
    }

    /**
     * Clears the avatar by passing no name and an empty avatar string to updateParent, and only
     * does so when the network is available.
     */
    private fun deleteAvatar(entity: MemberEntity) {
        Logger.d(TAG, "deletePic")
        if (ParentApplication.checkNetworkUnavailable()) {
            return
        }
        memberViewModel.updateParent(entity, null, "")
    }

    /**
     * When permissions are missing, this call only requests them with code 2001 and returns. The
     * camera opens on a later tap once the permissions are granted.
     */
    private fun takeCapture() {
        Logger.d(TAG, "takeCapture")
        val activity = activity
        // 权限检查
        val params: Array<String> = PermissionUtils.permissions
        if (!PermissionUtils.hasPermissions(activity, params)) {
            // 权限申请
            requestPermissions(params, 2001)
            return
        }
        EasyPhotos.createCamera(this, true)
            .setFileProviderAuthority("com.dalrira.parent.lock.parent.fileprovider")
            .start(REQUEST_TAKE_CAPTURE)
    }


    /**
     * Always writes to the same cache file, so each crop overwrites the last one. Output is square
     * and at most 300×300 pixels. data must be non-null, otherwise the !! throws.
     */
    private fun startCrop(data: Uri?) {
        val activity = activity
        val cropCache = Uri.fromFile(File(activity?.cacheDir, "DeviceAvatarCropImage.jpg"))
        Logger.d(TAG, "startUcrop crop=$data des=$cropCache")
        val options = UCrop.Options()
        options.setHideBottomControls(true)
        UCrop.of(data!!, cropCache)
            .withAspectRatio(1f, 1f)
            .withMaxResultSize(300, 300)
            .withOptions(options)
            .start(requireContext(), this)
    }

    /**
     * The sheet is built per call: "select" is always present, "take photo" only when a capture
     * intent can be resolved, and "delete" only when an avatar is set.
     */
    private fun showAvatarDialog(memEntity: MemberEntity) {
        val sheetItems: MutableList<String> = ArrayList()
        sheetItems.add(getString(R.string.device_avatar_select_pic))
        if (IntentUtils.isActionAvailable(MediaStore.ACTION_IMAGE_CAPTURE)) {
            sheetItems.add(getString(R.string.device_avatar_take_photo))
        }
        Logger.d(TAG, "showAvatarSelectDialog " + memEntity.avatar)
        if (!TextUtils.isEmpty(memEntity.avatar)) {
            sheetItems.add(getString(R.string.device_avatar_delete_pic))
        }

        // Example: with no camera app and an avatar set, the items are [select, delete], so which
        // = 1 resolves by text to deleteAvatar.
        val listener: DialogInterface.OnClickListener =
            DialogInterface.OnClickListener { dialogInterface, which ->
                // 按条目文字区分，拍照项可能不存在
                when (sheetItems[which]) {
                    getString(R.string.device_avatar_select_pic) -> openPhotoPicker()
                    getString(R.string.device_avatar_take_photo) -> takeCapture()
                    getString(R.string.device_avatar_delete_pic) -> deleteAvatar(memEntity)
                }
            }

        // create() is typed nullable here, so the dialog is shown only if one was built.
        val builder: QKAlertDialog? = QKAlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.device_avatar_setting_photo))
            .setAdapter(DeleteArrayAdapter(requireContext(), sheetItems), listener)
            .create()

        builder?.show()
    }

    /**
     * A null path does nothing. The upload is sent with type 2, and the callback ignores a missing
     * or empty URL as well as a lost network.
     */
    private fun uploadImage(path: String?) {
        Logger.d(TAG, "uploadImage  $path")
        path?.let {
            DeviceRepository.getInstance().uploadImage(it, 2) {
                if (it == null || TextUtils.isEmpty(it.url)) return@uploadImage

                if (ParentApplication.checkNetworkUnavailable()) {
                    return@uploadImage
                }
                // 保存头像地址并更新显示
                GlobalScope.launch(Dispatchers.IO) {
                    memberEntity?.let { mem ->
                        mem.avatar = it.url
                        MemberDao.update(mem)
                        ToastUtil.showToast(
                            ParentApplication.getInstance(),
                            R.string.modified_successfully
                        )
                    }

                }
                // Runs alongside the IO write with no ordering between them. It shows the uploaded
                // URL directly, with 0 as the fallback resource.
                lifecycleScope.launch(Dispatchers.Main) {
                    ImageLoader.loadImage(
                        ParentApplication.getInstance(),
                        0,
                        it.url,
                        binding.avatar.getRightImg()
                    )
                }

            }
        }
    }


    /**
     * Successful results are routed by request code. Only a crop error gets feedback; cancelled
     * results for the other codes are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Logger.i(
            TAG,
            "onActivityResult data=$data  = $requestCode = $resultCode"
        )
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // Only the first selected photo is used, and it goes through cropping before any
                // upload.
                REQUEST_CHOOSE_PIC -> {

                    data?.let { it ->
                        val photos = it.getParcelableArrayListExtra<Photo>(EasyPhotos.RESULT_PHOTOS)
                        if (photos != null && photos.size > 0) {
                            val resultPhoto = photos[0]
                            val selectedImage = resultPhoto!!.uri
                            startCrop(selectedImage)
                        }
                    }
                }

                REQUEST_TAKE_CAPTURE -> {
                    data?.let { it ->
                        val photos = it.getParcelableArrayListExtra<Photo>(EasyPhotos.RESULT_PHOTOS)
                        if (photos != null && photos.size > 0) {
                            val resultPhoto = photos[0]
                            val selectedImage = resultPhoto!!.uri

                            startCrop(selectedImage)
                        }
                    }
                }

                REQUEST_UPLOAD_PIC -> {
                    data?.data?.let {
                        startCrop(it)
                    }
                }

                // The cropped file's path is what gets uploaded; a missing output URI ends the
                // flow silently.
                REQUEST_CROP_PIC -> {
                    data?.let {
                        val resultUri = UCrop.getOutput(it)
                        if (resultUri != null) {
                            uploadImage(resultUri.path)
                        }
                    }
                }

                REQUEST_CHANGE_NAME -> {
                    val nickName = data?.getStringExtra("change_name")
                    // A missing extra becomes an empty string. The row shows it, but
                    // updateNickname rejects it with a toast.
                    binding.nickName.setArrowText(nickName ?: "")
                    updateNickname(nickName ?: "")
                }

                // A missing extra becomes an empty string; the row shows it, and updateIdentity
                // then rejects it with a toast.
                REQUEST_IDENTITY -> {
                    data?.let {
                        val result = it.getStringExtra("result_identity") ?: ""
                        Logger.i(
                            TAG,
                            "onActivityResult result=$result "
                        )
                        binding.identity.setArrowText(result)
                        updateIdentity(result)
                    }
                }
            }
        } else if (resultCode == UCrop.RESULT_ERROR && REQUEST_CROP_PIC == requestCode) {
            ParentApplication.showToast(R.string.avatar_image_upload_fail)
        }


    }

    /**
     * The nickname is the member's parent name; an unchanged or blank one is not sent.
     */
    private fun updateNickname(name: String) {
        if (TextUtils.equals(lastParentName, name)) {
            return
        }
        if (name.isBlank()) {
            ToastUtil.showToast(requireContext(), R.string.nickname_cannot_be_empty)
            return
        }
        lastParentName = name
        memberEntity?.let { memberViewModel.updateParent(it, name, null) }
    }

    /**
     * The identity result passes through here. The skip check compares only against lastIdentity.
     */
    private fun updateIdentity(identity: String) {
        if (TextUtils.equals(lastIdentity, identity)) {
            return
        }
        if(TextUtils.isEmpty(identity) || identity.isBlank()){
            ToastUtil.showToast(requireContext(), R.string.nickname_cannot_be_empty)
            return
        }
        Logger.d(TAG, "updateIdentity lastIdentity = $lastIdentity identity = $identity")
        lastIdentity = identity
        GlobalScope.launch(Dispatchers.IO) {
            memberEntity?.let {
                memberViewModel.updateParentIdentity(it, identity)

            }
        }
    }

    /**
     * Reachable only from the transfer dialog, which bindMember wires after both entities are set,
     * so the !! operands are non-null there.
     */
    private fun onTransferConfirm(dialog: DialogInterface?, which: Int) {
        memberViewModel.transferAdmin(
            memberEntity!!,
            deviceEntity!!
        )
    }

    private fun onTransferCancel(dialog: DialogInterface?, which: Int) {
    }

    /**
     * The message names the member as identity(account).
     */
    private fun showTransferDialog() {
        val dialog: QKAlertDialog.Builder = QKAlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.transfer_authority))
            .setMessage(
                getString(
                    R.string.sure_to_change_manager,
                    memberEntity?.identity + "(" + memberEntity?.account + ")"
                )
            )
            .setPositiveButton(R.string.ok, { dialog, which ->
                onTransferConfirm(dialog, which)
            })
            .setNegativeButton(R.string.cancel, { dialog, which ->
                onTransferCancel(dialog, which)
            })

        dialog.create().show()
    }

    private fun showDeleteDialog() {
        val builder = QKAlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.delete))
            .setMessage(
                getString(
                    R.string.sure_to_delete,
                    memberEntity?.identity + "(" + memberEntity?.account + ")"
                )
            )
            .setPositiveButton(
                R.string.delete,
                { dialog, which -> onDeleteConfirm(dialog, which) }
            )
            .setNegativeButton(
                R.string.cancel,
                { dialog, which -> onDeleteCancel(dialog, which) }
            )
        builder.setType(0)
        builder.show()
    }

    /**
     * Marks transferring and asks the ViewModel to delete the displayed member. The outcome
     * arrives through resultCode.
     */
    fun onDeleteConfirm(dialog: DialogInterface?, which: Int) {
        transferring = true
        memberViewModel.deleteParent(memberEntity!!)
    }


    fun onDeleteCancel(dialog: DialogInterface?, which: Int) {
    }


    /**
     * Each stream is started before its observer is attached. A null from either stream schedules
     * a retry; a non-null value cancels it, stores the entity, and tries to bind.
     */
    private fun initViewModel() {
        memberViewModel =
            ViewModelProvider(this)[MemberViewModel::class.java]
        memberViewModel.getEntityDeviceFlow()

        memberViewModel.deviceEntity.observe(viewLifecycleOwner) {
            Logger.d(TAG, "init() memberDeviceFlowData MemberEntity = $it")

            if (it == null) {
                scheduleRetry()
            } else {
                handler.removeCallbacksAndMessages(null)
                deviceEntity = it
                tryBindMember()
            }
        }

        memberViewModel.getEntityParentIdFlow(parentId)

        memberViewModel.parentEntity.observe(viewLifecycleOwner) {
            Logger.d(TAG, "init() memberFlowData MemberEntity = $it")
            if (it == null) {
                scheduleRetry()
            } else {
                handler.removeCallbacksAndMessages(null)
                memberEntity = it
                tryBindMember()
            }
        }

        // Codes handled here: 256 closes the host activity, 512 and 513 toast modification success
        // and failure, and 768 toasts admin deletion success. Any other code is ignored.
        memberViewModel.resultCode.observe(viewLifecycleOwner) {
            when(it){
                256 -> {
                    activity?.finish()
                }
                513 -> {
                    ToastUtil.showToast(ParentApplication.getInstance(), R.string.modified_fail)
                }
                512 -> {
                    ToastUtil.showToast(ParentApplication.getInstance(), R.string.modified_successfully)
                }
                768 -> {
                    ToastUtil.showToast(ParentApplication.getInstance(), R.string.device_manage_delete_admin_suc)
                }
            }
        }
    }


    /**
     * Binds only when both entities are present. Any later emission from either stream rebinds
     * everything.
     */
    private fun tryBindMember() {
        memberEntity?.let {
            if (deviceEntity != null) {
                bindMember(memberEntity!!)
            }
        }
    }

    /**
     * Every bind resets lastParentName and lastIdentity from the entity, so a refreshed record
     * moves the skip baseline. The order matters: visibility, then identity rows, then demo mode
     * last so its locks win.
     */
    private fun bindMember(memEntity: MemberEntity) {
        lastParentName = memEntity.nickname
        lastIdentity = memEntity.identity
        binding.accountView.setArrowText(memEntity.account)
        binding.managerView.setTitle(getString(R.string.profile_member_change_manager))
        binding.managerView.setButtonText(getString(R.string.profile_member_change_manager_btn))
        binding.managerView.setOnClickListener {
            showTransferDialog()
        }
        updateManagerVisibility(memEntity)
        bindIdentityViews(memEntity)
        initDemoMode()
        binding.deleteView.setOnClickListener {
            showDeleteDialog()
        }
        binding.avatar.setOnClickListener {
            showAvatarDialog(memEntity)
        }
        initDeviceAvatar(memEntity)
        // Sends the row's current text as the starting value. The edited name returns under
        // REQUEST_CHANGE_NAME.
        binding.nickName.setOnClickListener {
            val intent = Intent(requireContext(), ChangeNameActivity::class.java)
            intent.putExtra("change_name", binding.nickName.getArrowText())
            intent.putExtra(
                "change_name_hint",
                getString(R.string.nick_name)

            )
            startActivityForResult(intent, REQUEST_CHANGE_NAME)
        }
    }
}
