/*
 * Backs the detail screen of a single homework: it asks the server, through HomeworkRepository, to
 * delete a reminder or mark a homework done, and it exposes a database LiveData for one homework
 * row. Both network requests start in GlobalScope on the IO dispatcher, so they are not cancelled
 * when the view model is cleared. Their results come back only through the optional Consumer
 * callbacks. After a delete is accepted, the local copy is removed from HomeworkStore and the
 * device alarm is cancelled before success is reported.
 */
package com.dalralia.homeworkremind.ui

import androidx.core.util.Consumer
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.dalralia.homeworkremind.HomeworkRepository
import com.dalralia.homeworkremind.db.HomeworkDatabase
import com.dalralia.homeworkremind.db.bean.HomeWorkBean
import com.dalrira.parent.lock.parent.util.Logger as LogUtil
import com.dalrira.parent.lock.parent.util.AppContext
import com.dalralia.homeworkremind.HomeworkStore
import com.dalralia.homeworkremind.utils.AlarmUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class RemindDetailViewModel : ViewModel() {
    val tag: String = "RemindDetailViewModel"

    /**
     * 通过API服务器删除作业信息
     * @param homeWorkBean HomeWorkBean
     */
    fun deleteHomework(childId: Long, remindId: Long,
                       homeWorkBean: HomeWorkBean,
                       successFunction: Consumer<List<Long>>?,
                       failFunction: Consumer<Throwable>?) {
        // The single id is wrapped in a list because the repository delete takes a batch; the same
        // list goes to the store and back to the caller.
        val deleteIds = mutableListOf<Long>()
        deleteIds.add(remindId)
        GlobalScope.launch(Dispatchers.IO) {
            HomeworkRepository.deleteNetHomework(
                childId, deleteIds,
                Consumer<Int?> { code ->
                    LogUtil.info(tag, "deleteHomework NET ok, code = $code")
                    // Only a non-null code of 0 counts as success; a null code falls to the else
                    // branch, where its message becomes the text "null".
                    if (code != null && code == 0) {
                        // The local removal runs in its own coroutine and is not awaited, so
                        // successFunction can fire before the stored homework is gone.
                        GlobalScope.launch(Dispatchers.IO) {
                            HomeworkStore.removeHomeworks(childId, deleteIds)
                        }
                        //删除作业对应的Android到期通知
                        AlarmUtil.cancelAlarmClock(childId, (remindId % 10000000).toInt(),
                            AppContext.getContext()!!)
                        successFunction?.accept(deleteIds)
                    } else {
                        failFunction?.accept(Throwable(code.toString()))
                    }
                },
                Consumer<Throwable> { error ->
                    LogUtil.error(tag, "deleteHomework NET ERROR = $error")
                    // Transport errors reach the caller as they are, while a non-zero server code
                    // is wrapped in a new Throwable whose message is the code.
                    failFunction?.accept(error)
                }
            )
        }
    }

    /**
     * 将作业设置为已完成状态
     * @param bean HomeWorkBean
     */
    fun doneHomework(childId: Long, bean: HomeWorkBean,
                     successFunction: Consumer<HomeWorkBean>?,
                     failFunction: Consumer<Throwable>?) {
        GlobalScope.launch(Dispatchers.IO) {
            HomeworkRepository.markNetHomeworkDone(
                childId, bean,
                Consumer<Int?> { code ->
                    LogUtil.info(tag, "doneHomework response code = $code")
                    // Only code 0 is a success, as for a deletion; the bean is passed on unchanged.
                    if (code != null && code == 0) {
                        successFunction?.accept(bean)
                    } else {
                        failFunction?.accept(Throwable(code.toString()))
                    }
                },
                Consumer<Throwable> { error ->
                    LogUtil.error(tag, "doneHomework response error = $error")
                    // Neither path writes to the local database here, so the row watched by
                    // observeHomework is not changed by this method.
                    failFunction?.accept(error)
                }
            )
        }
    }

    /**
     * 通过作业在App本地数据库中的唯一标识，观察已经发生变化的作业项目
     * @param homeworkId Long
     * @return LiveData<HomeWorkBean>
     */
    fun observeHomework(homeworkId: Long): LiveData<HomeWorkBean> {
        // The !! makes this throw NullPointerException when no app context is available.
        val context = AppContext.getContext()!!
        val db = HomeworkDatabase.getDatabase(context)
        val homeworkDao = db.homeworkDao
        // Nothing is held in the view model; each call goes back to the DAO with the given local
        // homework id.
        return homeworkDao.getHomeworkById(homeworkId)
    }
}
