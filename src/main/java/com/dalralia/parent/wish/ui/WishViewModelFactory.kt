package com.dalralia.parent.wish.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Builds the WishViewModel of one child. */
class WishViewModelFactory(private val childId: Long) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = WishViewModel(childId) as T
}
