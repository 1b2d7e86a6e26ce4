/*
 * Shows the alarm settings screen by placing an AlarmClockFragment in the activity_setalarm
 * container.
 */
package com.dalrira.parent.lock.parent.alarm;

import android.os.Bundle;

import com.dalrira.parent.lock.parent.R;
import com.dalrira.parent.lock.parent.common.BaseActivity;

import com.dalrira.parent.lock.parent.alarm.ui.AlarmClockFragment;

public class SetAlarm extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setalarm);
        // On recreation the fragment manager restores the fragment already added, so adding only
        // on a fresh start avoids a second copy.
        if (savedInstanceState == null) {
            showFragment();
        }
    }

    public final void showFragment(){
        getSupportFragmentManager().beginTransaction().add(R.id.activity_setalarm, new AlarmClockFragment()).commit();
    }
}
