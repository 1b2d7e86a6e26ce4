package com.dalrira.parent.lock.parent.appdetail

/** The app store's detail screen asks the same store introduction as the app detail screen. */
typealias AppDescriptionViewModel = AppDetailViewModel
