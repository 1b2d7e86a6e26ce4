/*
 * Runs a contact form with a name, up to three phone slots and an avatar, drawn into a
 * ContactAddBinding on behalf of a ContactAddActivity. attach must be called first: it sets the
 * two lateinit fields every other method reads and then wires all listeners through setupViews.
 * Editing the name or a number hides this form and hands off to the activity's editors, whose
 * results come back through setNickname and addPhoneNumber. In detail mode (type 101) edits are
 * pushed to the activity at once through updateContact, while in add mode the save button joins
 * the phones with commas and calls fillContactInfo. Avatar changes go through EasyPhotos album or
 * camera pickers, UCrop cropping and an upload through DeviceRepository.
 */
package com.dalrira.parent.lock.parent.guard.ui

import android.content.DialogInterface
import android.net.Uri
import android.provider.MediaStore
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.huantansheng.easyphotos.EasyPhotos
import com.dalrira.android.app.QKAlertDialog
import com.dalrira.parent.lock.parent.ParentApplication
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.devices.DeviceRepository
import com.dalrira.parent.lock.parent.http.bean.UploadResult
import com.yalantis.ucrop.UCrop
import app.media.album.engine.image.AlbumImageEngine
import com.dalrira.parent.lock.parent.util.AppConfig2
import com.dalrira.parent.lock.parent.util.DisplayUtils
import com.dalrira.parent.lock.parent.util.IdentityIconUtils
import com.dalrira.parent.lock.parent.util.IntentUtils
import com.dalrira.parent.lock.parent.util.Logger
import com.dalrira.parent.lock.parent.util.PermissionUtils
import com.dalrira.parent.lock.parent.util.ImageLoader
import com.dalrira.parent.lock.parent.databinding.ContactAddBinding
import com.dalrira.parent.lock.parent.profiles.ui.dialog.DeleteArrayAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

/**
 * A plain class, not a framework Fragment, so it has no lifecycle of its own; it only toggles the
 * bound root view and borrows the activity's lifecycleScope when reloading the avatar.
 */
class ContactAddFragment {

    private lateinit var activity: ContactAddActivity
    private lateinit var binding: ContactAddBinding
    /**
     * Set by selectPhone when the phone editor was opened with no current number, as the
     * detail-mode add-more path does, and read by addPhoneNumber to append rather than replace a
     * slot.
     */
    private var nullInputFlag: Boolean = false

    fun attach(ctx: ContactAddActivity, bind: ContactAddBinding) {
        activity = ctx
        binding = bind
        setupViews()
    }

    fun showContent() {
        binding.root.visibility = View.VISIBLE
        // 101: showing the details of an existing contact
        if (activity.getType() == 101) {
            activity.setCustomTitle(activity.getString(R.string.guard_call_in_contact_detail))
        } else {
            activity.setCustomTitle(activity.getString(R.string.guard_call_in_add))
        }
        // Passes an empty label and no handler for the activity's right button while this form is
        // on screen.
        activity.updateRightButton("", null)
    }

    fun hideContent() {
        binding.root.visibility = View.GONE
    }

    fun setupViews() {
        // Any size other than 1 picks the unformatted add-more string; it switches to the
        // formatted one once slot 2 is showing.
        updateAddMoreText(2)

        if (activity.getType() == 101) {
            showView(binding.deleteContact)
            binding.deleteContact.setOnClickListener {
                showDeleteDialog()
            }
            showView(binding.headIconLayout)
            hideView(binding.bottom)
            binding.nameEdit.text = activity.getContact()?.nickname
            val phone = activity.getContact()?.phone
            phone?.let {
                // The stored phone is one comma-separated string, and its entry count decides how
                // many slots are filled. For example, "111,222" gives size 2: slot 1 gets 111,
                // slot 2 is shown with 222 and add-more switches wording. Three entries also hide
                // add-more, and more than three match no branch, so every slot stays empty.
                val phoneNums = it.split(",".toRegex()).toTypedArray()
                when (phoneNums.size) {
                    3 -> {
                        binding.phoneEdit1.setText(phoneNums[0])
                        showView(binding.phoneLayout2)
                        showView(binding.phoneLayout3)
                        binding.phoneEdit2.setText(phoneNums[1])
                        binding.phoneEdit3.setText(phoneNums[2])
                        hideView(binding.addMoreLayout)
                    }
                    2 -> {
                        binding.phoneEdit1.setText(phoneNums[0])
                        showView(binding.phoneLayout2)
                        updateAddMoreText(1)
                        binding.phoneEdit2.setText(phoneNums[1])
                    }
                    1 -> {
                        binding.phoneEdit1.setText(phoneNums[0])
                    }
                }
            }
            loadAvatar()
        }

        // Runs after pre-filling so that slot 1's remove icon reflects whether slot 2 ended up
        // visible.
        updateRemoveIcon()

        // A bound contact gets a read-only look. The later blocks guarded by the same isBind check
        // also skip the name, slot 1, slot-1 remove and avatar listeners, so those fields stay
        // inert.
        if (activity.getContact()?.isBind == 1) {
            Logger.log("TimeSettingActivity", "contact is bind")
            hideView(binding.headIconArrow)
            hideView(binding.icContactDelete1)
            hideView(binding.bottom)
            hideView(binding.deleteContact)
            binding.nameEdit.setCompoundDrawables(null, null, null, null)
            binding.nameEdit.setPadding(0, 0, DisplayUtils.dp2px(activity, 24.0f), 0)
            binding.phoneEdit1.setCompoundDrawables(null, null, null, null)
            binding.phoneEdit1.setPadding(0, 0, DisplayUtils.dp2px(activity, 24.0f), 0)
        }

        // In detail mode add-more opens the phone editor with a null number, so nullInputFlag is
        // set, and the target is slot 3 once slot 2 is visible. In add mode the next hidden slot
        // is only revealed on screen, and add-more hides after slot 3 appears.
        binding.addMoreLayout.setOnClickListener {
            if (activity.getType() == 101) {
                if (!isVisible(binding.phoneLayout2)) {
                    selectPhone(2, null)
                } else {
                    selectPhone(3, null)
                }
            } else {
                if (!isVisible(binding.phoneLayout2)) {
                    showView(binding.phoneLayout2)
                    updateAddMoreText(1)
                } else if (!isVisible(binding.phoneLayout3)) {
                    showView(binding.phoneLayout3)
                    hideView(binding.addMoreLayout)
                }
                updateRemoveIcon()
            }
        }

        // Removing slot 1 shifts the later numbers up. With three slots, 2 moves to 1, 3 moves to
        // 2 and slot 3 is cleared and hidden. With two, 2 moves to 1 and slot 2 is hidden. With
        // only slot 1 left, the activity is finished. Each shift sends the rebuilt list through
        // updateContact.
        if (activity.getContact() == null || activity.getContact()?.isBind != 1) {
            binding.icContactDelete1.setOnClickListener {
                if (isVisible(binding.phoneLayout3) && isVisible(binding.phoneLayout2)) {
                    binding.phoneEdit1.setText(binding.phoneEdit2.text)
                    binding.phoneEdit2.text = binding.phoneEdit3.text
                    binding.phoneEdit3.setText("")
                    hideView(binding.phoneLayout3)
                    showView(binding.addMoreLayout)
                    updateAddMoreText(1)
                    updateRemoveIcon()
                    activity.updateContact(phone = getPhoneNumbers())
                } else if (isVisible(binding.phoneLayout2)) {
                    binding.phoneEdit1.setText(binding.phoneEdit2.text)
                    binding.phoneEdit2.setText("")
                    hideView(binding.phoneLayout2)
                    showView(binding.addMoreLayout)
                    updateAddMoreText(2)
                    updateRemoveIcon()
                    activity.updateContact(phone = getPhoneNumbers())
                } else {
                    activity.finish()
                }
            }
        }

        // If slot 3 is showing, its number is pulled into slot 2 and slot 3 is hidden; otherwise
        // slot 2 itself is cleared and hidden. Either way add-more comes back with the matching
        // wording.
        binding.icContactDelete2.setOnClickListener {
            if (isVisible(binding.phoneLayout3)) {
                binding.phoneEdit2.text = binding.phoneEdit3.text
                binding.phoneEdit3.setText("")
                hideView(binding.phoneLayout3)
                showView(binding.addMoreLayout)
                updateAddMoreText(1)
            } else {
                binding.phoneEdit2.setText("")
                hideView(binding.phoneLayout2)
                showView(binding.addMoreLayout)
                updateAddMoreText(2)
            }
            updateRemoveIcon()
            activity.updateContact(phone = getPhoneNumbers())
        }

        // Only slot 3 is cleared; slots 1 and 2 are untouched.
        binding.icContactDelete3.setOnClickListener {
            binding.phoneEdit3.text = ""
            hideView(binding.phoneLayout3)
            showView(binding.addMoreLayout)
            updateAddMoreText(1)
            updateRemoveIcon()
            activity.updateContact(phone = getPhoneNumbers())
        }

        // These watchers only keep the save button's enabled state current. The name and slot 1
        // watchers are skipped for bound contacts, whose fields cannot change here.
        if (activity.getContact() == null || activity.getContact()?.isBind != 1) {
            binding.nameEdit.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    updateSaveButton()
                }
            })
            binding.phoneEdit1.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    updateSaveButton()
                }
            })
        }
        binding.phoneEdit2.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateSaveButton()
            }
        })
        binding.phoneEdit3.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateSaveButton()
            }
        })

        if (activity.getContact() == null || activity.getContact()?.isBind != 1) {
            // The current name is handed to the activity's picker, and the chosen name comes back
            // through setNickname.
            binding.nameEdit.setOnClickListener {
                hideContent()
                activity.showSelectName(binding.nameEdit.text.toString())
            }
        }

        if (activity.getContact() == null || activity.getContact()?.isBind != 1) {
            // A non-null current text clears nullInputFlag, so addPhoneNumber will replace this
            // slot rather than append.
            binding.phoneEdit1.setOnClickListener {
                selectPhone(1, binding.phoneEdit1.text.toString())
            }
        }
        binding.phoneEdit2.setOnClickListener {
            selectPhone(2, binding.phoneEdit2.text.toString())
        }
        binding.phoneEdit3.setOnClickListener {
            selectPhone(3, binding.phoneEdit3.text.toString())
        }

        // Checks run in order: name present, any slot present, then only slots that pass
        // isValidPhone are joined. Slot 1 is counted even when hidden, while slots 2 and 3 count
        // only when visible. Example: slot 1 "12345", slot 2 hidden, slot 3 "678" gives
        // "12345,678". If every filled slot is longer than 13 characters, phones stays empty and
        // the empty-number toast is shown.
        binding.saveButton.setOnClickListener {
            if (TextUtils.isEmpty(binding.nameEdit.text)) {
                ParentApplication.showToast(R.string.guard_call_in_name_empty)
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(binding.phoneEdit1.text) &&
                TextUtils.isEmpty(binding.phoneEdit2.text) &&
                TextUtils.isEmpty(binding.phoneEdit3.text)
            ) {
                ParentApplication.showToast(R.string.login_number_not_empty)
                return@setOnClickListener
            }
            var phones = ""
            if (isValidPhone(binding.phoneEdit1, 1)) {
                phones = binding.phoneEdit1.text.toString()
            }
            if (isVisible(binding.phoneLayout2) && isValidPhone(binding.phoneEdit2, 2)) {
                if (!TextUtils.isEmpty(phones)) {
                    phones += "," + binding.phoneEdit2.text.toString()
                } else {
                    phones = binding.phoneEdit2.text.toString()
                }
            }
            if (isVisible(binding.phoneLayout3) && isValidPhone(binding.phoneEdit3, 3)) {
                if (!TextUtils.isEmpty(phones)) {
                    phones += "," + binding.phoneEdit3.text.toString()
                } else {
                    phones = binding.phoneEdit3.text.toString()
                }
            }
            if (TextUtils.isEmpty(phones)) {
                ParentApplication.showToast(R.string.login_number_not_empty)
                return@setOnClickListener
            }
            activity.fillContactInfo(phones, binding.nameEdit.text.toString())
        }

        if (activity.getContact() == null || activity.getContact()?.isBind != 1) {
            binding.headIconLayout.setOnClickListener {
                showAvatarPicker()
            }
        }
    }

    /**
     * An empty name is ignored. Otherwise the field, the activity's in-memory contact and the
     * update call all get the new name.
     */
    fun setNickname(name: String) {
        if (!TextUtils.isEmpty(name)) {
            binding.nameEdit.setText(name)
            activity.getContact()?.nickname = name
            activity.updateContact(name)
        }
    }

    /**
     * In detail mode the full list is built before anything is shown, and the slot is filled only
     * inside the block passed to updateContact. In add mode the slot is simply filled. Example:
     * editing slot 2 when the slots hold "111", "x" and "333", with number "222", sends
     * "111,222,333".
     */
    fun addPhoneNumber(type: Int, number: String) {
        if (TextUtils.isEmpty(number)) {
            return
        }
        if (activity.getType() == 101) {
            var phones = ""
            // This flag comes from the most recent selectPhone call. For example, with "111" in
            // slot 1 and a new "222", the call sends "111,222".
            if (nullInputFlag) {
                phones = getPhoneNumbers() + "," + number
            } else {
                when (type) {
                    1 -> {
                        phones = number
                        if (!TextUtils.isEmpty(binding.phoneEdit2.text)) {
                            phones += "," + binding.phoneEdit2.text.toString()
                        }
                        if (!TextUtils.isEmpty(binding.phoneEdit3.text)) {
                            phones += "," + binding.phoneEdit3.text.toString()
                        }
                    }
                    2 -> {
                        phones = binding.phoneEdit1.text.toString() + "," + number
                        if (!TextUtils.isEmpty(binding.phoneEdit3.text)) {
                            phones += "," + binding.phoneEdit3.text.toString()
                        }
                    }
                    3 -> phones = binding.phoneEdit1.text.toString() + "," + binding.phoneEdit2.text.toString() + "," + number
                }
            }
            activity.updateContact(phone = phones) {
                when (type) {
                    1 -> binding.phoneEdit1.setText(number)
                    2 -> {
                        showView(binding.phoneLayout2)
                        binding.phoneEdit2.setText(number)
                        updateAddMoreText(1)
                    }
                    3 -> {
                        showView(binding.phoneLayout3)
                        binding.phoneEdit3.setText(number)
                        hideView(binding.addMoreLayout)
                    }
                }
                updateRemoveIcon()
            }
        } else {
            when (type) {
                1 -> binding.phoneEdit1.setText(number)
                2 -> {
                    showView(binding.phoneLayout2)
                    binding.phoneEdit2.setText(number)
                    updateAddMoreText(1)
                }
                3 -> {
                    showView(binding.phoneLayout3)
                    binding.phoneEdit3.setText(number)
                    hideView(binding.addMoreLayout)
                }
            }
        }
    }

    fun selectPhone(type: Int, phone: String?) {
        // A null phone means a new slot is being added; a non-null one means an existing slot is
        // being edited.
        nullInputFlag = phone == null
        hideContent()
        activity.showPhoneEditor(type, phone)
    }

    /**
     * Enabled when the name and at least one slot are non-empty. Hidden slots are counted too, but
     * the remove handlers clear a slot's text before hiding it.
     */
    private fun updateSaveButton() {
        binding.saveButton.isEnabled =
            !TextUtils.isEmpty(binding.nameEdit.text) &&
                    (!TextUtils.isEmpty(binding.phoneEdit1.text) ||
                    !TextUtils.isEmpty(binding.phoneEdit2.text) ||
                    !TextUtils.isEmpty(binding.phoneEdit3.text))
    }

    fun updateRemoveIcon() {
        // The slot 1 remove icon appears only while slot 2 is visible and the contact is not
        // bound.
        binding.icContactDelete1.visibility =
            if (isVisible(binding.phoneLayout2) && activity.getContact()?.isBind != 1) View.VISIBLE else View.GONE
    }

    fun updateAddMoreText(size: Int) {
        if (size == 1) {
            // Only size 1 is passed in as the format argument.
            binding.addMoreText.text = activity.getString(R.string.guard_call_in_add_more, size)
        } else {
            binding.addMoreText.text = activity.getString(R.string.guard_call_in_add_more_cornet)
        }
    }

    /**
     * Checks length alone, accepting 1 to 13 characters. The content is not checked, so any
     * characters pass.
     */
    fun isValidPhone(phone: TextView, position: Int): Boolean {
        val phoneTemp = phone.text.toString()
        return phoneTemp.isNotEmpty() && phoneTemp.length <= 13
    }

    fun isVisible(view: View): Boolean =
        view.visibility == View.VISIBLE

    fun hideView(view: View) {
        view.visibility = View.GONE
    }

    fun showView(view: View) {
        view.visibility = View.VISIBLE
    }

    /**
     * Slot 1 always leads, even when empty, while empty slots 2 and 3 are skipped. Example: "111",
     * "" and "333" give "111,333".
     */
    fun getPhoneNumbers(): String {
        var phoneNumbers = binding.phoneEdit1.text.toString()
        if (!TextUtils.isEmpty(binding.phoneEdit2.text)) {
            phoneNumbers += "," + binding.phoneEdit2.text.toString()
        }
        if (!TextUtils.isEmpty(binding.phoneEdit3.text)) {
            phoneNumbers += "," + binding.phoneEdit3.text.toString()
        }
        return phoneNumbers
    }

    /**
     * Returns the non-empty numbers from the two slots other than type, in slot order. Example:
     * type 2 with "111", "222" and "333" gives [111, 333]. Any other type returns an empty list.
     */
    fun getNumbersForType(type: Int): List<String> {
        val numbers = ArrayList<String>()
        when (type) {
            1 -> {
                if (!TextUtils.isEmpty(binding.phoneEdit2.text)) {
                    numbers.add(binding.phoneEdit2.text.toString())
                }
                if (!TextUtils.isEmpty(binding.phoneEdit3.text)) {
                    numbers.add(binding.phoneEdit3.text.toString())
                }
            }
            2 -> {
                if (!TextUtils.isEmpty(binding.phoneEdit1.text)) {
                    numbers.add(binding.phoneEdit1.text.toString())
                }
                if (!TextUtils.isEmpty(binding.phoneEdit3.text)) {
                    numbers.add(binding.phoneEdit3.text.toString())
                }
            }
            3 -> {
                if (!TextUtils.isEmpty(binding.phoneEdit1.text)) {
                    numbers.add(binding.phoneEdit1.text.toString())
                }
                if (!TextUtils.isEmpty(binding.phoneEdit2.text)) {
                    numbers.add(binding.phoneEdit2.text.toString())
                }
            }
        }
        return numbers
    }

    /**
     * With no nickname the default portrait is used; otherwise IdentityIconUtils picks an icon
     * from the name.
     */
    fun getAvatarResId(): Int {
        val name = activity.getContact()?.nickname
        return if (name != null) IdentityIconUtils.getIconResId(activity, name) else R.drawable.portrait_default
    }

    fun loadAvatar() {
        // A stored headPortrait is loaded as an image; otherwise the generated icon from
        // getAvatarResId is shown.
        if (!TextUtils.isEmpty(activity.getContact()?.headPortrait)) {
            ImageLoader.loadImage(activity.getApplicationContext(), 0, activity.getContact()?.headPortrait, binding.headIcon)
        } else {
            binding.headIcon.setImageDrawable(activity.getDrawable(getAvatarResId()))
        }
    }

    fun showAvatarPicker() {
        // The menu always starts with the album. The camera entry is listed only when some app can
        // handle image capture, and the delete entry only when a headPortrait is set.
        val cameraAvailable = IntentUtils.isActionAvailable(MediaStore.ACTION_IMAGE_CAPTURE)
        val items = ArrayList<String>().apply {
            add(activity.getString(R.string.device_avatar_select_pic))
            if (cameraAvailable) {
                add(activity.getString(R.string.device_avatar_take_photo))
            }
            if (!TextUtils.isEmpty(activity.getContact()?.headPortrait)) {
                add(activity.getString(R.string.guard_call_in_delete_icon))
            }
        }
        val listener = DialogInterface.OnClickListener { _, which ->
            // Without the camera entry, every later entry moves up by one
            val option = if (!cameraAvailable && which >= 1) which + 1 else which
            when (option) {
                0 -> openAlbum()
                1 -> openCamera()
                2 -> deleteAvatar()
            }
        }
        QKAlertDialog.Builder(activity)
            .setTitle(activity.getString(R.string.device_avatar_setting_photo))
            .setAdapter(DeleteArrayAdapter(activity.applicationContext, items), listener)
            .create()
            ?.show()
    }

    /**
     * Does nothing when the user is logged out. The local copy is cleared before loadAvatar runs,
     * so it falls back to the generated icon.
     */
    fun deleteAvatar() {
        if (!AppConfig2.isLoggedIn()) {
            return
        }
        activity.getContact()?.headPortrait = ""
        activity.updateContact(headPortrait = "")
        loadAvatar()
    }

    fun openCamera() {
        // Without the permissions it only asks for them and returns, so the camera does not open
        // in this call.
        if (!PermissionUtils.hasPermissions(activity, PermissionUtils.REQUIRED_PERMISSIONS)) {
            activity.requestPermissions(PermissionUtils.REQUIRED_PERMISSIONS, 2001)
            return
        }
        // The result returns to the activity under the request code given to start.
        val param = EasyPhotos.createCamera(activity, true)
        param.setFileProviderAuthority("com.dalrira.parent.lock.parent.fileprovider")
        param.start(105)
    }

    fun openAlbum() {
        // The puzzle and clean menus are turned off.
        val param = EasyPhotos.createAlbum(activity, false, false, AlbumImageEngine.getInstance())
        param.setFileProviderAuthority("com.dalrira.parent.lock.parent.fileprovider")
        param.setPuzzleMenu(false)
        param.setCleanMenu(false)
        param.start(104)
    }

    /**
     * A null path does nothing, and in that case no loading spinner is shown.
     */
    fun uploadImage(path: String?) {
        path?.let {
            activity.showLoadingProgress(true)
            val repository = DeviceRepository.getInstance()
            // The spinner shown above is hidden in onUploadResult, whatever the result.
            repository.uploadImage(it, 3) { result ->
                onUploadResult(result)
            }
        }
    }

    /**
     * The spinner is hidden first, even when the result is null or has no url. The contact stores
     * the result's objectName, while the view loads its url.
     */
    private fun onUploadResult(result: UploadResult?) {
        activity.showLoadingProgress(false)
        result?.let {
            if (!TextUtils.isEmpty(it.url)) {
                if (!AppConfig2.isLoggedIn()) {
                    return
                }
                activity.updateContact(headPortrait = it.objectName)
                // The load is launched on Dispatchers.Main so the view is updated on the main
                // thread, whichever thread the repository calls back on.
                activity.lifecycleScope.launch(Dispatchers.Main) {
                    ImageLoader.loadImage(activity.applicationContext, 0, it.url, binding.headIcon)
                }
            }
        }
    }

    fun startCrop(uri: Uri) {
        // Every crop writes to the same cache file, replacing the previous one.
        val destinationUri = Uri.fromFile(File(activity.cacheDir, "ContactCropImage.jpg"))
        val options = UCrop.Options()
        options.setHideBottomControls(true)
        // The output is a square of at most 300 by 300 pixels, and the result returns to the
        // activity under UCrop.REQUEST_CROP.
        UCrop.of(uri, destinationUri)
            .withAspectRatio(1f, 1f)
            .withMaxResultSize(300, 300)
            .withOptions(options)
            .start(activity, UCrop.REQUEST_CROP)
    }

    fun showDeleteDialog() {
        // Confirming does nothing when logged out; otherwise it calls the activity's
        // loadContactDetail. Cancel only closes the dialog.
        val builder = QKAlertDialog.Builder(activity)
            .setTitle(R.string.guard_call_in_delete_dialog_tile)
            .setMessage(R.string.guard_call_in_delete_dialog_desc)
            .setPositiveButton(R.string.webview_sure) { _, _ ->
                if (!AppConfig2.isLoggedIn()) {
                    return@setPositiveButton
                }
                activity.loadContactDetail()
            }
            .setNegativeButton(R.string.cancel, null)
        builder.setType(0)
        builder.show()
    }

}
