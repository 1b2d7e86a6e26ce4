/*
 * Runs off the main thread to load the stored record for a tag into the activity's feedBackInfo,
 * then posts HANDLER_UPDATE so the main thread fills the form.
 */
package com.dalrira.feedback.ui

import com.dalrira.feedback.bean.FeedBackInfo

import com.dalrira.feedback.util.LogUtil
import lib.feedback.core.util.TaskRunnable as ThreadTask

class UpdateInfoTask(private val tag: String?, private val activity: FeedBackActivity) : ThreadTask() {
    public override fun realRun() {
        LogUtil.info(TAG, "updateInfo  $tag")
        activity.feedBackInfo = FeedBackInfo()
        activity.feedBackInfo = activity.feedBackDb?.getFeedBack(tag)
        activity.handler?.sendEmptyMessage(FeedBackActivity.HANDLER_UPDATE)
        LogUtil.info(TAG, "updateInfo")
    }

    companion object {
        internal val TAG: String = "FeedBack"
    }
}
