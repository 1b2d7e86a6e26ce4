package com.dalralia.homeworkremind

import androidx.core.util.Consumer
import com.dalralia.homeworkremind.db.bean.HomeWorkBean
import com.dalralia.homeworkremind.http.HomeworkApi
import com.dalralia.homeworkremind.http.bean.DeleteHomeworkListRequest
import com.dalralia.homeworkremind.http.bean.DetailHomeworkIdRequest
import com.dalralia.homeworkremind.http.bean.QueryHomeworkDetailResp
import com.dalralia.homeworkremind.http.bean.QueryHomeworkListRequest
import com.dalrira.parent.lock.parent.http.bean.CommonResponse
import com.dalrira.parent.lock.parent.network.RetrofitClient
import com.dalrira.parent.lock.parent.util.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import retrofit2.Call

/**
 * 作业提醒的数据来源：服务端的作业列表、详情、删除、完成，结果存入本地 homeWork 表。
 * 回调在后台线程执行；服务端错误以错误码为消息的 Throwable 交给失败回调。
 */
object HomeworkRepository {
    private const val TAG = "HomeworkRepository"

    /** 服务端：作业不存在（已被删除） */
    const val BODY_CODE_NO_EXIST = 440001

    /** 作业状态：已完成 */
    const val STATUS_DONE = 1

    /** 每页条数 */
    const val PAGE_SIZE = 20

    private val api: HomeworkApi
        get() = RetrofitClient.create(HomeworkApi::class.java)

    fun getFirstNetHomeworkListPage(childId: Long, success: Consumer<Int>?, fail: Consumer<Throwable>?) {
        getNetHomeworkListPage(childId, 1, success, fail)
    }

    /**
     * 拉取一页作业存入本地，第一页替换孩子的本地作业；成功回调本页条数
     */
    fun getNetHomeworkListPage(childId: Long, page: Int, success: Consumer<Int>?, fail: Consumer<Throwable>?) {
        request(fail) {
            val data = answer(api.queryHomeworkList(QueryHomeworkListRequest(childId, page, PAGE_SIZE, System.currentTimeMillis())))
            val homeworks = data?.homeworkList.orEmpty().map { toBean(it) }
            if (page == 1) {
                HomeworkStore.replaceHomeworks(childId, homeworks)
            } else {
                HomeworkStore.saveHomeworks(homeworks)
            }
            success?.accept(homeworks.size)
        }
    }

    /**
     * 拉取作业详情存入本地；作业已不存在时删除本地记录并以 BODY_CODE_NO_EXIST 失败
     */
    fun getNetHomeworkDetail(childId: Long, homeworkId: Long, success: Consumer<HomeWorkBean?>?, fail: Consumer<Throwable>?) {
        request(fail, childId, homeworkId) {
            val detail = answer(api.queryHomeworkDetail(DetailHomeworkIdRequest(childId, homeworkId)))?.detail
            val bean = detail?.let { toBean(it) }
            bean?.let { HomeworkStore.saveHomeworks(listOf(it)) }
            success?.accept(bean)
        }
    }

    /**
     * 删除作业，成功回调服务端的返回码（0 为成功）
     */
    fun deleteNetHomework(childId: Long, ids: List<Long>, success: Consumer<Int?>?, fail: Consumer<Throwable>?) {
        request(fail) {
            val response = api.deleteHomeworkList(DeleteHomeworkListRequest(childId, ids)).execute().body()
                ?: throw Throwable("no response")
            success?.accept(response.code)
        }
    }

    /**
     * 将作业标记为已完成，成功后更新本地状态
     */
    fun markNetHomeworkDone(childId: Long, bean: HomeWorkBean, success: Consumer<Int?>?, fail: Consumer<Throwable>?) {
        request(fail, childId, bean.id) {
            answer(api.markHomeworkDone(DetailHomeworkIdRequest(childId, bean.id)))
            HomeworkStore.saveHomeworks(listOf(bean.copy(status = STATUS_DONE)))
            success?.accept(0)
        }
    }

    private fun <T> answer(call: Call<CommonResponse<T>>): T? {
        val response = call.execute().body() ?: throw Throwable("no response")
        if (response.code != 0) {
            Logger.error(TAG, "server code = ${response.code}, msg = ${response.message}")
            throw Throwable(response.code.toString())
        }
        return response.data
    }

    /**
     * 在后台执行请求；作业已不存在时删除本地记录
     */
    private fun request(fail: Consumer<Throwable>?, childId: Long = 0, homeworkId: Long = 0, block: () -> Unit) {
        GlobalScope.launch(Dispatchers.IO) {
            try {
                block()
            } catch (e: Throwable) {
                Logger.error(TAG, "request error = $e")
                if (homeworkId != 0L && e.message == BODY_CODE_NO_EXIST.toString()) {
                    HomeworkStore.removeHomeworks(childId, listOf(homeworkId))
                }
                fail?.accept(e)
            }
        }
    }

    private fun toBean(resp: QueryHomeworkDetailResp) = HomeWorkBean(
        id = resp.id,
        childId = resp.childId,
        parentId = resp.parentId,
        title = resp.title,
        detailJson = resp.detailJson,
        imagesPath = resp.imagesPath.joinToString("\n"),
        imagesUrl = resp.imagesUrl.joinToString("\n"),
        startTime = resp.startTime,
        endTime = resp.endTime,
        status = resp.status,
        createTime = resp.createTime
    )
}
