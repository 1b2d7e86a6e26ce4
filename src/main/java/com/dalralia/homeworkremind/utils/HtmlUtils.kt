package com.dalralia.homeworkremind.utils

import android.text.Html

/**
 * 把作业标题、内容中的 HTML 转为纯文本
 */
object HtmlUtils {
    fun parseHtml(html: String?): String? {
        if (html == null) {
            return null
        }
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString().trim()
    }
}
