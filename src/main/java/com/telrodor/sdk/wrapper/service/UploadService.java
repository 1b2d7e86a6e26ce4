/*
 * Declares a Retrofit endpoint that POSTs an UploadBean, wrapped in a CommonRequest, as the
 * request body and emits the server's CommonResponse through an RxJava Observable.
 */
package com.telrodor.sdk.wrapper.service;

import androidx.annotation.Keep;

import com.telrodor.sdk.wrapper.bean.CommonRequest;
import com.telrodor.sdk.wrapper.bean.CommonResponse;
import com.telrodor.sdk.wrapper.bean.UploadBean;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit builds this interface's implementation by reflection, so shrinking must not strip or
 * rename it.
 */
@Keep
public interface UploadService {

    /**
     * The leading slash makes Retrofit resolve this path from the base URL's host root, dropping
     * any path segments in the base URL.
     */
    @POST("/child-mobile-basics/upload")
    Observable<CommonResponse<Object>> upload(@Body CommonRequest<UploadBean> request);
}
