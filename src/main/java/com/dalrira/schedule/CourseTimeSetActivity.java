/*
 * Edits the start and end time of each class period. onCreate reads an optional "position" extra,
 * opens an editing session in ScheduleManager, builds the list from CourseTimeRepository and sets
 * the save button state. Tapping a row parses its period number and time range from the row text
 * and opens a time picker at the bottom of the screen. When the picker closes, the edited times
 * are compared with the stored ones and the row is marked changed. Saving is refused while invalid
 * slots exist; otherwise it persists the edits, returns result code 101 and closes, and onDestroy
 * ends the session with release.
 */
package com.dalrira.schedule;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dalrira.schedule.base.BaseActivity;
import com.dalrira.schedule.view.QkSwitchEx;

import app.core.schedule.ColorResources;
import app.core.schedule.IdResources;
import app.core.schedule.LayoutResources;
import app.core.schedule.StringResources;
import app.core.schedule.adapter.CourseTimeAdapter;
import app.core.schedule.adapter.CourseTimeItem;
import app.core.schedule.adapter.CourseTimeRepository;
import app.core.schedule.dialog.TimePickerDialog;
import app.core.schedule.util.ScheduleManager;
import app.core.schedule.util.StatusBarHelper;
import app.core.schedule.util.TermStore;
import app.core.schedule.widget.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 上课时间设置
 */
public class CourseTimeSetActivity extends BaseActivity {
    public ImageView backButton;
    public Button saveButton;
    public RecyclerView courseList;
    public QkSwitchEx switchView;
    public TimePickerDialog timePickerDialog;
    public CourseTimeAdapter adapter;
    private List<CourseTimeItem> courseItems = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Light bar icons unless night mode is active
        boolean isLightTheme = (getResources().getConfiguration().uiMode &
                Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES;
        StatusBarHelper.apply(
                this,
                getColor(ColorResources.status_bar_background),
                getColor(ColorResources.navigation_bar_background),
                isLightTheme,
                isLightTheme);
        setContentView(LayoutResources.activity_course_time_set);
        // -1 is kept when the extras are missing or hold no integer "position", because any
        // exception from the lookup or the cast is swallowed.
        int initialPosition = -1;

        try {
            Bundle bundle = getIntent().getExtras();
            initialPosition = (int) bundle.get("position");
        } catch (Exception e) {

        }
        // Paired with release() in onDestroy. It must run before initViews builds the list from
        // the editing state.
        ScheduleManager.getInstance().initEditing(initialPosition);
        initViews();
        // Needs saveButton, so it must come after initViews.
        updateSaveState();
    }

    @Override
    public void onDestroy() {
        ScheduleManager.getInstance().release();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The system back key goes through the same confirmation path as the back icon.
        confirmExit();
    }

    public void initViews() {
        backButton = (ImageView) findViewById(IdResources.time_set_back);
        TextView titleView = (TextView) findViewById(IdResources.time_set_title);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View onClick) {
                confirmExit();
            }
        });

        saveButton = (Button) findViewById(IdResources.time_set_save);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View onClick) {
                // Any invalid slot blocks the save and keeps the screen open with a toast.
                List<Integer> invalidIndices = ScheduleManager.getInstance().getInvalidSlots();
                if (invalidIndices != null && invalidIndices.size() > 0) {
                    Toast.makeText(onClick.getContext(), "请检查时间段是否正确", Toast.LENGTH_SHORT).show();
                    return;
                }
                // In order: the term is marked initialized, the switch state is stored as the
                // enabled flag, and then save writes the edits.
                TermStore.getInstance(appContext).setInitialized(true);
                ScheduleManager.getInstance().setEnabledFlag(switchView.isChecked());
                ScheduleManager.getInstance().save();
                Toast.makeText(onClick.getContext(), "保存成功!", Toast.LENGTH_SHORT).show();
                // 101 is the result code the caller receives after a successful save.
                setResult(101);
                finish();
            }
        });

        courseList = (RecyclerView) findViewById(IdResources.time_set_list);
        LinearLayoutManager layout = new LinearLayoutManager(this);
        courseList.setLayoutManager(layout);
        List<CourseTimeItem> items = CourseTimeRepository.getInstance().getItems();
        int defaultIndex = CourseTimeRepository.getInstance().getSelectedIndex();
        // The adapter receives saveButton and uses the repository's selected index as its default
        // index.
        adapter = new CourseTimeAdapter(this, saveButton, items, new CourseTimeAdapter.OnTimeClickListener() {
            @Override
            public void onTimeClick(BaseViewHolder holder) {
                int position = -1;
                String startTimeStr = ((TextView) holder.getView(IdResources.section_name)).getText().toString();
                String timeText = ((TextView) holder.getView(IdResources.section_time)).getText().toString();
                // The label is stripped of "第" and "节" and parsed as a 1-based number. For
                // example, "第3节" gives 3 and slot 2. A label that is not a number throws
                // NumberFormatException.
                position = Integer.parseInt(startTimeStr.replace("第", "").replace("节", "").trim()) - 1;

                // A label of 0 or less gives a negative slot, which is rejected with an exception
                // instead of being used as an index.
                if (position < 0) {
                    throw new RuntimeException();
                }

                // For example, "08:00-08:45" gives a start of "08:00" and an end of "08:45". Text
                // without a dash leaves both as empty strings for the picker.
                String[] temp = timeText.split("-");
                String startTime = "";
                String endTime = "";
                if (temp != null && temp.length >= 2) {
                    startTime = temp[0];
                    endTime = temp[1];
                }

                int index = position;
                showTimePicker(index, startTime, endTime);
            }
        }, defaultIndex);

        courseList.setAdapter(adapter);
        // switchView is assigned last. The save handler reads it, and that handler can only run
        // after initViews completes.
        switchView = (QkSwitchEx) findViewById(IdResources.time_set_switch);
    }

    public void refreshItem(int slot) {
        adapter.notifyItemChanged(slot);
    }

    /**
     * When hasChanges returns false, a ConfirmDialog is shown and only its confirm finishes the
     * activity. When it returns true, the activity finishes at once.
     */
    public void confirmExit() {
        if (!ScheduleManager.getInstance().hasChanges()) {
            ConfirmDialog dialog = new ConfirmDialog(this, new ConfirmDialog.Listener() {
                @Override
                public void onConfirm() {
                    finish();
                }

                @Override
                public void onCancel() {

                }
            });
            dialog.setMessage(getString(StringResources.exit_confirm_message));
            dialog.show();
            // Button text and color are set after show, with -1 as the button selector passed to
            // ConfirmDialog.
            dialog.setButtonText(-1, getString(StringResources.exit_confirm_button));
            dialog.setButtonColor(-1, getColor(ColorResources.dialog_positive_text));
        } else {
            finish();
        }
    }

    public final void setSaveEnabled(boolean enable) {
        saveButton.setEnabled(enable);
        // Enabled text is opaque white; disabled text uses alpha 0x99, which is the same white at
        // about 60% opacity.
        saveButton.setTextColor(enable ? 0xffffffff : 0x99ffffff);
    }

    public void updateSaveState() {
        // Save is enabled exactly when hasChanges returns false, the same condition under which
        // confirmExit asks before leaving.
        if (!ScheduleManager.getInstance().hasChanges()) {
            setSaveEnabled(true);
        } else {
            setSaveEnabled(false);
        }
    }

    public final void showTimePicker(final int slot, final String startTime, final String endTime) {
        // Only one picker exists at a time. While one is open, further taps do nothing, and each
        // picker keeps the slot it was created for.
        if (timePickerDialog == null) {
            timePickerDialog = new TimePickerDialog(this, slot, startTime, endTime, new ItemRefresher());
            timePickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Clearing the field first lets a later tap create a new picker for a
                    // different slot.
                    timePickerDialog = null;
                    updateSaveState();

                    // The timeSlots arrays hold the stored times, while getStartTime and
                    // getEndTime return the edited ones. The comparison ignores case.
                    String originStartTime = ScheduleManager.getInstance().timeSlots.starts[slot];
                    String originEndTime = ScheduleManager.getInstance().timeSlots.ends[slot];
                    String newStartTime = ScheduleManager.getInstance().getStartTime(slot);
                    String newEndTime = ScheduleManager.getInstance().getEndTime(slot);

                    final boolean startChanged = !originStartTime.equalsIgnoreCase(newStartTime);
                    final boolean endChanged = !originEndTime.equalsIgnoreCase(newEndTime);

                    if (startChanged || endChanged) {
                        // The second argument is true only when the start changed and the end did
                        // not. For example, a new start with the same end gives setChanged(slot,
                        // true), and a changed end gives false.
                        ScheduleManager.getInstance().setChanged(slot, !endChanged);
                        adapter.notifyDataSetChanged();
                    }
                }
            });
            // The picker dims the activity behind it at 0.25 and is pinned to the bottom of the
            // screen.
            WindowManager.LayoutParams dialogParams = timePickerDialog.getWindow().getAttributes();
            dialogParams.dimAmount = 0.25f;
            timePickerDialog.getWindow().setAttributes(dialogParams);

            timePickerDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            timePickerDialog.getWindow().setGravity(Gravity.BOTTOM);
            if (!timePickerDialog.isShowing()) {
                timePickerDialog.show();
            }
        }
    }

    /**
     * Handed to the picker as a Runnable. run refreshes the row at position, which starts at 0 and
     * changes only through setPosition.
     */
    public class ItemRefresher implements Runnable {
        public int position = 0;

        @Override
        public void run() {
            refreshItem(position);
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }
}
