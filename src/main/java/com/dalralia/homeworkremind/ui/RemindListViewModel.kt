/*
 * Backs the homework list screen: it keeps the list's selection mode and the set of chosen ids,
 * and it can delete that whole set on the server through HomeworkRepository. Callers fill
 * selectedIds directly, and it is a plain set. The LiveData fields only change through
 * setAllSelected and setSelectMode, so hasSelection reflects the set only after one of those is
 * called. A successful batch delete removes the same ids from HomeworkStore in a background
 * coroutine and passes them to the success callback.
 */
package com.dalralia.homeworkremind.ui

import androidx.core.util.Consumer
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dalralia.homeworkremind.HomeworkRepository
import com.dalralia.homeworkremind.db.HomeworkDatabase
import com.dalralia.homeworkremind.db.bean.HomeWorkBean
import com.dalrira.parent.lock.parent.util.Logger as LogUtil
import com.dalrira.parent.lock.parent.util.AppContext
import com.dalralia.homeworkremind.HomeworkStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class RemindListViewModel : ViewModel() {
    val tag = "RemindListViewModel"

    //选定模式的开关状态
    val allSelected = MutableLiveData<Boolean>(false)
    //全选多个作业选择框复选框选定状态
    val allSelectedState = MutableLiveData<Boolean>()
    //是否至少选定了一个作业条目
    val hasSelection = MutableLiveData<Boolean>()
    //被选定的作业描述ID
    val selectedIds = mutableSetOf<Long>()

    /**
     * 批量删除被选定的作业
     * @param childId Long
     * @param successFunction Consumer<List<Long>>
     * @param failFunction Consumer<Throwable>
     */
    fun deleteAllSelected(childId: Long, successFunction: Consumer<List<Long>>?,
                          failFunction: Consumer<Throwable>?) {
        // The ids are copied before the coroutine starts, so later changes to selectedIds do not
        // alter what is sent, removed or returned.
        val deleteIds: MutableList<Long> = mutableListOf()
        deleteIds.addAll(selectedIds)
        GlobalScope.launch(Dispatchers.IO) {
            HomeworkRepository.deleteNetHomework(
                childId, deleteIds,
                Consumer<Int?> { code ->
                    LogUtil.info(tag, "deleteAllSelected NET ok, code = $code")
                    // Only a non-null zero code is success; null or any other code goes to
                    // failFunction with the code as message text.
                    if (code != null && code == 0) {
                        // The local removal is not awaited, and selectedIds is not cleared by this
                        // method.
                        GlobalScope.launch (Dispatchers.IO) {
                            HomeworkStore.removeHomeworks(childId, deleteIds)
                        }
                        successFunction?.accept(deleteIds)
                    } else {
                        failFunction?.accept(Throwable(code.toString()))
                    }
                },
                Consumer<Throwable> { error ->
                    LogUtil.error(tag, "deleteAllSelected NET ERROR = $error")
                    failFunction?.accept(error)
                }
            )
        }
    }

    /**
     * 批量设置作业列表的选定状态
     * @param newState Boolean
     */
    fun setAllSelected(newState: Boolean) {
        LogUtil.debug(tag, "setAllSelected = $newState")
        allSelectedState.value = newState
        // hasSelection comes from the set's size, not from newState: with three ids chosen,
        // setAllSelected(false) still sets it true. Both assignments use value, so this must run
        // on the main thread.
        hasSelection.value = selectedIds.size > 0
    }

    /**
     * 设置作业列表操作的选定模式
     * @param selectMode Boolean
     */
    fun setSelectMode(selectMode: Boolean) {
        allSelected.value = selectMode
        // Leaving select mode empties the set first, so the following call sets hasSelection to
        // false; entering it leaves the set and flags as they are.
        if (selectMode == false) {
            selectedIds.clear()
            setAllSelected(false)
        }
    }

    /**
     * 通过提醒ID获取数据库中的作业数据对象的LiveData数据
     * @param remindId Long
     * @return LiveData<List<HomeWorkBean>>
     */
    fun observeHomeworks(remindId: Long): LiveData<List<HomeWorkBean>> {
        // The !! throws if no app context is available.
        val context = AppContext.getContext()!!
        val db = HomeworkDatabase.getDatabase(context)
        val homeworkDao = db.homeworkDao
        return homeworkDao.getHomeworksByRemindId(remindId)
    }

    fun getSelectedCount() = selectedIds.size
    fun isAllSelected() : Boolean {
        // Reads the select-mode switch held in allSelected and falls back to false if its value is
        // null.
        return allSelected.value ?: false
    }
}
