package com.dalrira.parent.lock.parent.appstore.bean

import com.google.gson.annotations.SerializedName

/** The apps the parent sent to the child device for installing (queryInstallApps). */
data class RemoteInstallAppParams(@SerializedName("list") val list: List<RemoteInstallApp>? = null)
