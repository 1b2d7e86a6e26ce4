package com.dalrira.parent.lock.parent.alarm.viewmodel

/** The hour and minute picked on the add-alarm screen. */
class AlarmTime {
    private var hour = 0
    private var minute = 0

    fun getHour() = hour

    fun getMinute() = minute

    fun setHour(hour: Int) {
        this.hour = hour
    }

    fun setMinute(minute: Int) {
        this.minute = minute
    }
}
