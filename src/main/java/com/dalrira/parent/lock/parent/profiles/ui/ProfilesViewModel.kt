package com.dalrira.parent.lock.parent.profiles.ui

import androidx.lifecycle.ViewModel

/**
 * The profile pages' view model: the device pages create it with their view; what they show
 * comes from MemberViewModel and DeviceViewModel.
 */
class ProfilesViewModel : ViewModel()
