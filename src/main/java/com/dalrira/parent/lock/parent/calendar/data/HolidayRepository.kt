package com.dalrira.parent.lock.parent.calendar.data

import com.dalrira.parent.lock.parent.calendar.data.dao.SmsDao
import com.dalrira.parent.lock.parent.calendar.data.entity.HolidayEntity
import com.dalrira.parent.lock.parent.main.AppDataBase
import com.dalrira.parent.lock.parent.util.AppContext
import java.util.Calendar

/**
 * The rest days kept on this phone (table rest_day): per child, year and month, the rest days of
 * the month as a comma separated list ("1,2,8"). Call off the main thread.
 */
object HolidayRepository {
    private var childId = 0L

    private fun db(): AppDataBase = AppDataBase.getInstance(AppContext.getContext())

    private fun dao(): SmsDao = db().getSmsDao()

    /** The child whose rest days saveHolidays replaces. */
    fun setChildId(childId: Long) {
        this.childId = childId
    }

    fun saveHolidays(list: List<HolidayEntity>) {
        val id = childId
        db().runInTransaction {
            dao().deleteByChild(id)
            dao().insertAll(list)
        }
    }

    fun insertAll(list: List<HolidayEntity>) = dao().insertAll(list)

    fun deleteByChild(childId: Long) = dao().deleteByChild(childId)

    fun getAll(childId: Long): List<HolidayEntity> = dao().getAll(childId)

    fun find(year: Int, month: Int, childId: Long): HolidayEntity? = dao().find(year, month, childId)

    /** Stores the month's rest days, adding the month's row when there is none. */
    fun update(year: Int, month: Int, rest: String, childId: Long) = dao().insertAll(listOf(HolidayEntity(year, month, rest, childId)))

    /** Whether today is one of the child's rest days. */
    fun isTodayRest(childId: Long): Boolean {
        val today = Calendar.getInstance()
        val rest = find(today[Calendar.YEAR], today[Calendar.MONTH] + 1, childId)?.rest ?: return false
        val day = today[Calendar.DAY_OF_MONTH].toString()
        return rest.split(',').any { it.trim() == day }
    }

    fun isHoliday(childId: Long): Boolean = isTodayRest(childId)
}
