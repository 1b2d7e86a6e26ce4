package com.dalrira.parent.lock.parent.guard.state

/**
 * The sync codes of the guard settings a parent changes: "10", the feature, then the row. 100000 is
 * the time control switch; 1001xx, 1002xx and 1003xx the whole, play and WeChat limits (01 school
 * limit, 02 rest-day limit, 03 and 04 their forbidden periods, 05 today's temporary time).
 */
object GuardCodes {
    private val codes: List<String> = listOf("100000") +
            listOf("01", "02", "03").flatMap { kind -> (1..5).map { "10$kind" + "0$it" } } +
            listOf("100400", "100501", "100502", "100503", "100504", "100700", "100800", "101500", "102000") +
            (1..10).map { (102100 + it).toString() } + "110000"

    @JvmStatic fun allCodes(): List<String> = codes
}
