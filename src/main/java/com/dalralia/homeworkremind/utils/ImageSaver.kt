package com.dalralia.homeworkremind.utils

import android.content.ContentValues
import android.content.Context
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.widget.Toast
import com.bumptech.glide.Glide
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.util.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 把作业图片保存到相册（Pictures/Homework）
 */
object ImageSaver {
    private const val TAG = "ImageSaver"

    fun save(context: Context, url: String) {
        val appContext = context.applicationContext
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val file = Glide.with(appContext).asFile().load(url).submit().get()
                val values = ContentValues().apply {
                    put(MediaStore.Images.Media.DISPLAY_NAME, "homework_${System.currentTimeMillis()}.jpg")
                    put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                    put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/Homework")
                }
                val resolver = appContext.contentResolver
                val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return@launch
                resolver.openOutputStream(uri)?.use { out -> file.inputStream().use { it.copyTo(out) } }
                Handler(Looper.getMainLooper()).post {
                    Toast.makeText(appContext, R.string.homework_preview_saved, Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                Logger.error(TAG, "save $url error = $e")
            }
        }
    }
}
