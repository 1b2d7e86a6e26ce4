/*
 * Captures this fragment's inflated layout as a PNG and saves it to device storage when the save
 * button is pressed. A click checks write-storage permission on an IO coroutine and, if it is
 * missing, requests it with code 1002. The permission callback then resumes the same save path
 * once the permission is granted. saveImg renders the root view to an image file, passes that file
 * to ShareUtils.saveImage, and posts a success or failure toast. Both paths read the binding set
 * in onCreateView, so saving depends on the view having been created.
 */
package com.dalrira.parent.lock.parent.profiles.ui.childedevices

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.util.ShareUtils
import com.dalrira.parent.lock.parent.util.ToastUtil

import com.dalrira.parent.lock.parent.AppCoroutineScopes
import com.dalrira.parent.lock.parent.databinding.FragmentWeixinBinding
import com.dalrira.parent.lock.parent.util.Logger
import com.dalrira.parent.lock.parent.util.PermissionUtils

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class WeixinFragment : Fragment() {
    companion object {
        fun newInstance(): WeixinFragment = WeixinFragment()
    }

    private lateinit var binding: FragmentWeixinBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding must be assigned before initView, because the click listener reads
        // binding.root when saving.
        binding = FragmentWeixinBinding.inflate(inflater, container, false)
        initView()
        return binding.root
    }

    private fun initView() {
        binding.saveButton.setOnClickListener {
            // When the fragment is detached, activity is null and the click does nothing.
            activity?.let {
                AppCoroutineScopes.launch(Dispatchers.IO) {
                    val hasWritePer = PermissionUtils.hasPermissions(activity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                    Logger.debug("WeixinFragment", "initView: hasWritePer= ${hasWritePer}")
                    if (!hasWritePer) {
                        // Request code 1002 must match the branch in onRequestPermissionsResult,
                        // or a grant would never trigger the save.
                        requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 1002)
                    } else {
                        saveImg(it)
                    }
                }
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        activity?.let {
            when (requestCode) {
                1002 -> {
                    if (ContextCompat.checkSelfPermission(
                            it,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        // The refusal toast is shown only when Android reports that no rationale
                        // should be shown after the denial.
                        if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            ToastUtil.showToast(it, R.string.permission_refuse)
                        }
                    } else {
                        saveImg(it)
                    }
                }
                else -> { }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }


    private fun saveImg(activity: Activity) {
        // The millisecond timestamp gives each save its own file name.
        val imgName = "weixin_360Os_${System.currentTimeMillis()}.png"
        val imgPath = ShareUtils.saveViewAsImage(activity, imgName, binding.root)
        Logger.debug("WeixinFragment", "saveImg: imgPath=$imgPath")
        // The saved path is wrapped in a File, and the returned boolean picks the toast text.
        val isSuccess = ShareUtils.saveImage(activity, File(imgPath))

        // The result toast has to be shown on the main thread
        AppCoroutineScopes.launch(Dispatchers.Main) {
            ToastUtil.showToastText(activity, if (isSuccess) "保存成功" else "保存失败")
        }
    }
}
