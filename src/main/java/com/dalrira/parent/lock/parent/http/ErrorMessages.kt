package com.dalrira.parent.lock.parent.http

import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.util.AppContext
import java.io.IOException

/** The text shown for an error code of a failed request. */
object ErrorMessages {
    /** The server could not be reached. */
    const val CANNOT_CONNECT = 3004
    /** Any other failure. */
    const val UNKNOWN = -1

    @JvmStatic
    fun getMessage(code: Int): String = AppContext.getContext().getString(
        if (code == CANNOT_CONNECT) R.string.error_code_can_not_connect_server else R.string.modified_fail
    )
}

/** The error code of a failed request: CANNOT_CONNECT when the network failed, else UNKNOWN. */
fun Throwable.toErrorCode(): Int = if (this is IOException) ErrorMessages.CANNOT_CONNECT else ErrorMessages.UNKNOWN
