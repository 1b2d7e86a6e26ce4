/*
 * Hosts the add-alarm flow in a navigation host and shows the label of each destination as the
 * screen title. A SoftHideKeyBoardUtil is attached in onCreate, told whether a navigation bar
 * exists, and detached in onDestroy.
 */
package com.dalrira.parent.lock.parent.alarm;

import android.os.Bundle;

import androidx.navigation.ActivityKt;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import com.dalrira.parent.lock.parent.R;
import com.dalrira.parent.lock.parent.common.BaseActivity;

import com.dalrira.parent.lock.parent.alarm.utils.SoftHideKeyBoardUtil;

public final class AlarmAddAlarmActivity extends BaseActivity implements NavController.OnDestinationChangedListener {
    public NavController navController;
    public SoftHideKeyBoardUtil softHideKeyBoardUtil;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_add_alarm);
        this.softHideKeyBoardUtil = new SoftHideKeyBoardUtil();
        this.softHideKeyBoardUtil.attach(this, hasNavigationBar(this));
        NavController findNavController = ActivityKt.findNavController(this, R.id.nav_host_fragment);
        this.navController = findNavController;
        // The activity listens for its own controller's destination changes, so the title follows
        // every navigation step.
        findNavController.addOnDestinationChangedListener(this);
    }

    @Override
    public void onDestinationChanged(NavController controller, NavDestination destination, Bundle arguments) {
        CharSequence label = destination.getLabel();
        // A destination without a label gets an empty title.
        setCustomTitle(label == null ? "" : label, true, null);
    }

    @Override
    public void onDestroy() {
        // Detached before super.onDestroy, pairing with the attach in onCreate.
        this.softHideKeyBoardUtil.detach();
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        NavController navController2 = this.navController;
        // Up first pops the navigation back stack; the default handling runs only when the
        // controller cannot navigate up.
        if (navController2.navigateUp() || super.onSupportNavigateUp()) {
            return true;
        }
        return false;
    }
}
