/*
 * Runs the add-or-edit screen for a guarded contact, reading a "type" number and an optional
 * serialized Contact from the launching Intent. It hosts a ContactAddFragment for the main form,
 * plus name-editor, name-selector and phone-editor overlays that are created on first use. Save,
 * update and delete calls go to ContactAddViewModel, and its resultStatus observer passes each
 * code to handleSaveResult, which hides the loading overlay, shows a toast and may close the
 * screen. onActivityResult handles the contact picker, photo results and UCrop output, then hands
 * them to the fragment or the phone editor. Back navigation closes whichever overlay is visible
 * before the activity itself finishes.
 */
package com.dalrira.parent.lock.parent.guard.ui

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.provider.ContactsContract
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.util.Consumer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.huantansheng.easyphotos.EasyPhotos
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.dalrira.parent.lock.parent.util.AppConfig2 as AppConfig
import com.dalrira.parent.lock.parent.ParentApplication
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.common.BaseActivity
import com.dalrira.parent.lock.parent.databinding.ActivityContactAddBinding
import com.dalrira.parent.lock.parent.guard.editor.ContactNameEditor
import com.dalrira.parent.lock.parent.guard.editor.ContactNameSelector
import com.dalrira.parent.lock.parent.guard.editor.ContactPhoneEditor
import com.dalrira.parent.lock.parent.http.bean.Contact
import com.dalrira.parent.lock.parent.util.PermissionUtils
import com.dalrira.parent.lock.parent.util.ToastUtil
import com.yalantis.ucrop.UCrop
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ContactAddActivity : BaseActivity() {

    companion object {
        /**
         * Always hides the loading overlay first, whatever the code, so a null or unknown status
         * only clears the spinner. Codes 1 and 201 show a toast and finish the activity. Codes 100
         * and 101 show a toast but leave the screen open.
         */
        fun handleSaveResult(activity: ContactAddActivity, integer: Int?) {
            activity.showLoadingProgress(false)
            when (integer) {
                // 0 counts as a successful add only in demo mode. Otherwise it
                // is shown as a failure and the screen stays open.
                0 -> {
                    if (AppConfig.isDemoMode()) {
                        ParentApplication.showToast(R.string.guard_call_in_add_success)
                        activity.finish()
                    } else {
                        ParentApplication.showToast(R.string.guard_call_in_add_fail)
                    }
                }
                1 -> {
                    ParentApplication.showToast(R.string.guard_call_in_add_success)
                    activity.finish()
                }
                100 -> {
                    ParentApplication.showToast(R.string.guard_call_in_update_fail)
                }
                101 -> {
                    ParentApplication.showToast(R.string.guard_call_in_update_success)
                }
                201 -> {
                    ParentApplication.showToast(R.string.alarm_delete_success)
                    activity.finish()
                }
            }
        }

    }

    /**
     * Created in onCreate; every later call reaches it through a safe call, so these calls do
     * nothing if it is missing.
     */
    private var addFragment: ContactAddFragment? = null

    /**
     * Each overlay is created and bound to its layout in binding only on its first show, so hide()
     * calls on it do nothing before that.
     */
    private var nameSelector: ContactNameSelector? = null
    private var phoneEditor: ContactPhoneEditor? = null
    private var nameEditor: ContactNameEditor? = null

    private lateinit var binding: ActivityContactAddBinding
    lateinit var viewModel: ContactAddViewModel

    /**
     * type defaults to 100 when the Intent has no "type" extra. contact stays null without a
     * "contact" extra, which makes loadContactDetail and updateContact do nothing.
     */
    private var type = 0
    private var contact: Contact? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be set before the fragment attaches, because attach uses
        // binding.fragmentAddContact.
        binding = ActivityContactAddBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        type = intent.getIntExtra("type", 100)
        // A missing extra gives null, but an extra of another class would throw ClassCastException
        // at this cast.
        contact = intent.getSerializableExtra("contact") as Contact?
        viewModel = ViewModelProvider(this).get(ContactAddViewModel::class.java)

        addFragment = ContactAddFragment()
        addFragment?.attach(this, binding.fragmentAddContact)
        addFragment?.showContent()
        // The result code arrives through an observer bound to this activity's lifecycle, so the
        // activity itself is passed to the static handler.
        viewModel.resultStatus.observe(this) { integer ->
            handleSaveResult(this, integer)
        }
    }

    /**
     * Acts only when a contact with a non-null contactId was passed in. It shows the loading text,
     * then asks the view model to delete that id, and the outcome returns through resultStatus.
     */
    fun loadContactDetail() {
        contact?.let { contact ->
            contact.contactId?.toLong()?.let { id ->
                binding.layoutLoading.loadingView.visibility = View.VISIBLE
                binding.layoutLoading.loadingText.visibility = View.VISIBLE
                binding.layoutLoading.loadingText.text = getString(R.string.loading_in_update_data)
                viewModel.deleteContact(id)
            }
        }
    }

    /**
     * Returns null until addFragment exists; otherwise the fragment supplies the numbers for the
     * given type.
     */
    fun getFragmentList(type: Int): List<String>? {
        return addFragment?.getNumbersForType(type)
    }

    fun getContact(): Contact? {
        return contact
    }


    fun getType(): Int {
        return type
    }

    /**
     * The main form is shown again before the value is passed, so this also closes the view that
     * asked for it.
     */
    fun showPhoneInput(type: Int, number: String) {
        addFragment?.showContent()
        addFragment?.addPhoneNumber(type, number)
    }

    fun showNameInput(name: String) {
        addFragment?.showContent()
        addFragment?.setNickname(name)
    }

    /**
     * The editor is bound only once; later calls reuse the same instance and just call show with
     * the new name.
     */
    fun showNameEditor(name: String?) {
        if (nameEditor == null) {
            nameEditor = ContactNameEditor()
            nameEditor?.bind(this, binding.fragmentContactEditName)
        }
        nameEditor?.show(name)
    }

    fun showPhoneEditor(index: Int, phone: String?) {
        if (phoneEditor == null) {
            phoneEditor = ContactPhoneEditor()
            phoneEditor?.bind(this, binding.fragmentContactEditPhone)
        }
        phoneEditor?.show(index, phone)
    }

    fun showSelectName(name: String? = null) {
        if (nameSelector == null) {
            nameSelector = ContactNameSelector()
            nameSelector?.bind(this, binding.fragmentContactSelectName)
        }
        nameSelector?.show(name)
    }


    /**
     * Opens the picker at once when the permission is already held. Otherwise it requests it with
     * code 2000, and onRequestPermissionsResult opens the picker if the permission is granted.
     */
    fun requestContactsPermission() {

        if (hasPermission(Manifest.permission.READ_CONTACTS)) {
            pickContact()
        } else {
            val permissions = ArrayList<String>()
            permissions.add(Manifest.permission.READ_CONTACTS)
            ActivityCompat.requestPermissions(this, permissions.toTypedArray(), 2000)
        }
    }

    fun pickContact() {
        // Picks from phone data rows, so the returned Uri points at one number; 103 is matched in
        // onActivityResult.
        val intent = Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI)
        startActivityForResult(intent, 103)
    }

    fun onNameSelected(name: String) {
        addFragment?.showContent()
        addFragment?.setNickname(name)
        nameSelector?.hide()
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK and UCrop.RESULT_ERROR are handled, so a cancelled pick or crop is
        // ignored.
        when (resultCode) {
            RESULT_OK -> when (requestCode) {
                // For each row it reads the "data1" column, which holds the number for phone data
                // rows, and passes it to phoneEditor if one exists. Any exception, including a
                // null cursor, is swallowed, which leaves the editor unchanged.
                103 -> try {
                    data?.data?.let {
                        val cursor = contentResolver.query(it, null, null, null, null)
                        try {
                        while (cursor!!.moveToNext()) {
                            val number = cursor.getString(cursor.getColumnIndexOrThrow("data1"))
                            cursor.getString(cursor.getColumnIndexOrThrow("display_name"))
                            val editor = phoneEditor
                            editor?.setPhoneNumber(number!!)
                        }
                        } finally {
                            // The finally block closes the cursor even when a read throws.
                            cursor?.close()
                        }
                    }
                } catch (unused: Exception) {
                }
                // Only the first returned photo is sent to the crop step; an empty list does
                // nothing.
                104 -> data?.let { intent ->
                    val selectPhotos = intent.getParcelableArrayListExtra<Photo>(EasyPhotos.RESULT_PHOTOS)
                    if (selectPhotos!!.size > 0) {
                        val photo = selectPhotos[0]
                        addFragment?.startCrop(photo.uri)
                    }
                }
                105 -> data?.let { intent ->
                    val selectPhotos = intent.getParcelableArrayListExtra<Photo>(EasyPhotos.RESULT_PHOTOS)
                    if (selectPhotos!!.size > 0) {
                        val photo = selectPhotos[0]
                        addFragment?.startCrop(photo.uri)
                    }
                }
                // Here data.data is a plain content Uri, so it goes straight to the crop step.
                106 -> {
                    if (data != null && data.data != null) {
                        addFragment?.startCrop(data.data!!)
                    }
                }
                // The cropped file's path goes to the fragment's uploadImage.
                UCrop.REQUEST_CROP -> {
                    if (data != null && UCrop.getOutput(data) != null) {
                        addFragment?.uploadImage(UCrop.getOutput(data)?.path)
                    }
                }
            }
            // A failure toast is shown only when the error comes from the crop request.
            UCrop.RESULT_ERROR -> {
                if (UCrop.REQUEST_CROP == requestCode) {
                    ParentApplication.showToast(R.string.avatar_image_upload_fail)
                }
            }
        }
    }


    fun showLoadingProgress(show: Boolean) {
        // Launching on Main lets callers on any thread use this. Hiding sets only loadingView to
        // GONE; loadingText keeps its last visibility.
        lifecycleScope.launch(Dispatchers.Main) {
            if (show) {
                binding.layoutLoading.loadingView.visibility = View.VISIBLE
                binding.layoutLoading.loadingText.visibility = View.VISIBLE
                binding.layoutLoading.loadingText.text = getString(R.string.loading_in_update_data)
            } else {
                binding.layoutLoading.loadingView.visibility = View.GONE
            }
        }
    }

    /**
     * Sends the stored contact's nickname and isBind along with the phone and headPortrait
     * arguments, and passes complate to the view model. It needs the contact to have both an id
     * and a nickname.
     */
    fun updateContact(
        nickName: String? = null,
        phone: String? = null,
        headPortrait: String? = null,
        complate: Consumer<String>? =null
    ) {
        contact?.contactId?.toLong()?.let { id ->
            showLoadingProgress(true)
            val isBind = getContact()?.isBind
            getContact()?.nickname?.let { nickname ->
                viewModel.updateContact(id, phone,
                    nickname,
                    headPortrait,
                    isBind,
                    complate)
            }
        }
    }

    /**
     * Back is first offered to onSupportNavigateUp; the default back runs only when no overlay was
     * closed.
     */
    override fun onBackPressed() {
        if (!onSupportNavigateUp()) {
            super.onBackPressed()
        }
    }

    /**
     * Checks the overlays in a fixed order. The name editor returns to the name selector, while
     * the name selector and the phone editor return to the main form. It returns true when it
     * closed one.
     */
    override fun onSupportNavigateUp(): Boolean {
        if (binding.fragmentContactEditName.root.visibility == View.VISIBLE) {
            nameEditor?.hide()
            showSelectName()
            return true
        }
        if (binding.fragmentContactSelectName.root.visibility == View.VISIBLE) {
            nameSelector?.hide()
            showNameInput("")
            return true
        }
        if (binding.fragmentContactEditPhone.root.visibility == View.VISIBLE) {
            phoneEditor?.hide()
            showPhoneInput(0, "")
            return true
        }
        return false
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // All results must be granted; an empty grantResults array also counts as granted, because
        // the loop never sets result to false.
        if (requestCode == 2000) {
            var result = true
            for (i in grantResults) {
                if (i == PackageManager.PERMISSION_DENIED) {
                    result = false
                    break
                }
            }
            if (result) {
                pickContact()
                return
            } else {
                ParentApplication.showToast(R.string.guard_call_in_permission_deny)
                return
            }
        } else if (2001 == requestCode) {
            // On refusal, a toast is shown once for each camera permission whose rationale should
            // not be shown, so a single denial can give more than one toast.
            if (PermissionUtils.verifyPermissions(permissions, grantResults)) {
                addFragment?.openCamera()
            } else {
                val deniedPermissions = PermissionUtils.CAMERA_CAPTURE_PERMISSIONS
                for (permission in deniedPermissions) {
                    if (!shouldShowRequestPermissionRationale(permission)) {
                        ToastUtil.instance.showToast(
                            this,
                            R.string.permission_refuse
                        )
                    }
                }
                return
            }
        } else {
            return
        }
    }

    /**
     * Shows the loading text before the add request. handleSaveResult hides it again when
     * resultStatus reports.
     */
    fun fillContactInfo(phone: String, nickname: String) {
        binding.layoutLoading.loadingView.visibility = View.VISIBLE
        binding.layoutLoading.loadingText.visibility = View.VISIBLE
        binding.layoutLoading.loadingText.text = getString(R.string.loading_in_update_data)
        viewModel.addContact(phone, nickname)
    }

    /**
     * Before API 23 permissions are granted at install, so the check returns true. A null
     * permission throws at the !! on newer versions.
     */
    fun hasPermission(permission: String?): Boolean {
        val sdkVersion = Build.VERSION.SDK_INT
        return if (sdkVersion < Build.VERSION_CODES.M) {
            true
        } else ContextCompat.checkSelfPermission(this, permission!!) == PackageManager.PERMISSION_GRANTED
    }
}
