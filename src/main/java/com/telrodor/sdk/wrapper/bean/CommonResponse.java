package com.telrodor.sdk.wrapper.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Reply envelope of the upload: code, msg and data.
 */
@Keep
public class CommonResponse<T> {

    private int code;

    @SerializedName("msg")
    private String message;

    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
