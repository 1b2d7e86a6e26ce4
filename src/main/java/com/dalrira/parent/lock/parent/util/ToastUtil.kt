/*
 * Shows short toasts on the main thread and drops repeats. Each resource id or text is a key in
 * lastToastTimes, and the same key shown again within 2000 ms is ignored. All wrappers route to
 * the two makeText overloads, which record the time and then trim the history.
 */
package com.dalrira.parent.lock.parent.util

import android.content.Context
import android.widget.Toast

import androidx.annotation.StringRes

import com.dalrira.parent.lock.parent.AppCoroutineScopes

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object ToastUtil {

    private val lastToastTimes = HashMap<Any, Long>()

    @JvmField val instance: ToastUtil = this
    @JvmStatic fun showToast(context: Context?, @StringRes resID: Int) = makeText(context, resID)
    @JvmStatic fun showToast(context: Context?, text: String) = makeText(context, text)
    @JvmStatic fun showToastText(context: Context?, text: String) = makeText(context, text)
    @JvmStatic fun show(context: Context?, @StringRes resID: Int) = makeText(context, resID)

    fun trimToastHistory() {
        // Removes the single oldest entry once the map passes ten. Each call adds at most one key,
        // so the map holds at most ten entries after every makeText.
        if (lastToastTimes.size > 10) {
            lastToastTimes.minByOrNull { it.value }?.key?.let { lastToastTimes.remove(it) }
        }
    }


    fun makeText(context: Context?, @StringRes resID: Int) {
        // 判断 获取当前时间 如果差值不超过2s 忽略
        lastToastTimes[resID]?.let {
            val currentTimeMillis = System.currentTimeMillis()
            // For a toast shown at t=1000 ms, a repeat at 2900 (a gap of 1900) is dropped and one
            // at 3001 (a gap of 2001) is shown. Dropped calls don't update the time, so the window
            // counts from the last toast actually shown.
            if ((currentTimeMillis - it) <= 2000L) {
                return
            }
        }

        context ?: return
        AppCoroutineScopes.scope.launch(Dispatchers.Main) {
            Toast.makeText(context, resID, Toast.LENGTH_SHORT).show()
        }
        lastToastTimes[resID] = System.currentTimeMillis()

        trimToastHistory()
    }

    /**
     * 短时间提示消息
     */
    fun makeText(context: Context?, text: String) {
        lastToastTimes[text]?.let {
            val currentTimeMillis = System.currentTimeMillis()
            if ((currentTimeMillis - it) <= 2000L) {
                return
            }
        }

        AppCoroutineScopes.scope.launch(Dispatchers.Main) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
        }
        lastToastTimes[text] = System.currentTimeMillis()
        trimToastHistory()
    }
}
