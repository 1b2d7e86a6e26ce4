package com.dalrira.parent.lock.parent.profiles.ui.select

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Shared by SelectInfoActivity and its fragments: the identity the parent picked.
 */
class SelectInfoViewModel : ViewModel() {
    val identity = MutableLiveData<String>()
}
