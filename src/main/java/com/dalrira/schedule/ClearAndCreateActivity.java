/*
 * Lets the user wipe the current schedule and start a new term. The clear button opens a
 * confirmation dialog, and confirming empties the stored data, marks the term initialized, opens
 * MainActivity and closes this screen. The dialog is built once in initView and only shown by the
 * click handler, so bindListeners must run after initView has assigned clearButton and
 * confirmDialog.
 */
package com.dalrira.schedule;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import com.dalrira.android.app.QKAlertDialog;
import com.dalrira.schedule.base.BaseActivity;

import app.core.schedule.ColorResources;
import app.core.schedule.IdResources;
import app.core.schedule.LayoutResources;
import app.core.schedule.util.ConfigStore;
import app.core.schedule.util.ScheduleDao;
import app.core.schedule.util.ScheduleManager;
import app.core.schedule.util.StatusBarHelper;
import app.core.schedule.util.TermStore;

/**
 * 创建新课程
 */
public class ClearAndCreateActivity extends BaseActivity {
    public View clearButton;
    public QKAlertDialog confirmDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Light bar icons unless night mode is active
        boolean isLightTheme = (getResources().getConfiguration().uiMode &
                Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES;
        StatusBarHelper.apply(
                this,
                getColor(ColorResources.status_bar_background),
                getColor(ColorResources.status_bar_background),
                isLightTheme,
                isLightTheme);
        setContentView(LayoutResources.activity_clear_and_create);
        initData();
        initView();
        bindListeners();
    }

    public final void initData() {

    }

    public final void initView() {
        clearButton = findViewById(IdResources.clear);

        QKAlertDialog.Builder builder = new QKAlertDialog.Builder(this);
        builder.setIcon(0);
        builder.setTitle("清除");
        builder.setMessage("确认要清除当前的课程表并创建新学期的课程吗？");
        builder.setPositiveButton("清除并创建", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Data is cleared before MainActivity is started, so that screen starts from
                // emptied stores.
                clearCourseData();
                TermStore.getInstance(appContext).setInitialized(true);
                Intent intent = new Intent(ClearAndCreateActivity.this, MainActivity.class);
                startActivity(intent);
                ClearAndCreateActivity.this.finish();
                // finish only schedules the close, so this line still runs. It resets the term
                // value to null, the counterpart of the "true" stored by the term confirm screens.
                TermStore.getInstance(ClearAndCreateActivity.this).setValue(null);
            }
        });
        // Cancel has no listener, so it changes no data.
        builder.setNegativeButton("取消", null);
        confirmDialog = builder.create();
    }

    public final void bindListeners() {
        clearButton.setOnClickListener(view -> {
            confirmDialog.show();
        });

        findViewById(IdResources.back).setOnClickListener(view -> {
            ClearAndCreateActivity.this.finish();
        });
    }

    /**
     * Clears three stores in turn: the saved configuration, the course list held by
     * ScheduleManager and every stored row through ScheduleDao.
     */
    public final void clearCourseData() {
        ConfigStore.getInstance().clear();
        ScheduleManager.getInstance().clearCourses();
        ScheduleDao.getInstance().deleteAll();
    }
}
