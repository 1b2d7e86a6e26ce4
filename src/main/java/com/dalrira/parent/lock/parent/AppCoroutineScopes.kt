package com.dalrira.parent.lock.parent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The application-wide coroutine scope: lives as long as the process, one failed job does not
 * cancel the others.
 */
object AppCoroutineScopes : CoroutineScope by CoroutineScope(SupervisorJob() + Dispatchers.Default) {
    val appScope: CoroutineScope get() = this
    val scope: CoroutineScope get() = this
}
