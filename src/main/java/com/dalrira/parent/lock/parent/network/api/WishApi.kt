package com.dalrira.parent.lock.parent.network.api

import com.dalralia.parent.wish.net.bean.AlreadyReadRequest
import com.dalralia.parent.wish.net.bean.QueryWishDetailRequest
import com.dalralia.parent.wish.net.bean.QueryWishListRequest
import com.dalralia.parent.wish.net.bean.WishDetailResponse
import com.dalralia.parent.wish.net.bean.WishListResponse
import com.dalrira.parent.lock.parent.http.bean.CommonRequest
import com.dalrira.parent.lock.parent.http.bean.CommonResponse
import com.dalrira.parent.lock.parent.network.RetrofitClient
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/** The child's wishes: list, detail, read/like (code 202001: the wish was deleted). */
interface WishApi {
    @POST("wish/wishList")
    fun wishList(@Body request: CommonRequest<QueryWishListRequest>): Call<CommonResponse<MutableList<WishListResponse>>>

    @POST("wish/wishDetail")
    fun wishDetail(@Body request: CommonRequest<QueryWishDetailRequest>): Call<CommonResponse<WishDetailResponse?>>

    @POST("wish/alreadyRead")
    fun alreadyRead(@Body request: CommonRequest<AlreadyReadRequest>): Call<CommonResponse<Any>>

    companion object {
        @JvmStatic
        fun getInstance(): WishApi = RetrofitClient.create(WishApi::class.java)

        @JvmStatic
        fun service(): WishApi = getInstance()
    }
}
