package com.dalrira.parent.lock.parent.usage.bridge

import androidx.lifecycle.ViewModel

/**
 * The usage tab's view model. The tab keeps no state of its own here: the report page reads the
 * child's usage through UsageJsBridge, and MainActivity pulls it from the server.
 */
class UsageWebViewModel : ViewModel()
