package com.dalrira.parent.lock.parent.login

/** The signed-in parent's user id for this process, set when a login succeeds. */
class UserSession private constructor() {

    @Volatile
    private var userId: String = ""

    fun setUserId(id: String) {
        userId = id
    }

    fun getUserId(): String = userId

    companion object {
        private val INSTANCE = UserSession()

        @JvmStatic fun getInstance(): UserSession = INSTANCE
    }
}
