package com.dalrira.parent.lock.parent.cota;

/** The answer of a child-device firmware request (update check or update send). */
public interface OtaCallback<T> {
    void onSuccess(T data);

    void onFail(String msg);
}
