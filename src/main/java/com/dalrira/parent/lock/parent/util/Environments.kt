package com.dalrira.parent.lock.parent.util

/** The server environments BuildEnvironment.env can be switched to, with their shown names. */
class Environments {
    companion object {
        val keys = arrayOf("PROD", "TEST", "DEV")
        val names = arrayOf("正式环境", "测试环境", "开发环境")
    }
}
