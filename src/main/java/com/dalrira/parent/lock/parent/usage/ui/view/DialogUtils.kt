/*
 * Shows the app's hint dialogs and one anchored drop-down popup. The popup's list holds either
 * text entries or the stored devices. All state lives in the companion object: the popup, its
 * RecyclerView, the device adapter, the selection callback and the last loaded device list are
 * shared by every caller, so showing one list replaces the other's contents. The popup is built on
 * first show and afterwards reused with a new width. dismissPopupWindow drops it and clears those
 * references, so the next show builds a fresh one. Device data is read on the IO dispatcher, then
 * bound and shown on the main dispatcher.
 */
package com.dalrira.parent.lock.parent.usage.ui.view

import android.app.Activity
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalrira.android.app.QKAlertDialog
import com.dalrira.android.widget.QKPopouWindow
import com.dalrira.parent.lock.parent.ParentApplication
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.devices.data.DeviceHelper
import com.dalrira.parent.lock.parent.devices.data.entity.DeviceEntity
import com.dalrira.parent.lock.parent.http.bean.ApplyBindResult
import com.dalrira.parent.lock.parent.ui.dialog.DialogCallback as UserSelectListener
import com.dalrira.parent.lock.parent.usage.ui.view.BindingAdapter
import com.dalrira.parent.lock.parent.usage.ui.view.UserAdapter
import com.dalrira.parent.lock.parent.util.DisplayUtils as DensityUtils
import com.dalrira.parent.lock.parent.util.DisplayUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Dialogs展示 工具类
 */
class DialogUtils {

    companion object {
        /**
         * The single shared popup. It is null until the first show and again after
         * dismissPopupWindow.
         */
        private var popupWindow: QKPopouWindow? = null
        /**
         * The list inside the popup's inflated layout. createPopupWindow sets it, and both show
         * methods swap its adapter.
         */
        private var recyclerView: RecyclerView? = null

        private var userAdapter: UserAdapter? = null
        private var userSelectListener: UserSelectListener? = null
        /**
         * Filled by showUserPopupWindowAt from DeviceHelper. itemClickListener indexes it by
         * clicked position, so it must hold the same items given to userAdapter.
         */
        private var deviceList: List<DeviceEntity>? = null
        /**
         * Only the bind-result dialog is kept here; the other dialogs are not stored.
         */
        private var alertDialog: QKAlertDialog? = null

        /**
         * Shared row-click handler for the device list. It passes the device at the clicked
         * position to the current callback, then closes the popup, which also clears that
         * callback.
         */
        private var itemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            if (userSelectListener != null) {
                userSelectListener?.onSwitchDevice(deviceList!![position])
            }
            dismissPopupWindow()
        }

        /**
         * A non-positive dp value means wrap content; any other value is converted to pixels, e.g.
         * 120f becomes 120 dp in pixels. Nothing changes while no popup exists.
         */
        fun setPopupWidth(activity: Activity, dpValue: Float) {
            if (dpValue <= 0){
                popupWindow?.width = ViewGroup.LayoutParams.WRAP_CONTENT
            } else {
                popupWindow?.width = DensityUtils.dp2px(activity, dpValue)
            }
        }

        fun dismissAlertDialog() {
            alertDialog?.dismiss()
            alertDialog = null
        }

        /**
         * Because userSelectListener is cleared here, callbacks fire only for clicks made before
         * this call. deviceList is kept.
         */
        fun dismissPopupWindow() {
            popupWindow?.dismiss()
            popupWindow = null
            recyclerView = null
            userAdapter = null
            userSelectListener = null
        }

        fun initPopupWindow(activity: Activity) {
            createPopupWindow(activity, 177f)
        }

        /**
         * Replaces the popup reference without dismissing an existing popup, so both show methods
         * call this only when popupWindow is null.
         */
        fun createPopupWindow(activity: Activity, dpValue: Float) {
            popupWindow = QKPopouWindow(activity)
            if (dpValue <= 0){
                popupWindow?.width = ViewGroup.LayoutParams.WRAP_CONTENT
            } else {
                popupWindow?.width = DensityUtils.dp2px(activity, dpValue)
            }
            popupWindow?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            popupWindow?.setBackgroundDrawable(BitmapDrawable())
            val view: View = LayoutInflater.from(activity).inflate(R.layout.pop_dialog, null)

            recyclerView = view.findViewById(R.id.rv_pop_menu)
            popupWindow?.contentView = view
            popupWindow?.isOutsideTouchable = true
            popupWindow?.isFocusable = true

            // 添加遮罩层
            popupWindow?.setParentWindow(activity.window)

            // 不使用弹出和关闭的动画
            popupWindow?.animationStyle = 0
        }

        fun isPopupShowing(): Boolean {
            return popupWindow?.isShowing ?: false
        }

        /**
         * Status -1 shows the network error, status 1 the waiting-for-authorisation text, and any
         * other status the device-exists text. For status 1 the nickname and phone are joined as
         * "name:phone". When both display texts are empty the join is just ":", so the placeholder
         * gets an empty string instead of "(:)". For example, "Ann" with an empty phone gives
         * "(Ann:)".
         */
        fun showBindResult(context: Context, applyBindResult: ApplyBindResult) {
            val str_value: String = when (applyBindResult.status) {
                -1 -> {
                    context.resources.getString(R.string.error_code_network_is_unreachable)
                }
                1 -> {
                    var str_author = DisplayUtils.toDisplayText(applyBindResult.adminNickName) + ":" +
                            DisplayUtils.toDisplayText(applyBindResult.adminPhone)
                    if (str_author != ":") {
                        str_author = "($str_author)"
                        context.resources.getString(R.string.bind_wait_authorize_new, str_author)
                    } else {
                        context.resources.getString(R.string.bind_wait_authorize_new, "")
                    }
                }
                else -> {
                    context.resources.getString(R.string.bind_device_exist)
                }
            }

            // Kept so dismissAlertDialog can close it later.
            alertDialog = QKAlertDialog.Builder(context)
                    .setTitle(R.string.hint)
                    .setMessage(str_value)
                    .setPositiveButton(R.string.i_know, null)
                    .create()
            alertDialog?.show()
        }

        fun showBindingPopupWindow(activity: Activity, anchor: View, listEntity: ArrayList<String>,
                                   isRight: Boolean, itemListener: AdapterView.OnItemClickListener) {
            // The text-entry popup is 120 dp wide, narrower than the 177 dp device list, whether
            // it is built new or reused.
            if (popupWindow == null){
                createPopupWindow(activity, 120f)
            } else {
                setPopupWidth(activity, 120f)
            }
            // The IO coroutine does no work of its own; all binding and showing happen in the
            // nested Main launch.
            GlobalScope.launch(Dispatchers.IO) {
                launch(Dispatchers.Main) {
                    val bindingAdapter = BindingAdapter()
                    bindingAdapter.setData(listEntity)
                    bindingAdapter.setItemClick(itemListener)
                    recyclerView?.layoutManager = LinearLayoutManager(activity)
                    recyclerView?.adapter = bindingAdapter
                    // 显示
                    val location = IntArray(2)
                    anchor.getLocationInWindow(location)
                    // The anchor's window x position becomes the drop-down x offset. It stays
                    // positive when isRight and is negated otherwise, e.g. an anchor at x=300
                    // gives an offset of 300 or -300.
                    var backTo = location[0]
                    if (!isRight) {
                        backTo = -location[0]
                    }
                    popupWindow?.showAsDropDown(anchor, backTo, 0)
                }
            }
        }

        /**
         * The positive button calls ParentApplication.logout(false), and the negative button has
         * no handler. This dialog is not stored, so dismissAlertDialog does not reach it.
         */
        fun showYanshiTips(context: Context) {
            val yanshiTips = context.resources.getString(R.string.yanshi_tips)
            QKAlertDialog.Builder(context)
                    .setTitle(R.string.hint)
                    .setMessage(yanshiTips)
                    .setPositiveButton(R.string.yanshi_ok) { _, _ ->
                        ParentApplication.logout(false)
                    }
                    .setNegativeButton(R.string.yanshi_cancel, null)
                    .show()
        }

        /**
         * These three functions all show the same yanshi tips dialog.
         */
        fun showDemoModeDialog(context: Context) = showYanshiTips(context)
        fun showGuestDialog(context: Context) = showYanshiTips(context)
        fun showDialog(context: Context) = showYanshiTips(context)
        /**
         * Only the stored bind-result dialog is affected.
         */
        fun dismissDialog() = dismissAlertDialog()

         /**
          * Title and message come from fixed string resources, and the positive button's handler
          * is empty.
          */
         fun showLoginFailDialog(context: Context) {
            val yanshiTips = context.resources.getString(R.string.login_fail_reason)
            QKAlertDialog.Builder(context)
                    .setTitle(R.string.login_fail)
                    .setMessage(yanshiTips)
                    .setPositiveButton(R.string.login_fail_ok) { _, _ ->
                    }.show()
        }

        fun showMessageDialog(context: Context, message: String, title: String) {
            QKAlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok) { _, _ ->
                }
                .show()
        }

        /**
         * Same as showUserPopupWindowAt with isRight false, so the offset is negated.
         */
        fun showUserPopupWindow(activity: Activity, anchor: View, itemListener: UserSelectListener) {
            showUserPopupWindowAt(activity, anchor, false, itemListener)
        }

        fun showUserPopupWindowAt(activity: Activity, anchor: View, isRight: Boolean,
                                  itemListener: UserSelectListener) {
            // The device list is 177 dp wide, both when first built and when an existing popup is
            // reused.
            if (popupWindow == null)
                initPopupWindow(activity)
            else{
                setPopupWidth(activity, 177f)
            }
            // Set before the load starts so rows bound later report to this callback.
            userSelectListener = itemListener
            GlobalScope.launch(Dispatchers.IO) {
                // Runs on the IO dispatcher. The nested Main launch starts only after this call
                // returns, so it sees the loaded list.
                deviceList = DeviceHelper.getAllDevices()

                launch(Dispatchers.Main){
                    userAdapter = UserAdapter()
                    // The cast needs getAllDevices to return an ArrayList at runtime.
                    userAdapter?.setItems(deviceList as ArrayList<DeviceEntity>)
                    // Row clicks go to the shared itemClickListener. The second handler reports
                    // the add-device action and then closes the popup.
                    userAdapter?.setListeners(itemClickListener, { _: View ->
                        userSelectListener?.onAddDevice()
                        dismissPopupWindow()
                    })

                    recyclerView?.layoutManager = LinearLayoutManager(activity)
                    recyclerView?.adapter = userAdapter
                    // 显示
                    val location = IntArray(2)
                    anchor.getLocationInWindow(location)
                    // Same offset rule as the text-entry popup: positive when isRight, negated
                    // otherwise.
                    var backTo = location[0]
                    if (!isRight) {
                        backTo = -location[0]
                    }
                    popupWindow?.showAsDropDown(anchor, backTo, 0)
                }
            }
        }
    }


}
