package com.dalralia.parent.wish.data

import androidx.lifecycle.MutableLiveData

/**
 * The wish module's shared state: the network state the receiver posts (the list screen and the
 * remote sync follow it), a value whose change asks for a new sync, whether the list screen polls,
 * and whether a like was given locally (demo mode then keeps the local data over the server's).
 */
object WishRepository {
    private val networkLiveData = MutableLiveData<Boolean>()
    private val valueLiveData = MutableLiveData<Long>()

    @Volatile
    private var polling = false

    @Volatile
    private var liked = false

    @JvmStatic fun getNetworkLiveData(): MutableLiveData<Boolean> = networkLiveData
    @JvmStatic fun getNetworkState(): MutableLiveData<Boolean> = networkLiveData
    @JvmStatic fun flagLiveData(): MutableLiveData<Boolean> = networkLiveData
    @JvmStatic fun valueLiveData(): MutableLiveData<Long> = valueLiveData

    @JvmStatic fun setPolling(polling: Boolean) {
        this.polling = polling
    }

    @JvmStatic fun isLiked(): Boolean = liked

    @JvmStatic fun setLikeDirty(liked: Boolean) {
        this.liked = liked
    }
}
