package com.dalrira.parent.lock.parent.guard.data.model

import com.dalrira.parent.lock.parent.guard.network.model.ForbidDto

/**
 * One forbidden period of a time limit, start and end as HHMM clock values (8:30 = 830). An end
 * not after the start runs into the next day.
 */
data class ForbiddenTimeItem(var startTime: Int, var endTime: Int) {

    /** The period as the server keeps it, in minutes of the day. */
    fun toDto() = ForbidDto(startTime / 100 * 60 + startTime % 100, endTime / 100 * 60 + endTime % 100)

    fun toUserString(): String = toDto().toUserString()

    fun label(): String = toUserString()

    companion object {
        fun of(dto: ForbidDto) = ForbiddenTimeItem((dto.s ?: 0) / 60 * 100 + (dto.s ?: 0) % 60, (dto.e ?: 0) / 60 * 100 + (dto.e ?: 0) % 60)
    }
}
