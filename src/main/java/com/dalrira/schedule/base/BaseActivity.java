package com.dalrira.schedule.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/** The schedule screens' base: the activity itself and the application as contexts. */
public class BaseActivity extends Activity {
    public Context activityContext;
    public Context mContext;
    public Context appContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityContext = this;
        mContext = this;
        appContext = getApplicationContext();
    }
}
