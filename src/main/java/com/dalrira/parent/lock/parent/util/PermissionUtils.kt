package com.dalrira.parent.lock.parent.util

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager

/**
 * Runtime permission checks and the permission sets the app asks for.
 */
object PermissionUtils {
    @JvmField
    val STORAGE_PERMISSIONS = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    /** Taking a photo: the camera and a place to store the picture. */
    @JvmField
    val CAMERA_CAPTURE_PERMISSIONS = arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    @JvmField val REQUIRED_PERMISSIONS = CAMERA_CAPTURE_PERMISSIONS
    @JvmField val permissions = CAMERA_CAPTURE_PERMISSIONS

    @JvmField
    val LOCATION_PERMISSIONS = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

    /** What login needs: the phone state, for the phone number and the device ids. */
    private val LOGIN_PERMISSIONS = arrayOf(Manifest.permission.READ_PHONE_STATE)

    /** True when every one of the permissions is granted. */
    @JvmStatic
    fun hasPermissions(context: Context?, permissions: Array<String>): Boolean {
        return context != null && permissions.all { context.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }
    }

    @JvmStatic fun hasPermissions(context: Context?): Boolean = hasPermissions(context, LOGIN_PERMISSIONS)
    @JvmStatic fun hasPermission(context: Context?): Boolean = hasPermissions(context, LOGIN_PERMISSIONS)
    @JvmStatic fun hasPermission(context: Context?, permission: String): Boolean = hasPermissions(context, arrayOf(permission))

    @JvmStatic
    fun requestPermission(activity: Activity, permission: String, requestCode: Int) =
        activity.requestPermissions(arrayOf(permission), requestCode)

    /** True when a permission request came back with every permission granted. */
    @JvmStatic
    fun isAllGranted(permissions: Array<out String>, grantResults: IntArray): Boolean =
        permissions.isNotEmpty() && grantResults.size == permissions.size && grantResults.all { it == PackageManager.PERMISSION_GRANTED }

    @JvmStatic fun allGranted(permissions: Array<out String>, grantResults: IntArray): Boolean = isAllGranted(permissions, grantResults)
    @JvmStatic fun verifyPermissions(permissions: Array<out String>, grantResults: IntArray): Boolean = isAllGranted(permissions, grantResults)
}
