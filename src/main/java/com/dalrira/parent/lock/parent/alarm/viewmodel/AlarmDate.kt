package com.dalrira.parent.lock.parent.alarm.viewmodel

/** The date picked for a one-time alarm (month zero-based, as Calendar has it). */
class AlarmDate {
    var year = 0
    var month = 0
    var day = 0
}
