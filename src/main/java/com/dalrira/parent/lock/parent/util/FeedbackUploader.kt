package com.dalrira.parent.lock.parent.util

import android.content.Context
import com.dalrira.feedback.bean.FeedBackInfo
import com.dalrira.feedback.service.UpLoadService

/** Sends one feedback record (its category, picture paths one a line, and text) through the feedback upload service. */
class FeedbackUploader {
    companion object {
        fun upload(type: Int, imgPath: String, content: String, context: Context) {
            val info = FeedBackInfo()
            info.setTag(System.currentTimeMillis().toString())
            info.setCategoryId(type.toString())
            info.setImgPath(imgPath)
            info.setContent(content)
            info.setTime(System.currentTimeMillis())
            UpLoadService.startUpload(context, info)
        }
    }
}
