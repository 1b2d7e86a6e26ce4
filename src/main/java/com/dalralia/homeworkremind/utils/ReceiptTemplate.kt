package com.dalralia.homeworkremind.utils

import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.util.AppContext

/**
 * 按模板编号生成作业回执的通知文字
 */
object ReceiptTemplate {
    fun format(templateNum: Int, name: String, message: String?): String {
        val template = when (templateNum) {
            1 -> R.string.homework_receipt_done
            2 -> R.string.homework_receipt_read
            else -> R.string.homework_receipt_other
        }
        return AppContext.getContext().getString(template, name, message ?: "")
    }
}
