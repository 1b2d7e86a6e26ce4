/*
 * Helpers for sharing and WeChat: saveViewAsImage renders a View to a PNG in the app's external
 * pictures folder and returns its path, which shareImage can pass to a system share chooser and
 * saveImage can register with the media store. Each WeChat method builds its own SDK api object:
 * toWeixin launches a mini program when WeChat is installed and otherwise opens WebViewActivity,
 * and toWeixinCustomService opens a customer-service chat after a version check. Failures are
 * logged and not thrown, so callers see them only as an empty path, a false return or no effect.
 */
package com.dalrira.parent.lock.parent.util

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View

import com.huantansheng.easyphotos.EasyPhotos
import com.dalrira.parent.lock.parent.ParentApplication
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.main.WebViewActivity
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import lib.base.analytics.event.report.EventReporter
import com.dalrira.parent.lock.parent.util.BuildEnvironment
import com.dalrira.parent.lock.parent.util.DisplayUtils
import com.dalrira.parent.lock.parent.util.Logger

import java.io.File
import java.io.FileOutputStream

class ShareUtils {
    companion object {
        private const val TAG = "ShareUtils"

        fun saveViewAsImage(
            activity: Activity, fileName: String, view: View
        ): String {
            // Stays empty when the view yields no bitmap, so an empty result means nothing was
            // written.
            var imagePath = ""
            val bitmap = EasyPhotos.createBitmapFromView(view)
            if (bitmap != null) {
                try {
                    // The image goes under the app-specific external pictures directory resolved
                    // through ParentApplication.initNetFunctions(), and reusing a fileName
                    // overwrites the earlier file.
                    val dataDir =
                        ParentApplication.initNetFunctions().getExternalFilesDir(
                            Environment.DIRECTORY_PICTURES
                        )
                    imagePath = dataDir?.path.toString() + File.separator + fileName
                    val file = File(imagePath)
                    val fileout = FileOutputStream(file)
                    // PNG is lossless, so the quality argument of 100 does not change the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileout)
                    fileout.flush()
                    fileout.close()
                } catch (e: Exception) {
                    Logger.e(TAG, "sendShare screenshot error:", e)
                }

            }
            Logger.e(TAG, "imagePath = $imagePath")
            return imagePath
        }

        /**
         * 截图
         */
        fun captureScreenshot(activity: Activity, view: View): String {
            // Every capture reuses the same name, so each screenshot replaces the previous one.
            return saveViewAsImage(activity, "screenshot.png", view)
        }

        fun regToWechat(context: Context) {
            val WE_CHAT_APP_ID = "YOUR_WECHAT_APP_ID" // 替换为你的APPID
            val appRegId = WE_CHAT_APP_ID
            val api: IWXAPI = WXAPIFactory.createWXAPI(context, WE_CHAT_APP_ID)
            // The same id goes to createWXAPI and registerApp, and the receiver below repeats the
            // registration whenever WeChat's refresh broadcast arrives.
            api.registerApp(appRegId)
            val refreshReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    api.registerApp(appRegId)
                }
            }
            val refreshFilter = IntentFilter(ConstantsAPI.ACTION_REFRESH_WXAPP)
            // WeChat, another app, sends the refresh broadcast, so the receiver is exported.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(refreshReceiver, refreshFilter, Context.RECEIVER_EXPORTED)
            } else {
                context.registerReceiver(refreshReceiver, refreshFilter)
            }
        }

        /**
         * 保存图片到相册
         *
         * @param file 图片文件
         * @return 是否成功获取到图片的Uri
         */
        fun saveImage(context: Context, file: File): Boolean {
            // A missing file returns false before any media store work starts.
            if (!file.exists()) return false
            var uri: Uri? = null
            try {
                val contentResolver = context.contentResolver
                // Read once so that every date column in the inserted row holds the same value.
                val aWhen = System.currentTimeMillis()
                // 使用ContentResolver向相册插入图片记录
                contentResolver.insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    buildImageValues(file, aWhen)
                )
                // 系统广播,扫描媒体文件，这样才可以在相册显示
                val scanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                // The result depends only on this Uri. If getUri returns null, or any earlier step
                // throws, uri stays null and the method returns false.
                uri = DisplayUtils.getUri(context, file)
                Logger.d(TAG, "saveImage localUri=$uri")
                scanIntent.data = uri
                context.sendBroadcast(scanIntent)
            } catch (e: java.lang.Exception) {
                Logger.e(TAG, "saveImage: ", e)
            }
            return uri != null
        }

        /**
         * Builds the row for a media store insert from the file's name, absolute path and length.
         * The MIME type is fixed to PNG, which matches what saveViewAsImage writes.
         */
        fun buildImageValues(file: File, time: Long): ContentValues {
            val values = ContentValues()
            val mTitle = file.name
            val mDisplayName = file.name
            val mMineType = "image/png"
            values.put(MediaStore.Images.Media.TITLE, mTitle)
            values.put(MediaStore.Images.Media.DISPLAY_NAME, mDisplayName)
            values.put(MediaStore.Images.Media.MIME_TYPE, mMineType)
            values.put(MediaStore.Images.Media.DATE_TAKEN, time)
            // 修改日期
            values.put(MediaStore.Images.Media.DATE_MODIFIED, time)
            values.put(MediaStore.Images.Media.DATE_ADDED, time)
            values.put(MediaStore.Images.Media.ORIENTATION, 0)
            values.put(MediaStore.Images.Media.DATA, file.absolutePath)
            values.put(MediaStore.Images.Media.SIZE, file.length())
            return values
        }

        fun shareImage(context: Context, imagePath: String) {
            Logger.d(TAG, "sendShare imagePath=$imagePath")
            // DisplayUtils.getUri wraps the path so another app can receive it as EXTRA_STREAM,
            // and the file's existence is not checked here.
            val shareUri = DisplayUtils.getUri(context, File(imagePath))
            Logger.d(TAG, "sendShare shareUri=$shareUri")
            val intent = Intent(Intent.ACTION_SEND)
            // 添加分享内容
            intent.putExtra(Intent.EXTRA_STREAM, shareUri)
            intent.type = "image/*"
            // 创建分享的Dialog
            val chooser = Intent.createChooser(intent, "分享孩子绑定二维码")
            // Starting the chooser can throw, for example from a non-Activity Context without
            // NEW_TASK, and the error is only logged.
            try {
                context.startActivity(chooser)
            } catch (e: java.lang.Exception) {
                Logger.e(TAG, "sendShare startActivity error:", e)
            }
        }

        @JvmOverloads
        fun openWeixin(context: Context, path: String? = "", url: String? = "", userName: String? = "") =
            toWeixin(context, path, url, userName)

        /**
         * @param path     小程序页面路径，为空时打开默认页面
         * @param url      未安装微信时打开的网页链接，为空时打开默认网页
         * @param userName 小程序原始id，为空时使用默认值
         */
        fun toWeixin(
            context: Context, path: String? = "", url: String? = "",
            userName: String? = ""
        ) {
            Logger.d(
                TAG, "toWeixin url=$url path=$path"
            )
            if (DisplayUtils.isWeChatInstalled(context)) { // 判断是否安装了微信客户端：
                try {
                    val WE_CHAT_APP_ID = "YOUR_WECHAT_APP_ID" // 替换为你的APPID
                    val api = WXAPIFactory.createWXAPI(context, WE_CHAT_APP_ID)
                    val req: WXLaunchMiniProgram.Req = WXLaunchMiniProgram.Req()
                    // TextUtils.isEmpty covers both null and empty values, so path=null and
                    // path="" both open the dashboard page.
                    if (TextUtils.isEmpty(userName)) {
                        req.userName = "YOUR_MINI_PROGRAM_USER_NAME"
                    } else {
                        req.userName = userName
                    }
                    if (TextUtils.isEmpty(path)) {
                        req.path = "pages/home/dashboard/index"
                    } else {
                        req.path = path
                    }
                    // 正式环境拉起正式版(0)，否则拉起体验版(2)
                    req.miniprogramType =
                        if (BuildEnvironment.instance.env
                            == "PROD"
                        ) 0 else 2
                    api.sendReq(req)
                    // The click event is reported only for the default entry, so a launch with an
                    // explicit path sends no analytics.
                    if (TextUtils.isEmpty(path)) {
                        // 点击微信小程序
                        val eventParams = Bundle()
                        eventParams.putString("type", "applet")
                        EventReporter.report(ParentApplication.initNetFunctions(),
                            "ev_click_wechat_applet", eventParams)
                    }
                } catch (e: java.lang.Exception) {
                    Logger.e(TAG, "toWeixin ", e)
                }
            } else {
                // Without WeChat the request falls back to an in-app web page. Only url matters
                // here, and path and userName are ignored.
                try {
                    val intent = Intent()
                    intent.setClass(context, WebViewActivity::class.java)
                    if (TextUtils.isEmpty(url)) {
                        // 网页
                        intent.putExtra("url",
                            "https://shop.example/v2/feature/HR26IIEEGD")
                    } else {
                        // 拉起对应网页
                        intent.putExtra("url", url)
                    }
                    // NEW_TASK is required to start an activity from a non-Activity Context such
                    // as the application.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    intent.putExtra("canGoBack", true)
                    intent.putExtra("showPassword", true)
                    context.startActivity(intent)
                    // Both branches report under the same event name and are told apart by the
                    // type parameter.
                    if (TextUtils.isEmpty(url)) {
                        // 点击网页
                        val eventParams = Bundle()
                        eventParams.putString("type", "webpage")
                        EventReporter.report(ParentApplication.initNetFunctions(),
                            "ev_click_wechat_applet", eventParams)
                    }
                } catch (e: java.lang.Exception) {
                    Logger.e(TAG, "toWeixin ", e)
                }
            }
        }

        /**
         * 启动微信客服
         */
        fun toWeixinCustomService(context: Context) {
            Logger.d(TAG, "toWeixinCustomService")
            if (DisplayUtils.isWeChatInstalled(context)) { // 判断是否安装了微信客户端：
                try {
                    val WE_CHAT_APP_ID = "YOUR_WECHAT_APP_ID" // 替换为你的APPID
                    val api = WXAPIFactory.createWXAPI(context, WE_CHAT_APP_ID)
                    // The request is sent only when the installed WeChat reports an API level at
                    // or above this threshold. Older clients just log a warning and the user sees
                    // nothing.
                    if (api.getWXAppSupportAPI() >= 0x2800073a) {
                        val req: WXOpenCustomerServiceChat.Req =
                            WXOpenCustomerServiceChat.Req()
                        // 客服
                        req.corpId = "YOUR_CORP_ID"
                        req.url =
                            "https://work.weixin.qq.com/kfid/YOUR_KF_ID"
                        api.sendReq(req)
                    } else {
                        Logger.w(TAG, "toWeixinCustomService wechat version not support")
                    }
                } catch (e: java.lang.Exception) {
                    Logger.e(TAG, "toWeixinCustomService ", e)
                }
            } else {
                // 没有安装微信
                ToastUtil.makeText(context, R.string.please_install_wechat)
            }
        }
    }


}
