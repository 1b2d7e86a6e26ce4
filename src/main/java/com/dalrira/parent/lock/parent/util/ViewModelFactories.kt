package com.dalrira.parent.lock.parent.util

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dalrira.parent.lock.parent.devices.DeviceRepository
import com.dalrira.parent.lock.parent.devices.DeviceViewModel
import com.dalrira.parent.lock.parent.login.LoginRepository
import com.dalrira.parent.lock.parent.login.LoginViewModel

/**
 * The factory of the view models that take a repository: LoginViewModel over the shared
 * LoginRepository, DeviceViewModel over the shared DeviceRepository; others by their no-argument
 * constructor.
 */
object ViewModelFactories {

    private val factory = object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = when (modelClass) {
            LoginViewModel::class.java -> LoginViewModel(LoginRepository.getInstance())
            DeviceViewModel::class.java -> DeviceViewModel(DeviceRepository.getInstance())
            else -> modelClass.getDeclaredConstructor().newInstance()
        } as T
    }

    @JvmStatic fun getInstance(): ViewModelProvider.Factory = factory
    @JvmStatic fun instance(): ViewModelProvider.Factory = factory
    @JvmStatic fun provideFactory(): ViewModelProvider.Factory = factory
    @JvmStatic fun loginFactory(): ViewModelProvider.Factory = factory
    @JvmStatic fun deviceFactory(): ViewModelProvider.Factory = factory
    @JvmStatic fun getDeviceFactory(): ViewModelProvider.Factory = factory
    @JvmStatic fun deviceViewModelFactory(): ViewModelProvider.Factory = factory
}
