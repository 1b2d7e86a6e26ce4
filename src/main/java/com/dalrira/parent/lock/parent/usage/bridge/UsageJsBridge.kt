package com.dalrira.parent.lock.parent.usage.bridge

import android.content.Context
import android.webkit.JavascriptInterface
import com.dalrira.parent.lock.parent.usage.web.UsageWebRepository

/**
 * The "Usagepages" interface of the usage report page: hands each call of the page to
 * UsageWebRepository and gives back its answer (JSON text or a plain value). The page calls it
 * on the web view's own thread.
 */
class UsageJsBridge(private val context: Context) {
    private val repository get() = UsageWebRepository.getOrCreate()

    @JavascriptInterface
    fun getCommonPostParameter(): String = repository.commonPostParameter

    @JavascriptInterface
    fun getToken(): String = repository.token2

    @JavascriptInterface
    fun getCurrentTime(): Long = repository.currentTime

    @JavascriptInterface
    fun getAppInfoRequestParameter(): String = repository.appInfoRequestParameter

    @JavascriptInterface
    fun getAppUsagePostParameter(): String = repository.appUsagePostParameter

    @JavascriptInterface
    fun getStatisPostParameter(): String = repository.statisPostParameter

    /** The period of the report: 1 last 24 hours, 2 last 7 days, 3 last 30 days, 4 today. */
    @JavascriptInterface
    fun tabChange(mode: Int) = repository.setMode(mode)

    @JavascriptInterface
    fun getAppList(): String = repository.appListJson

    @JavascriptInterface
    fun getHistogramCategory(): String = repository.getHistogramCategoryJson()

    @JavascriptInterface
    fun getPieChartData(): String = repository.getPieChartDataJson()

    @JavascriptInterface
    fun getPolylineCategoryData(): String = repository.getPolylineCategoryJson()

    @JavascriptInterface
    fun getBannerStatus(): Int = repository.bannerStatusInfo

    @JavascriptInterface
    fun getErrorStatus(): String = repository.errorStatus

    @JavascriptInterface
    fun setDataLoadSuccess(success: Boolean) = repository.setDataLoadSuccess(success)

    @JavascriptInterface
    fun setStatusBarVisible(visible: Boolean) = repository.setStatusBarVisible(visible)

    @JavascriptInterface
    fun showStatusBar(show: Boolean) = repository.sendStatusBarBroadcast(show)

    @JavascriptInterface
    fun clickAppItem(json: String) = repository.clickAppItem(context, json)

    @JavascriptInterface
    fun clickChatViewItem(json: String) = repository.clickChatViewItem(context, json)

    @JavascriptInterface
    fun clickDetail(time: Int) = repository.clickDetail(context, time)

    @JavascriptInterface
    fun clickPolylineDetail(time: Long) = repository.clickPolylineDetail(context, time)

    @JavascriptInterface
    fun openAppDetail(json: String) = repository.openAppDetailSettings(json)

    @JavascriptInterface
    fun openAppDetailInfo(json: String) = repository.openAppDetailInfo(json)

    @JavascriptInterface
    fun openWebPreview(json: String) = repository.openWebPreview(json)

    @JavascriptInterface
    fun openHarmfulURLWithBrowser(url: String) = repository.openHarmfulUrl(url)

    @JavascriptInterface
    fun openAutoLoginPage() = repository.openAutoLoginPage()

    @JavascriptInterface
    fun refreshParentState() = repository.refreshParentState()
}
