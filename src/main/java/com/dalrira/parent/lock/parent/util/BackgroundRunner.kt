package com.dalrira.parent.lock.parent.util

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** One background thread for short jobs that must leave the caller's thread (push handling, syncs). */
object BackgroundRunner {
    private val executor: ExecutorService = Executors.newSingleThreadExecutor { r ->
        Thread(r, "BackgroundRunner").apply { isDaemon = true }
    }

    @JvmStatic
    fun backgroundExecutor(): ExecutorService = executor

    @JvmStatic
    fun run(block: () -> Unit) {
        executor.execute(block)
    }
}
