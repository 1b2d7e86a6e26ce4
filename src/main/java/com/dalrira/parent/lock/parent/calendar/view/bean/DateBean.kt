package com.dalrira.parent.lock.parent.calendar.view.bean

/** A day cell of the rest-day calendar: solar is {year, month, day}; isAdd whether it was just chosen. */
class DateBean(val solar: IntArray, var isAdd: Boolean = false)
