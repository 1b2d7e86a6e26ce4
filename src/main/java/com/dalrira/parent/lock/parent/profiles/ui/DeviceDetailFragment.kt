/*
 * Shows a child device's profile (avatar, name, gender, birthday, city, grade, hobbies) and lets
 * it be edited, either while a device is being bound or later when the device is managed. onCreate
 * reads the arguments. onCreateView inflates the layout, and initPage then loads the member and
 * device rows on the IO dispatcher and binds the views on the main thread. Each editor (a dialog,
 * or a picker activity whose result comes back through onActivityResult) changes the shared
 * `device` object in place and then calls refreshDeviceView. refreshDeviceView updates the bottom
 * button and decides whether to save to the server and to the local store. The avatar goes from
 * the gallery or camera, through UCrop, to uploadImage, which stores the returned url.
 */
package com.dalrira.parent.lock.parent.profiles.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.huantansheng.easyphotos.EasyPhotos
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.dalrira.android.app.QKAlertDialog
import com.dalrira.parent.lock.parent.ParentApplication
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.devices.DeviceRepository
import com.dalrira.parent.lock.parent.devices.data.DeviceHelper
import com.dalrira.parent.lock.parent.devices.data.entity.DeviceEntity
import com.dalrira.parent.lock.parent.devices.ui.BindingDeviceActivity
import com.dalrira.parent.lock.parent.http.bean.MemberInfo
import com.dalrira.parent.lock.parent.main.MainActivity
import com.dalrira.parent.lock.parent.profiles.ui.city.SelectCityActivity
import com.dalrira.parent.lock.parent.profiles.ui.select.SelectGradeActivity
import com.dalrira.parent.lock.parent.profiles.ui.select.SelectHobbyActivity
import com.dalrira.parent.lock.parent.usage.ui.view.DialogUtils
import com.dalrira.parent.lock.parent.util.ToastUtil
import com.yalantis.ucrop.UCrop
import app.media.album.engine.image.AlbumImageEngine
import com.dalrira.parent.lock.parent.util.AppConfig2
import com.dalrira.parent.lock.parent.util.IdentityIconUtils
import com.dalrira.parent.lock.parent.util.IntentUtils
import com.dalrira.parent.lock.parent.util.JsonUtil
import com.dalrira.parent.lock.parent.util.Logger
import com.dalrira.parent.lock.parent.util.PermissionUtils
import com.dalrira.parent.lock.parent.util.TimeUtil
import com.dalrira.parent.lock.parent.alarm.utils.SettingsHelper
import com.dalrira.parent.lock.parent.databinding.FragmentDeviceDetailBinding
import com.dalrira.parent.lock.parent.devices.data.dao.MemberDao
import com.dalrira.parent.lock.parent.devices.data.entity.MemberEntity
import com.dalrira.parent.lock.parent.profiles.ui.dialog.BirthdayPickerDialog
import com.dalrira.parent.lock.parent.profiles.ui.dialog.DeleteArrayAdapter
import com.dalrira.parent.lock.parent.profiles.ui.dialog.SexPickerDialog
import com.dalrira.parent.lock.parent.util.ImageLoader
import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Holds the state for one device screen; almost every handler reads or writes the shared `device`,
 * `isAdmin` and `fromBindDevice` fields below.
 */
class DeviceDetailFragment : Fragment() {
    /**
     * Local image path: set by prepareCaptureFile, cleared by deleteAvatar, and passed to
     * uploadImage by the 1001 and 1003 results.
     */
    private var picturePath: String? = null

    /**
     * Application context taken from the singleton; it is used for the external cache dir and,
     * through `!!`, for the avatar dialog adapter.
     */
    private val appContext: Context? = ParentApplication.getInstance()

    /**
     * Stays -1 until onCreate reads the arguments; initPage uses it to look up the device row.
     */
    private var childId: Long = -1L
    /**
     * Working copy that every editor mutates. It is null until initPage's load finishes, so
     * handlers that may run earlier use `?.`.
     */
    private var device: DeviceEntity? = null
    /**
     * Snapshot of `device` taken at load and after each save; refreshDeviceView compares against
     * it to skip saving when nothing changed.
     */
    private lateinit var mEntityDefault: DeviceEntity

    /**
     * Points at one of the two buttons chosen in initPage; it must be assigned before
     * updateDeviceBtnStatus or bindDeleteButton runs.
     */
    private lateinit var deviceBtnText: TextView

    private var fromBindDevice = false

    /**
     * Can be written three times: from the arguments, from the local profile in initPage, and from
     * the member-info observer in binding mode. Whichever write comes last wins.
     */
    private var isAdmin = false

    private var profile: MemberEntity? = null

    private lateinit var memberViewModel: MemberViewModel
    private var photoFile: File? = null

    private var unbinding = false// 用于冲突时不弹出绑定列表

    /**
     * Loaded by initPage for the current child; the value 1 makes the bottom button open account
     * settings instead of the unbind dialog.
     */
    private var identityType = 0

    private lateinit var binding: FragmentDeviceDetailBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            childId = it.getLong(ARG_CHILD_ID)
            fromBindDevice = it.getBoolean(ARG_FROM_BINDDEVICE)
            isAdmin = it.getBoolean(ARG_ISADMIN)
            Logger.debug(TAG, "onCreate fromBindDevice=$fromBindDevice mIsAdmin=$isAdmin")

            // In binding mode the completion flag starts false; updateDeviceBtnStatus sets it
            // again once the required fields are known.
            if (fromBindDevice) {
                TimeUtil.setInfoCompleted(false)
            }
        }
        // The `as` cast throws unless the fragment is hosted by OtherSettingsActivity, so this
        // fragment can only be hosted there.
        hostActivity = activity as OtherSettingsActivity
    }

    /**
     * Used as the context for the city, grade and hobby picker intents.
     */
    private var hostActivity: OtherSettingsActivity? = null


    /**
     * 跳转到信息选择页面
     */
    private fun goToSelectInfo() {
        // Reached from the finish button when an admin completes binding. Finishing the host
        // activity removes it from the back stack after SelectInfoActivity starts.
        val intent = Intent()
        device?.childId
        intent.setClass(requireActivity(), SelectInfoActivity::class.java)
        intent.putExtra("fragment_type", 1)
        intent.putExtra("identity", getString(R.string.identity_father))
        intent.putExtra("device_from_binding", true)
        intent.putExtra("to_main", true)
        startActivity(intent)
        activity?.finish()
    }

    // 跳转到MainActivity
    private fun goToMain() {
        // Reached from the finish button for non-admins in binding mode; it passes "index" 1 to
        // MainActivity and finishes the host activity.
        val intent = Intent()
        intent.setClass(requireActivity(), MainActivity::class.java)
        intent.putExtra("index", 1)
        startActivity(intent)
        activity?.finish()
    }

    /**
     * Runs once on the main thread after initPage loads the device. updateClickable comes last so
     * that its hint clearing for read-only users overrides the hint bindName may set, and so that
     * the button state reflects the freshly bound values.
     */
    private fun bindEntityViews(entity: DeviceEntity) {
        // 更换头像
        binding.deviceAvatar.setOnClickListener { showAvatarDialog(entity) }
        bindAvatar(entity)
        // 名称
        bindName(entity)
        // 性别
        bindGender(entity)
        // 生日
        bindBirthday(entity)
        // 城市
        bindCity(entity)
        // 年级
        bindGrade(entity)
        // 特长
        bindHobby(entity)

        bindDeviceInfo(entity)

        bindDeleteButton(entity)

        updateClickable()

    }

    /**
     * 头像展示
     */
    private fun bindAvatar(entity: DeviceEntity) {
        // Without a photo path the sex-based default avatar is shown; otherwise the path is
        // loaded, with that same default passed to the loader.
        Logger.debug(TAG, "initDeviceAvatarData ")
        if (entity.photoPath.isNullOrEmpty()) {
            binding.deviceAvatar.setRightImg(IdentityIconUtils.getDefaultAvatar(entity.sex))
        } else {
            ImageLoader.loadAvatar(
                requireContext(),
                entity.photoPath,
                IdentityIconUtils.getDefaultAvatar(entity.sex),
                binding.deviceAvatar.getRightImg()
            )
        }
    }

    /**
     * 名称修改
     */
    private fun bindName(entity: DeviceEntity) {
        // The default child name acts as a placeholder. For an admin in binding mode it is shown
        // empty with a hint and cleared in `device`. For example, nickname equal to the default
        // becomes "", so isDeviceInfoValidAll fails and the finish button stays disabled until a
        // real name is entered. In every other case an empty name is filled with the default.
        val s = getString(R.string.device_child_name_default)
        if (isAdmin && fromBindDevice) {
            if (entity.nickname == s) {
                binding.deviceName.setArrowText("")
                binding.deviceName.setHint(getString(R.string.device_child_name_hint))
                device!!.nickname = ""
            } else {
                binding.deviceName.setArrowText(entity.nickname)
            }
        } else {
            if (!entity.nickname.isNullOrEmpty()) {
                binding.deviceName.setArrowText(entity.nickname)
            } else {
                binding.deviceName.setArrowText(s)
                device!!.nickname = s
            }
        }
        // Opens ChangeNameActivity with the text currently shown; the new name returns under
        // ARG_CHANGE_NAME to the CHANGE_NAME_REQUEST_CODE branch.
        binding.deviceName.setOnClickListener {
            val intent = Intent(requireContext(), ChangeNameActivity::class.java)
            intent.putExtra(ARG_CHANGE_NAME, binding.deviceName.getArrowText().toString())
            intent.putExtra(ARG_CHANGE_NAME_HINT, getString(R.string.nick_name))
            startActivityForResult(intent, CHANGE_NAME_REQUEST_CODE)
        }
    }

    /**
     * Sex 1 shows male and 2 shows female; any other value, such as the 0 that isDeviceInfoValid
     * treats as unset, leaves the row text unchanged.
     */
    private fun bindGender(entity: DeviceEntity) {
        // 性别展示
        when (entity.sex) {
            1 -> binding.deviceGender.setArrowText(getString(R.string.device_gender_male))
            2 -> binding.deviceGender.setArrowText(getString(R.string.device_gender_female))
        }
        // 性别修改**********
        binding.deviceGender.setOnClickListener { showSexDialog() }
    }

    // 出生年月
    private fun bindBirthday(entity: DeviceEntity) {
        // Birthday is an int in yyyyMM form and 0 means unset; for example 200609 is shown as
        // "2006年09月" by formatYearMonth.
        if (entity.birthday != 0) {
            binding.deviceBirthday.setArrowText(
                formatYearMonth(entity.birthday.toString()))
        }
        // 出生年月修改**********
        binding.deviceBirthday.setOnClickListener { showBirthdayPicker(entity) }
    }

    // 城市
    private fun bindCity(entity: DeviceEntity) {
        // 城市展示
        binding.deviceCity.setArrowText(entity.city)
        // 城市修改**********
        binding.deviceCity.setOnClickListener { openCityPicker() }
    }

    // 年级
    private fun bindGrade(entity: DeviceEntity) {
        // 年级展示
        binding.deviceGrade.setArrowText(entity.grade)
        // 年级修改**********
        binding.deviceGrade.setOnClickListener { openGradePicker() }
    }

    // 特长爱好
    private fun bindHobby(entity: DeviceEntity) {
        //特长爱好展示
        binding.deviceHobby.setArrowText(formatHobbies(entity.hobby))
        // 特长爱好修改**********
        binding.deviceHobby.setOnClickListener { openHobbyPicker() }
    }


    /**
     * The row is hidden in binding mode and whenever there is no landing page url. In demo mode a
     * tap only shows the demo dialog; otherwise it opens SelectInfoActivity with fragment_type 0
     * and the current `device`.
     */
    private fun bindDeviceInfo(entity: DeviceEntity) {
        if (fromBindDevice || entity.landingPageUrl.isNullOrEmpty()) {
            binding.deviceInfo.visibility = View.GONE
        } else {
            binding.deviceInfo.visibility = View.VISIBLE
            binding.deviceInfo.setOnClickListener {

                if (AppConfig2.isDemoMode()) {
                    DialogUtils.showDemoModeDialog(requireActivity())
                    return@setOnClickListener
                }


                val intent = Intent()
                intent.setClass(requireActivity(), SelectInfoActivity::class.java)
                intent.putExtra("fragment_type", 0)
                intent.putExtra("devices", device)
                startActivity(intent)
            }
        }
    }

    // 选择城市
    private fun openCityPicker() {
        // The current city text goes out under ARG_CITY, and the chosen city returns under the
        // same key to CHANGE_CITY_REQUEST_CODE.
        val intent = Intent(hostActivity, SelectCityActivity::class.java)
        intent.putExtra(ARG_CITY, binding.deviceCity.getArrowText())
        startActivityForResult(intent, CHANGE_CITY_REQUEST_CODE)
    }

    // 选择年级
    private fun openGradePicker() {
        // The grade goes out under ARG_OLD_VALUE but comes back under ARG_GRADE; the hobby picker
        // below follows the same pattern with ARG_HOBBY.
        val intent = Intent(hostActivity, SelectGradeActivity::class.java)
        intent.putExtra(ARG_OLD_VALUE, binding.deviceGrade.getArrowText())
        startActivityForResult(intent, CHANGE_GRADE_REQUEST_CODE)
    }

    // 选择特长爱好
    private fun openHobbyPicker() {
        val intent = Intent(hostActivity, SelectHobbyActivity::class.java)
        intent.putExtra(ARG_OLD_VALUE, binding.deviceHobby.getArrowText())
        startActivityForResult(intent, CHANGE_HOBBY_REQUEST_CODE)
    }

    /**
     * `which` indexes the list built in showAvatarDialog, where the camera item may be missing.
     * Example: no camera app and a photo set gives [select, delete], so index 1 must mean delete,
     * which is why index 1 checks camera availability.
     */
    private fun handleAvatarOption(device: DeviceEntity, which: Int) {
        when (which) {
            0 -> selectPicture()
            1 -> if (IntentUtils.isActionAvailable(MediaStore.ACTION_IMAGE_CAPTURE)) takeCapture() else deleteAvatar(device)
            2 -> deleteAvatar(device)
        }
    }

    /**
     * Editing is enabled only for an admin outside demo mode. Otherwise every row is disabled, its
     * hint is blanked, and the required-field tips are hidden. It runs on bind and again whenever
     * the member-info observer changes isAdmin.
     */
    private fun updateClickable() {
        val isDemo = AppConfig2.isDemoMode()
        Logger.debug(TAG, "initClickAble:fromBindDevice=$fromBindDevice mIsAdmin=$isAdmin isDemoMode=$isDemo")
        if (isAdmin && !isDemo) {
            binding.deviceName.setEnabled(true)
            binding.deviceGender.setEnabled(true)
            binding.deviceBirthday.setEnabled(true)
            binding.deviceCity.setEnabled(true)
            binding.deviceGrade.setEnabled(true)
            binding.deviceHobby.setEnabled(true)
            binding.deviceAvatar.setEnabled(true)
            updateTipState(true)
        } else {
            binding.deviceName.setEnabled(false)
            binding.deviceName.setHint("")
            binding.deviceGender.setEnabled(false)
            binding.deviceGender.setHint("")
            binding.deviceBirthday.setEnabled(false)
            binding.deviceBirthday.setHint("")
            binding.deviceCity.setEnabled(false)
            binding.deviceCity.setHint("")
            binding.deviceGrade.setEnabled(false)
            binding.deviceGrade.setHint("")
            binding.deviceHobby.setEnabled(false)
            binding.deviceHobby.setHint("")
            binding.deviceAvatar.setEnabled(false)
            updateTipState(false)
        }

        // The button state needs the loaded device; before initPage finishes it is left as set in
        // initPage.
        device?.let {
            updateDeviceBtnStatus(it)
        }
    }

    /**
     * The five rows flagged here are exactly the fields isDeviceInfoValidAll requires; hobby and
     * avatar are optional.
     */
    private fun updateTipState(show: Boolean) {
        binding.deviceName.setTipNotEmpty(show)
        binding.deviceGender.setTipNotEmpty(show)
        binding.deviceBirthday.setTipNotEmpty(show)
        binding.deviceCity.setTipNotEmpty(show)
        binding.deviceGrade.setTipNotEmpty(show)
    }

    /**
     * Dispatches on the result code first. Only RESULT_OK applies edits; UCrop.RESULT_ERROR logs
     * the crop error, and cancellations and other codes are ignored. Every edit branch writes both
     * the view and `device`, then calls refreshDeviceView to save.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Logger.info(TAG, "onActivityResult data=$data  = $requestCode = $resultCode")
        when (resultCode) {
            Activity.RESULT_OK -> when (requestCode) {
                CHANGE_NAME_REQUEST_CODE -> {
                    // 立即把名称数据更新到界面上
                    val name = data?.getStringExtra(ARG_CHANGE_NAME)
                    binding.deviceName.setArrowText(name ?: "")
                    device?.nickname = name ?: ""
                    refreshDeviceView()
                }

                // EasyPhotos returns a list of Photo; only the first uri is cropped.
                REQUEST_CODE_IMAGE_TAKE -> {
                    // 拍照图片
                    if (data != null) {
                        val result: ArrayList<Photo> = data.getParcelableArrayListExtra(
                            EasyPhotos.RESULT_PHOTOS
                        )
                        if (result.size > 0) {
                            val uri = result[0].uri
                            startUcrop(uri)
                        }
                    }
                }

                // Plain image intents return the uri in `data.data` rather than in a photo list.
                CAMERA_RESULT -> {
                    // 返回图片Uri
                    if (data != null && data.data != null) {
                        val uri = data.data!!
                        startUcrop(uri)
                    }
                }

                REQUEST_CODE_IMAGE_CHOOSE -> {
                    // 相册选择图片
                    if (data != null) {
                        val result = data.getParcelableArrayListExtra<Photo>(
                            EasyPhotos.RESULT_PHOTOS
                        )
                        if (result != null && result.size > 0) {
                            val uri = result[0].uri
                            startUcrop(uri)
                        }
                    }
                }

                // Uploads picturePath as is; 1001 is only checked here, not started by any request
                // in this class.
                1001 -> {
                    if (data != null) {
                        uploadImage(picturePath)
                    }
                }

                // Prepares a fresh picturePath, then crops photoFile into it as a square of
                // photo_capture_size pixels with request code 1003. Any exception ends in the
                // not-found toast.
                1002 -> {
                    val activity = activity ?: return
                    try {
                        val width = resources.getDimensionPixelSize(R.dimen.photo_capture_size)
                        val height = resources.getDimensionPixelSize(R.dimen.photo_capture_size)
                        prepareCaptureFile()
                        IntentUtils.startCrop(this, photoFile, 1003, width, height, picturePath)
                    } catch (e: Exception) {
                        Toast.makeText(activity, R.string.device_avatar_photo_not_found, Toast.LENGTH_LONG).show()
                        e.printStackTrace()
                    }
                }

                // Removes the temporary capture file and rescans its path so the media store drops
                // it, then uploads the cropped picturePath.
                1003 -> {
                    // 删除临时照片文件
                    val file = photoFile
                    if (file != null && file.exists()) {
                        file.delete()
                        MediaScannerConnection.scanFile(
                            ParentApplication.getInstance(),
                            arrayOf(file.absolutePath),
                            arrayOf<String?>(null),
                            null
                        )
                    }
                    if (data != null) {
                        uploadImage(picturePath)
                    }
                }

                // The output is the fixed crop file in cacheDir chosen by startUcrop; its path
                // goes to uploadImage.
                UCrop.REQUEST_CROP -> {
                    if (data != null && UCrop.getOutput(data) != null) {
                        val output = UCrop.getOutput(data)
                        val imagePath = output?.path
                        uploadImage(imagePath)
                    }
                }

                // A missing extra becomes "", which clears the city in both the view and `device`;
                // the grade and hobby branches behave the same way.
                CHANGE_CITY_REQUEST_CODE -> {
                    // 修改城市成功
                    val city = data?.getStringExtra(ARG_CITY) ?: ""
                    Logger.info(TAG, "onActivityResult city=$city ")
                    binding.deviceCity.setArrowText(city)
                    device?.city = city
                    refreshDeviceView()
                }

                CHANGE_GRADE_REQUEST_CODE -> {
                    // 修改年级成功
                    val grade = data?.getStringExtra(ARG_GRADE) ?: ""
                    Logger.info(TAG, "onActivityResult grade=$grade ")
                    binding.deviceGrade.setArrowText(grade)
                    device?.grade = grade
                    refreshDeviceView()
                }

                CHANGE_HOBBY_REQUEST_CODE -> {
                    // 修改特长爱好成功
                    val hobby = data?.getStringExtra(ARG_HOBBY) ?: ""
                    Logger.info(TAG, "onActivityResult hobby=$hobby ")
                    binding.deviceHobby.setArrowText(hobby)
                    device?.hobby = hobby
                    refreshDeviceView()
                }
            }

            // The toast is shown only when the failing request was the UCrop crop; handleCropError
            // only logs.
            UCrop.RESULT_ERROR -> {
                // 剪切失败
                handleCropError(data)
                if (UCrop.REQUEST_CROP == requestCode) {
                    ParentApplication.showToast(R.string.avatar_image_upload_fail)
                }
            }

            else -> {}
        }
    }

    /**
     * Without camera permission it requests them with code 2001 and returns;
     * onRequestPermissionsResult calls this again once they are all granted. The capture result
     * returns as REQUEST_CODE_IMAGE_TAKE.
     */
    private fun takeCapture() {
        Logger.debug(TAG, "takeCapture")
        if (!PermissionUtils.hasPermissions(activity, PermissionUtils.CAMERA_CAPTURE_PERMISSIONS)) {
            requestPermissions(PermissionUtils.CAMERA_CAPTURE_PERMISSIONS, 2001)
            return
        }
        EasyPhotos.createCamera(this, true)
            .setFileProviderAuthority("com.dalrira.parent.lock.parent.fileprovider")
            .start(REQUEST_CODE_IMAGE_TAKE)
    }

    /**
     * Only code 2001 is handled. On denial, one toast is shown for each camera permission for
     * which shouldShowRequestPermissionRationale returns false, so several toasts can stack.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (2001 == requestCode) {
            if (PermissionUtils.isAllGranted(permissions, grantResults)) {
                takeCapture()
            } else {
                for (permission in PermissionUtils.CAMERA_CAPTURE_PERMISSIONS) {
                    if (!shouldShowRequestPermissionRationale(permission)) {
                        ToastUtil.instance.showToast(
                            activity,
                            R.string.permission_refuse
                        )
                    }
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    // 清除头像数据
    private fun clearAvatarPhotoData(entity: DeviceEntity) {
        // Clearing photoPath is enough for bindAvatar and showSexDialog to treat the child as
        // having no custom photo; refreshDeviceView then saves the change.
        Logger.debug(TAG, "clearAvatarPhotoData")
        device?.photoPath = ""
        refreshDeviceView()
    }

    // 准备拍照需要的保存路径
    private fun prepareCaptureFile() {
        // Builds a unique name from the pattern `ContactPhoto-IMG_yyyyMMdd_HHmmss.jpg` in the tmp
        // folder of the external cache; the resulting path goes to picturePath for the later crop.
        val date = Date(System.currentTimeMillis())
        val sdf = SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss")
        val filename = "ContactPhoto-" + sdf.format(date) + ".jpg"
        val dir = File("${appContext?.externalCacheDir}/tmp")
        dir.mkdirs()
        picturePath = File(dir, filename).absolutePath
    }

    private fun deleteAvatar(device: DeviceEntity) {
        // Does nothing while the network is unavailable. Otherwise it clears the local path,
        // photoPath and photoName and shows the sex-based default avatar. refreshDeviceView runs
        // once inside clearAvatarPhotoData and again here after photoName is cleared.
        Logger.debug(TAG, "deletePic")
        if (ParentApplication.checkNetworkUnavailable()) {
            return
        }
        picturePath = null
        clearAvatarPhotoData(device)
        binding.deviceAvatar.setRightImg(IdentityIconUtils.getDefaultAvatar(device.sex))
        this.device?.photoName = ""
        refreshDeviceView()
    }


    private fun showBirthdayPicker(device: DeviceEntity) {
        // Opens the picker on the stored yyyyMM birthday, or on 2006 and month 0 when unset. The
        // month is 0-based for the picker: 200603 becomes year 2006, month 2.
        val strBirthDay = device.birthday
        var year = 2006
        var month = 0
        var hasBirthday = true
        if (strBirthDay == 0) {
            hasBirthday = false
        } else {
            val birthDay = strBirthDay.toString()
            year = birthDay.substring(0, 4).toInt()
            month = birthDay.substring(4).toInt() - 1
        }
        if (!hasBirthday) {
            month = 0
        }
        // A stored month of 00 would give -1 after the subtraction, so it is clamped to 0.
        if (month < 0) {
            month = 0
        }
        val birthdayPickerDialog = BirthdayPickerDialog(
            context, { birthdayYear, birthdayMonthOfYear, birthdayDay, showYear, isLunar ->
                applyBirthday(
                    birthdayYear, birthdayMonthOfYear, birthdayDay, showYear, isLunar
                )
            }, year, month, 1, false, true
        )
        birthdayPickerDialog.setTitle(resources.getString(R.string.device_child_age))
        birthdayPickerDialog.show()
    }

    /**
     * The picker callback's showYear arrives here as hasBirthday. Example: year 2010, month 4
     * becomes "201005", shown as "2010年05月" and stored as the int 201005. Nothing changes when the
     * network is unavailable.
     */
    private fun applyBirthday(
        year: Int,
        month: Int,
        day: Int,
        hasBirthday: Boolean,
        isLunar: Boolean
    ) {
        if (ParentApplication.checkNetworkUnavailable()) {
            return
        }
        val strBirthday = formatBirthday(year, month, day, "", hasBirthday, isLunar)
        binding.deviceBirthday.setArrowText(formatYearMonth(strBirthday))
        val birthday = strBirthday.toInt()
        device?.birthday = birthday
        refreshDeviceView()
    }

    /**
     * 年月格式
     */
    private fun formatYearMonth(date: String): String {
        // Expects at least six characters (yyyyMM); a shorter string makes substring throw.
        // Example: "201005" becomes "2010年05月".
        val year = date.substring(0, 4)
        val month = date.subSequence(4, 6)
        return "$year" + "年" + month + "月"
    }

    private fun showSexDialog() {
        // Position 1 means male and anything else means female, and the position is stored as
        // `sex`. The default avatar is swapped only while no custom photo is set. The `!!` below
        // requires the device to be loaded.
        val onSexSelectListener = SexPickerDialog.OnSexSelectListener { position ->
            Logger.debug(TAG, "showSexSelectDialog $position")
            if (position == 1) {
                binding.deviceGender.setArrowText(getString(R.string.device_gender_male))
            } else {
                binding.deviceGender.setArrowText(getString(R.string.device_gender_female))
            }
            if (device?.photoPath.isNullOrEmpty()) {
                binding.deviceAvatar.setRightImg(IdentityIconUtils.getDefaultAvatar(position))
            }
            device?.sex = position
            refreshDeviceView()
        }
        SexPickerDialog(requireContext(), device!!.sex, onSexSelectListener).show()
    }

    companion object {
        private const val TAG = "DeviceDetailFragment"
        private const val ARG_CHILD_ID = "child_id"
        private const val ARG_FROM_BINDDEVICE = "from_bind"
        private const val ARG_ISADMIN = "is_admin"
        private const val ARG_CHANGE_NAME = "change_name"
        private const val ARG_CHANGE_NAME_HINT = "change_name_hint"
        private const val ARG_CITY = "city"
        private const val ARG_OLD_VALUE = "oldValue"
        private const val ARG_GRADE = "grade"
        private const val ARG_HOBBY = "hobby"
        /**
         * Request codes keep the results of the pickers, camera, album and crop apart in
         * onActivityResult; the ARG_ keys are shared with the picker activities.
         */
        private const val REQUEST_CODE_IMAGE_CHOOSE = 104
        private const val REQUEST_CODE_IMAGE_TAKE = 105
        private const val CAMERA_RESULT = 106
        private const val CHANGE_NAME_REQUEST_CODE = 108
        private const val CHANGE_CITY_REQUEST_CODE = 3001

        private const val CHANGE_GRADE_REQUEST_CODE = 3002
        private const val CHANGE_HOBBY_REQUEST_CODE = 3003

        /** A device whose binding is complete (status 2); status 1 still waits for the admin parent. */
        fun isAdminDevice(entity: DeviceEntity): Boolean = entity.status == 2
        /**
         * Same test as isAdminDevice.
         */
        fun isValid(entity: DeviceEntity): Boolean = isAdminDevice(entity)

        /**
         * Checks only name, sex and birthday, using the same empty and 0 sentinels as the bind
         * methods.
         */
        fun isDeviceInfoValid(entity: DeviceEntity): Boolean {
            Logger.print("isDeviceInfoValid " + entity.nickname + " " + entity.sex + " " + entity.birthday)
            return !(
                    entity.nickname.isNullOrEmpty() ||
                            entity.sex == 0 ||
                            entity.birthday == 0
                    )
        }

        /**
         * Adds city and grade to the checks of isDeviceInfoValid; hobby is not required. Example:
         * a name, sex 2 and birthday 201005 with an empty grade gives false, which keeps the
         * binding finish button disabled for admins.
         */
        fun isDeviceInfoValidAll(entity: DeviceEntity): Boolean {
            Logger.print("isDeviceInfoValidAll $entity")
            return !(entity.nickname.isNullOrEmpty() ||
                    entity.sex == 0 ||
                    entity.birthday == 0 ||
                    entity.city.isNullOrEmpty() ||
                    entity.grade.isNullOrEmpty())
        }

        /**
         * Only the child id and the two flags travel in the arguments; everything else is loaded
         * in initPage.
         */
        fun newInstance(childId: Long, fromBindDevice: Boolean, isAdmin: Boolean): DeviceDetailFragment {
            return DeviceDetailFragment().apply {
                arguments = Bundle().apply {
                    putLong(ARG_CHILD_ID, childId)
                    putBoolean(ARG_FROM_BINDDEVICE, fromBindDevice)
                    putBoolean(ARG_ISADMIN, isAdmin)
                }
            }
        }
    }

    /**
     * Requests the member matching the current child id. In binding mode the observer recomputes
     * isAdmin from it and rebinds the name, because the placeholder rule depends on isAdmin. The
     * observer uses `binding`, which is inflated below; LiveData delivers to this owner only after
     * it is started, which is after this method returns.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val profilesViewModel = ViewModelProvider(this)[ProfilesViewModel::class.java]
        memberViewModel= ViewModelProvider(this)[MemberViewModel::class.java]
        memberViewModel.postMatchingMember(TimeUtil.getChildId())
        if (fromBindDevice) {
            memberViewModel.memberInfo.observe(viewLifecycleOwner) { info: MemberInfo ->
                Logger.debug(TAG, "memberInfoLiveData observe:" + info)
                isAdmin = info.isAdmin.toInt() == 1
                device?.let { bindName(it) }
                updateClickable();
            }
        }
        binding = FragmentDeviceDetailBinding.inflate(layoutInflater, container, false)
        initPage()

        return binding.root


    }


    /**
     * Picks the bottom button for the mode first, because later binding steps use deviceBtnText.
     * The member and device rows are read on the IO dispatcher, and binding happens in a
     * main-dispatcher coroutine.
     */
    private fun initPage() {
        // 提交按钮
        if (fromBindDevice) {
            deviceBtnText = binding.deviceBtnTextBind
            binding.deviceBtnTextBind.visibility = View.VISIBLE
            binding.deviceBtnText.visibility = View.GONE
        } else {
            deviceBtnText = binding.deviceBtnText
            binding.deviceBtnText.visibility = View.VISIBLE
            binding.deviceBtnTextBind.visibility = View.GONE
        }

        lifecycleScope.launch(Dispatchers.IO) {

            val parentId = TimeUtil.getParentId()
            Logger.debug(TAG, "init: parentId=$parentId")
            profile = MemberDao.getMember(parentId)
            profile?.let {
                isAdmin = it.adminFlag() == 1
            }

            identityType = MemberDao.getIdentityType(TimeUtil.getChildId())
            val device = DeviceHelper.instance.getDeviceByChildId(childId)

            // A missing photoName is derived from the last path segment, e.g. "a/b/avatar.jpg"
            // gives "avatar.jpg"; paths without "/" are left alone.
            if (device?.photoName.isNullOrEmpty()) {
                val photoPath = device?.photoPath ?: ""
                if (photoPath.isNotEmpty() && photoPath.contains("/")) {
                    val s = photoPath.split("/")
                    device?.photoName = s[s.size - 1]
                }
            }

            lifecycleScope.launch(Dispatchers.Main) {
                Logger.debug(TAG, "init  launch: $device, mChildId: $childId")
                // mEntityDefault is assigned before `device`, so whenever `device` is non-null the
                // snapshot exists for refreshDeviceView. If no row is found, nothing is bound.
                if (device != null) {
                    mEntityDefault = device.copy()
                    this@DeviceDetailFragment.device = device
                    bindEntityViews(device)
                }
            }
        }

        // Each device change posted by the repository is checked by onDeviceChanged; its callback
        // is empty.
        DeviceRepository.getInstance().deviceEntityLiveData.observe(viewLifecycleOwner) { entity: DeviceEntity? ->
            onDeviceChanged(entity)
        }
    }

    private fun onDeviceChanged(entity: DeviceEntity?) {
        if (entity != null && isVersionSupported(entity.versions)) {
            DeviceRepository.getInstance().queryUnbindCleanApps { }
        }
    }

    /**
     * Parses the versions JSON and compares the number under the app key with a fixed threshold. A
     * missing key or unparsable JSON gives false. A non-numeric value makes `toIntOrNull` return
     * null, the `as Int` cast throws, and the catch also returns false.
     */
    private fun isVersionSupported(json: String?): Boolean {
        return try {
            val map = JsonUtil.toMap(json)
            map != null && map.containsKey("com.dalrira.parent.lock") &&
                    (map["com.dalrira.parent.lock"] as String).toIntOrNull() as Int > 124011
        } catch (ignore: Exception) {
            false
        }
    }

    /**
     * The isAdded guard matters because this also runs from async callbacks after the fragment may
     * have been removed. In binding mode it shows OK and mirrors the enabled state into TimeUtil's
     * completion flag. A non-admin can always finish; an admin can finish only when every required
     * field is filled.
     */
    private fun updateDeviceBtnStatus(device: DeviceEntity) {
        Logger.print("updateDeviceBtnStatus $isAdmin $fromBindDevice $device $isAdded")
        if (!isAdded) {
            return
        }
        if (fromBindDevice) {
            deviceBtnText.setText(R.string.ok)
            if (!isAdmin) {
                //非管理者模式,默认【完成】按钮可点击
                deviceBtnText.isEnabled = true
                TimeUtil.setInfoCompleted(true)
            } else {
                //管理者模式
                if (isDeviceInfoValidAll(device)) {
                    TimeUtil.setInfoCompleted(true)
                    deviceBtnText.isEnabled = true
                } else {
                    TimeUtil.setInfoCompleted(false)
                    deviceBtnText.isEnabled = false
                }
            }
        } else {
            deviceBtnText.setText(R.string.device_manage_delete)
        }
    }

    /**
     * In binding mode the button saves through refreshDeviceView and then navigates by role.
     * Otherwise demo mode shows a dialog, identityType 1 opens account settings with 3, and
     * everyone else gets a confirm dialog whose message depends on isAdmin and whose positive
     * button unbinds.
     */
    private fun bindDeleteButton(entity: DeviceEntity) {
        deviceBtnText.setOnClickListener {
            if (fromBindDevice) {
                // 完成
                refreshDeviceView()
                if (isAdmin) {
                    goToSelectInfo()
                } else {
                    goToMain()
                }
            } else {
                if (AppConfig2.isDemoMode()) {
                    DialogUtils.showDemoModeDialog(requireContext())
                    return@setOnClickListener
                }

                if (identityType == 1) { // 打开账号设置
                    SettingAccountActivity.start(
                        ParentApplication.getInstance(),
                        3
                    )
                    return@setOnClickListener
                }

                val msg: String = if (identityType == 1) {
                    getString(R.string.device_manage_delete_one, entity.nickname)
                } else {
                    if (isAdmin) { // 管理员
                        getString(R.string.device_manage_delete_admin, entity.nickname)
                    } else {
                        getString(R.string.device_manage_delete_other, entity.nickname)
                    }
                }

                val builder: QKAlertDialog.Builder = QKAlertDialog.Builder(activity)
                builder.setTitle(R.string.device_manage_delete) //删除设备
                builder.setMessage(msg)
                builder.setPositiveButton(
                    R.string.dialog_unbind,
                    DialogInterface.OnClickListener { dialog, which ->
                        unbindDevice(
                            entity
                        )
                    })
                builder.setNegativeButton(
                    android.R.string.cancel,
                    DialogInterface.OnClickListener { dialog, which -> builder.dismiss() })
                builder.setType(0)
                builder.show()

            }
        }
    }

    /**
     * Runs after the repository's unbind callback. The remaining devices are read on IO. If the
     * unbound child was current, the first remaining device becomes current and is posted. With
     * none left, the child id resets to 0 and null is posted. The UI steps then run on Main.
     */
    private fun unbindDevice(entity: DeviceEntity) {
        val repository = DeviceRepository.getInstance()
        repository.unbind(device!!.childId) {
            lifecycleScope.launch(Dispatchers.IO) {
                unbinding = true
                val deviceHelper = DeviceHelper.instance;
                deviceHelper.getDeviceStatus(entity.childId)
                SettingsHelper.setChildFlag(device!!.childId, true)
                val listOther = deviceHelper.allDevices
                val hasDevice = listOther.isNotEmpty()
                Logger.debug(TAG, "unbind listOther = $listOther")
                if (hasDevice) {
                    // 解绑的是当前设备时，切换到剩余的第一个设备
                    if (TimeUtil.getChildId() == entity.childId) {
                        TimeUtil.setChildId(listOther[0].childId)
                        TimeUtil.setChildExtras(
                            listOther[0].firstExtra,
                            listOther[0].secondExtra
                        )
                        DeviceRepository.getInstance().deviceEntityLiveData.postValue(
                            listOther[0]
                        )
                    }
                } else {
                    TimeUtil.setChildId(0)
                    TimeUtil.setChildExtras(
                        "", "",
                    )
                    (DeviceRepository.getInstance().deviceEntityLiveData as MutableLiveData<DeviceEntity?>).postValue(
                        null
                    )

                }

                launch(Dispatchers.Main) {
                    try {
                        // With no devices left, the binding screen is opened and MainActivity and
                        // ProfileDetailActivity are finished; the host activity is finished in
                        // every case.
                        if (!hasDevice) {
                            val activity = activity
                            if (activity != null) {
                                val intent = Intent(activity, BindingDeviceActivity::class.java)
                                startActivity(intent)
                            }
                            ParentApplication.finishActivityOfClass(MainActivity::class.java)
                            ParentApplication.finishActivityOfClass(ProfileDetailActivity::class.java)
                        }
                        ParentApplication.finishActivity(activity)
                    } catch (ex: Exception) {
                        Logger.error("unBindDevice exception, $ex")
                    }
                }
            }
        }
        // Logged right after the request is sent, before the unbind callback has run.
        Logger.print("unBind device " + entity.childId)

    }

    /**
     * Sends the entity to the server; the success toast for code 0 is shown only outside binding
     * mode, and a null response is ignored.
     */
    private fun modifyDevice(entity: DeviceEntity) {
        val repository = DeviceRepository.getInstance()
        repository.updateChildInfo(entity) { resp ->
            if (resp != null) {
                if (resp.code == 0 && !fromBindDevice) {
                    ToastUtil.instance.showToast(
                        ParentApplication.getInstance(),
                        R.string.modified_successfully
                    )
                }
            }
        }
    }


    /**
     * Swaps the picker's display separator for its delimiter before showing the hobbies; null or
     * empty input gives "".
     */
    private fun formatHobbies(hobbies: String?): String {
        if (hobbies.isNullOrEmpty()) return ""
        var result = hobbies
        if (result.contains(SelectHobbyActivity.displaySeparator)) {
            result = result.replace(SelectHobbyActivity.displaySeparator, SelectHobbyActivity.delimiter)
        }
        return result
    }

    @SuppressLint("UseRequireInsteadOfGet")
    private fun startUcrop(cropUri: Uri) {
        val activity = activity
        val corpUri = Uri.fromFile(File(activity?.cacheDir, "DeviceAvatarCropImage.jpg"))
        Logger.debug(TAG, "startUcrop crop=$cropUri des=$corpUri")
        val option = UCrop.Options()
        option.setHideBottomControls(true)
        UCrop.of(cropUri, corpUri) // 剪切后的图片的路径地址
            .withAspectRatio(1f, 1f) // 设置剪切显示的比率
            .withMaxResultSize(
                300, 300
            ) // 剪切后的最大尺寸
            .withOptions(option) // 控件属性.
            .start(context!!, this)
    }


    private fun showAvatarDialog(device: DeviceEntity) {
        // The item order here (album, optional camera, optional delete) defines the indices that
        // handleAvatarOption maps.
        val avatars = ArrayList<String>()
        // 从相册
        avatars.add(getString(R.string.device_avatar_select_pic))
        // 拍照
        if (IntentUtils.isActionAvailable(MediaStore.ACTION_IMAGE_CAPTURE)) {
            avatars.add(getString(R.string.device_avatar_take_photo))
        }
        // 删除
        Logger.debug(TAG, "setDeviceAvatarSelectDialog " + device.photoPath)
        if (!device.photoPath.isNullOrEmpty()) {
            avatars.add(getString(R.string.device_avatar_delete_pic))
        }
        val listener = DialogInterface.OnClickListener { dialog, which -> handleAvatarOption(device, which) }
        val alertDialog = QKAlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.device_avatar_setting_photo))
            .setAdapter(DeleteArrayAdapter(appContext!!, avatars), listener).create()
        alertDialog?.show()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Opens the EasyPhotos album with the puzzle and clean menus off; the picked photos return as
     * REQUEST_CODE_IMAGE_CHOOSE.
     */
    private fun selectPicture() {
        Logger.debug(TAG, "selectPic")
        EasyPhotos.createAlbum(this, false, false, AlbumImageEngine.getInstance())
            .setFileProviderAuthority("com.dalrira.parent.lock.parent.fileprovider")
            .setPuzzleMenu(false).setCleanMenu(false)
            .start(REQUEST_CODE_IMAGE_CHOOSE)
    }

    /**
     * A null path is ignored. On a non-null upload result, and only while the network is
     * available, the url and object name are stored and saved. The avatar is then reloaded on the
     * main dispatcher from the new url.
     */
    private fun uploadImage(imagePath: String?) {
        Logger.debug(TAG, "uploadImage  $imagePath")
        if (imagePath == null) return
        DeviceRepository.getInstance().uploadImage(imagePath, 1) { info ->
            if (info != null) {
                if (!ParentApplication.checkNetworkUnavailable()) {
                    this.device?.photoPath = info.url
                    this.device?.photoName = info.objectName
                    refreshDeviceView()
                    lifecycleScope.launch(Dispatchers.Main) {
                        ImageLoader.loadAvatar(
                            ParentApplication.getInstance(),
                            this@DeviceDetailFragment.device!!.sex,
                            this@DeviceDetailFragment.device!!.photoPath,
                            binding.deviceAvatar.getRightImg()
                        )
                    }
                }
            }
        }
    }

    /**
     * Only logs: it uses UCrop's reported throwable when present, and a fallback message
     * otherwise.
     */
    private fun handleCropError(result: Intent?) {
        if (result != null) {
            val cropError = UCrop.getError(result)
            if (cropError != null) {
                Logger.error(TAG, "handleCropError: ", cropError)
            } else {
                Logger.error(TAG, "handleCropError: unexpected error")
            }
        }
    }

    /**
     * Every edit ends here. The button state is refreshed first. In binding mode a save happens
     * only once all required fields are filled; otherwise only when `device` differs from the
     * mEntityDefault snapshot.
     */
    private fun refreshDeviceView() {
        val device = device ?: return
        // 控制按钮
        updateDeviceBtnStatus(device)
        // 存储数据
        if (fromBindDevice) {
            if (isDeviceInfoValidAll(device)) { // 数据都填满 才需要保存修改
                saveDevice(isAdmin)
            }
        } else {
            if(mEntityDefault != device){ // 如果没改动，则不需要重新保存修改
                saveDevice(isAdmin)
            }
        }
    }

    /**
     * Callers pass isAdmin, so edits by a non-admin are never saved. An empty name is replaced by
     * the default. The snapshot is updated before the server and local writes, so the same values
     * are not saved twice.
     */
    private fun saveDevice(isModify: Boolean) {
        if (isModify) {
            val device = device ?: return
            if (device.nickname.isNullOrEmpty()) {
                device.nickname = getString(R.string.device_child_name_default)
            }
            mEntityDefault = device.copy()
            modifyDevice(device)
            updateEntity(device)
        }
    }

    private fun updateEntity(entity: DeviceEntity) {
        // The nickname is taken from the displayed text before the local write; when called from
        // saveDevice, `entity` is the same object as `device`.
        device?.nickname = binding.deviceName.getArrowText().toString()
        lifecycleScope.launch(Dispatchers.IO) {
            DeviceHelper.instance.saveDevice(entity)
        }
    }

    /**
     * @param hasBirthday    是否拼接年份
     */
    private fun formatBirthday(
        fYear: Int, fMonth: Int, fDay: Int, fHour: String, hasBirthday: Boolean, isLunar: Boolean
    ): String {
        // The month arrives 0-based and is made 1-based with zero padding for months 0 to 8.
        // Example: 2010, 10 with the year gives "201011". Without the year only the month, e.g.
        // "11", is returned.
        var strMonth = (fMonth + 1).toString()
        val strYear = fYear.toString()
        val sb = StringBuilder()
        if (fMonth < 9) {
            strMonth = "0$strMonth"
        }
        if (hasBirthday) {
            sb.append(strYear)
            sb.append(fHour)
        }
        sb.append(strMonth)
        return sb.toString()
    }


}
