/*
 * Pairs a nullable result code with a nullable message; both fields are mutable.
 */
package com.dalrira.parent.lock.parent.http.bean

data class ResultBean(
    var code: Int?,
    var msg: String?
)
