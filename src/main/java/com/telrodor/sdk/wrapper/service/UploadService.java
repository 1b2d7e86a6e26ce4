package com.telrodor.sdk.wrapper.service;

import androidx.annotation.Keep;

import com.telrodor.sdk.wrapper.bean.CommonRequest;
import com.telrodor.sdk.wrapper.bean.CommonResponse;
import com.telrodor.sdk.wrapper.bean.UploadBean;

import j.a.g_2;

import q.z.a;
import q.z.o_2;

/**
 * Keep marks this interface so code shrinking leaves its name and annotations intact.
 */
@Keep
public interface UploadService {

    @o_2("/child-mobile-basics/upload")
    g_2<CommonResponse<Object>> upload(@a CommonRequest<UploadBean> request);
}
