package com.telrodor.sdk.wrapper;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Keep;

import com.telrodor.sdk.report.QHStatAgent;
import com.telrodor.sdk.wrapper.bean.CommonRequest;
import com.telrodor.sdk.wrapper.bean.UploadBean;
import com.telrodor.sdk.wrapper.service.UploadService;

import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Entry of the SDLA SDK. A record's text (the request body it tells of) is uploaded under the
 * record's key and the returned address becomes its data_url; the record itself goes out as a
 * stats event of its serialized fields.
 */
@Keep
public class SDLASdk {

    private static final String TAG = "SDLASdk";

    static final String EVENT_ID = "sdla";

    public static SDLAParams mSdlaParams;

    private static UploadService uploadService;

    public static synchronized void init(Context context, SDLAParams params) {
        mSdlaParams = params;
        uploadService = new Retrofit.Builder()
                .baseUrl(params.getUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(UploadService.class);
        QHStatAgent.init(context);
    }

    public static boolean isEnabled() {
        return mSdlaParams != null;
    }

    public static void report(Context context, SDLAConfig config) {
        report(context, config, null);
    }

    public static void report(Context context, SDLAConfig config, String txt) {
        if (!isEnabled() || config == null || !config.isValid()) {
            return;
        }
        config.setTimeStamp();
        if (TextUtils.isEmpty(txt)) {
            QHStatAgent.onEventWithMap(context, EVENT_ID, config.toHashMap());
            return;
        }
        UploadBean bean = new UploadBean();
        bean.setClientType(mSdlaParams.getClientType());
        bean.setTxtName(config.getKey());
        bean.setTxt(txt);
        uploadService.upload(CommonRequest.create(bean))
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {
                    if (response.getCode() == 0 && response.getData() != null) {
                        config.setDataUrl(String.valueOf(response.getData()));
                    }
                    QHStatAgent.onEventWithMap(context, EVENT_ID, config.toHashMap());
                }, error -> {
                    Log.w(TAG, "upload failed", error);
                    QHStatAgent.onEventWithMap(context, EVENT_ID, config.toHashMap());
                });
    }
}
