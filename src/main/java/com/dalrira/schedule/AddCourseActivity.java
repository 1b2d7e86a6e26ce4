/*
 * Drives a screen for adding a new timetable course or editing an existing one, chosen by whether
 * a MySubject arrives in the launching intent under "subject". onCreate reads the day and period
 * extras and wires up the name input with its suggestion grid, the remarks field, the reminder
 * switch and lead-time picker, the save and delete buttons, and a week-selection dialog shown at
 * the bottom of the screen. It then copies the edited subject into those widgets. Each edit ends
 * in refreshSaveStateNow, which compares the widgets against a baseline and enables Save only when
 * something differs; the baseline is the subject itself, or for a new course empty fields plus all
 * weeks. Save validates the name and remarks, picks a colour, builds a new MySubject, may ask
 * before overwriting, then writes through ScheduleDao and finishes with result 1001.
 */
package com.dalrira.schedule;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrira.android.app.QKAlertDialog;
import com.dalrira.schedule.base.BaseActivity;
import com.dalrira.schedule.listener.DragSelectionProcessor;
import com.dalrira.schedule.model.ConfigMessage;
import com.dalrira.schedule.model.MySubject;
import com.dalrira.schedule.view.ClearableEditText;
import com.dalrira.schedule.view.QkSwitchEx;

import lib.base.analytics.event.report.EventReporter;
import app.core.schedule.ArrayResources;
import app.core.schedule.ColorResources;
import app.core.schedule.IdResources;
import app.core.schedule.LayoutResources;
import app.core.schedule.StringResources;
import app.common.schedule.adapter.LessonAdapter;
import app.common.schedule.adapter.WeekAdapter;
import app.common.schedule.color.MyColor;
import app.core.schedule.data.SubjectColorMap;
import app.common.schedule.widget.GridSpacingDecoration;
import app.common.schedule.widget.TouchListener;
import app.common.schedule.util.ColorStore;
import app.core.schedule.util.ConfigStore;
import app.core.schedule.support.SyncState;
import app.core.schedule.util.ScheduleDao;
import app.core.schedule.util.StatusBarHelper;
import app.core.schedule.util.ScheduleUtils;
import app.common.schedule.dialog.PickerDialog;
import app.core.schedule.widget.ConfirmDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// *
// * 添加、修改课程的界面
// *
public class AddCourseActivity extends BaseActivity {

    private static final String TAG = "AddCourseActivity";

    public ClearableEditText mInputLesson;
    public TextView weeksText;
    public QkSwitchEx alarm_sw;
    public View alarm_layout;
    public EditText mRemarks;
    public Button mDelete;
    public Button mSave;
    /**
     * Null in add mode; otherwise the course being edited, used as the change-detection baseline
     * and handed to ScheduleDao.update as the old record.
     */
    public MySubject mSubject;

    // 用户选择的课程信息：
    public int dayOfWeek, startNode;
    /**
     * Stays null for a new course until the week dialog's confirm button stores the adapter's
     * selection; in edit mode it starts as the subject's week list. While it is null, the week
     * comparisons in isAnythingChanged and checkCover are skipped.
     */
    public List<Integer> weeks;

    // 代码中提供的事件，用户选择后，直接填充到名字TextView中：
    public RecyclerView lessonRec;
    public List<String> lessonList;
    public LessonAdapter lessonAdapter;

    // 默认颜色记录：
    public int colorIndex;

    // 用来记录进入选择节点的时候的课程信息状态，如果一致，保存按钮就不可用：
    public List<Integer> defaultWeeks = new ArrayList<>();

    // 选择周数相关属性：
    public RecyclerView weekList;
    /**
     * Check boxes inside the week dialog; their checked state is only changed through
     * setWeekCheckState.
     */
    public CheckBox allWeeksBtn, oddWeeksBtn, evenWeeksBtn;
    public WeekAdapter adapter;

    // 拖动处理
    public DragSelectionProcessor dragSelectionProcessor;
    /**
     * Passed to the drag processor in initWeekDialog, so it decides how dragging across the week
     * grid selects.
     */
    public DragSelectionProcessor.Mode dragSelectionProcessorMode = DragSelectionProcessor.Mode.Simple;
    public TouchListener touchListener;

    /**
     * Number of weeks the week grid shows: 25 unless the first stored ConfigMessage supplies
     * another value. A stored 0 falls back to 25 in initWeekDialog.
     */
    public int maxWeek = 25;


    /**
     * Writes toShow into a field named mShowing that is declared on the direct superclass of the
     * dialog's runtime class. The week dialog's buttons use it to decide whether a click closes
     * the dialog.
     */
    public final void forceDialogShowing(DialogInterface dia, boolean toShow) {
        try {
            java.lang.reflect.Field field = dia.getClass().getSuperclass()
                    .getDeclaredField("mShowing");

            // The field is not public, so without this set() would throw and the catch below would
            // swallow the failure.
            field.setAccessible(true);
            // 通过反射设置mShowing，控制点击按钮后对话框是否关闭

            field.set(dia, toShow);
        } catch (Exception e) {

            // A missing field or denied access ends up here, and the dialog keeps its normal
            // close-on-click behaviour.
            e.printStackTrace();
        }
    }

    /**
     * Despite its name, returns true only when the form still matches its baseline, and returns
     * false as soon as one field differs. handleBackRequest and refreshSaveStateNow both rely on
     * this inverted sense.
     */
    public final boolean isAnythingChanged() {


        // Add mode. The baseline is an empty name, the all-weeks selection captured in
        // defaultWeeks, the reminder off and empty remarks. The advance time is not compared in
        // this branch.
        if (mSubject == null) {

            if (mInputLesson != null
                    && !mInputLesson.getText().toString().isEmpty()) {

                Log.d(TAG, "InputLesson is change!");
                return false;

            }

            // weeks is null until the week dialog has been confirmed, so taps in the dialog that
            // were never confirmed do not count here.
            if (weeks != null) {
                if (!ScheduleUtils.isSameWeeks(defaultWeeks, weeks)) {
                    Log.d(TAG, "default weeks  is change!");
                    return false;
                }
            }


            // In add mode, turning the reminder on is a change by itself.
            if (isAlarmEnabled()) { // 点击保存后，需要开启闹钟
                Log.d(TAG, "need Alarm is change!");
                return false;
            }
            if (mRemarks != null && !mRemarks.getText().toString().isEmpty()) {
                Log.d(TAG,
                        ("Remarks"  + " is change!"));
                return false;
            }


            // Reached only when nothing differs in add mode; it logs the current values.
            Log.d(TAG,
                    "mInputLesson.getText().toString()="
                            + mInputLesson.getText().toString() + ";" +

                            "getWeekList()="
                            + getSelectedWeeks().size() + ";" +

                            "isNeedAlarm="
                            + isAlarmEnabled() + ";"

                            + "mRemarks.getText().toString()="
                            + mRemarks.getText().toString()
                            + getAdvanceMillis());
        } else {
            // Edit mode. Each widget is compared with the matching field of mSubject in this
            // order: name, weeks, alarm flag, advance time, remarks. The first difference returns
            // false.
            String oldName = mSubject.getName();
            if (mInputLesson != null
                    && !oldName.equals(mInputLesson.getText().toString())) {
                Log.d(TAG, "InputLesson is change!");
                return false;
            }

            List<Integer> oldWeeks = mSubject.getWeekList();

            if (weeks != null) {
                if (!ScheduleUtils.isSameWeeks(oldWeeks, weeks)) {
                    Log.d(TAG, "default weeks  is change!");
                    return false;
                }
            }


            // The alarm flag is stored as an int, and any non-zero value counts as enabled,
            // matching how initLessonViews sets the switch.
            boolean oldNeedAlarm = mSubject.getNeedAlarm() != 0 ? true : false;
            boolean newNeedAlarm = isAlarmEnabled();

            if (newNeedAlarm != oldNeedAlarm) { // 点击保存后，需要开启闹钟
                Log.d(TAG, "need Alarm is change!");
                return false;
            }

            // The label is turned back into a number through getAdvanceMillis. An unchanged label
            // therefore matches only if parseAdvanceTime returns the same value that was stored.
            long oldAdvanceTime = mSubject.getAdvanceTime();
            long newNewAdvanceTime = getAdvanceMillis();
            if (newNewAdvanceTime != oldAdvanceTime) {
                Log.d(TAG, "advance time is change!");
                return false;
            }

            String oldRemark = mSubject.getRemarks();

            if (mRemarks != null && !oldRemark.equals(mRemarks.getText().toString())) {
                Log.d(TAG,
                        "Remarks"  + " is change!");
                return false;
            }

        }
        return true;
    }

    /**
     * Shared by the system back key and the title-bar back view. With unsaved differences it asks
     * first: confirming finishes without saving, and cancelling stays on the screen. With no
     * differences it falls through to the default back behaviour.
     */
    public void handleBackRequest() {
        boolean isSaveBtnEnabled = isAnythingChanged();
        Log.d(TAG, "onBack: compare() result = " + isSaveBtnEnabled);
        if (!isSaveBtnEnabled) {
            // 数据变化了，弹出提示框：

            ConfirmDialog confirmDialog = new ConfirmDialog(this, new ConfirmDialog.Callback() {
                @Override
                public void onConfirm() {
                    finish();
                }

                @Override
                public void onCancel() {
                    // 不作任何处理
                }
            });
            confirmDialog.setContent(getString(StringResources.discardChangesMessage));
            confirmDialog.show();
            confirmDialog.setButtonText(DialogInterface.BUTTON_POSITIVE, getString(StringResources.exitConfirm));
            confirmDialog.setButtonColor(DialogInterface.BUTTON_POSITIVE, getColor(ColorResources.accent));
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        handleBackRequest();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置黑白色状态栏
        {
            // The night bit of uiMode chooses the bar style. darkMode is true in day mode and
            // false in night mode, and the same flag is passed for both the status bar and the
            // navigation bar.
            int nightModeBit = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            boolean isDarkByDefault = nightModeBit == Configuration.UI_MODE_NIGHT_YES;
            boolean darkMode = !isDarkByDefault;
            StatusBarHelper.setBarColors(this, getColor(ColorResources.statusBar), getColor(ColorResources.navigationBar),
                    darkMode, darkMode);
        }


        setContentView(LayoutResources.activityAddCourse);

        // "day" is a zero-based weekday index into the seven labels, "start" is a zero-based
        // period, and "subject" is the course to edit. Any failure while reading resets all three,
        // so the screen opens in add mode for Monday, first period.
        Intent i = getIntent();
        if (i != null) {
            try {
                dayOfWeek = i.getIntExtra("day", 0);
                startNode = i.getIntExtra("start", 0);
                mSubject = i.getParcelableExtra("subject");
            } catch (Exception e) {
                e.printStackTrace();
                dayOfWeek = 0;
                startNode = 0;
                mSubject = null;
            }
        }
        // 报点：
        if (mSubject == null) {
            // A different page event is reported for add mode and edit mode.
            EventReporter.report(this, "Course_jz_newclass_page");
        } else {
            EventReporter.report(this, "Course_jz_editclass_page");
        }

        // The order matters. loadColorConfig must set maxWeek before initWeekDialog builds the
        // grid. fillFromSubject runs last because its setText calls fire text watchers that call
        // refreshSaveStateNow, which needs mSave, alarm_sw, advanceText, mRemarks and the week
        // adapter to exist.
        initTitle();
        loadColorConfig();
        initLessonInput();

        updateTimeLabel();

        {

            initRemarks();
            initLessonViews();
            initButtons();
            initWeekDialog();

            // 初始化所有控件数据：
            fillFromSubject();
        }

    }

    public final void initTitle() {
        TextView t = findViewById(IdResources.title);
        // The title text depends on the mode; the back view goes through the same unsaved-changes
        // check as the back key.
        t.setText(mSubject == null ? "新增课程" : "编辑课程");
        findViewById(IdResources.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleBackRequest();
            }
        });
    }

    /**
     * Only the first ConfigMessage is consulted; with no stored configs, maxWeek keeps its default
     * of 25.
     */
    public final void loadColorConfig() {
        List<ConfigMessage> mColorPreferences = ConfigStore.getInstance().getConfigs();
        if (mColorPreferences != null && mColorPreferences.size() > 0) {
            maxWeek = mColorPreferences.get(0).getMaxWeek();
        }
    }

    /**
     * dayOfWeek indexes a seven-entry Monday-to-Sunday array, so a value outside 0..6 throws.
     * startNode is shown one-based; for example, day 2 and start 3 give "周三  第4节".
     */
    public final void updateTimeLabel() {

        String day = new String[]{"周一", "周二", "周三", "周四", "周五", "周六", "周日"}[dayOfWeek];
        String text = day + "  " + "第" + (startNode + 1) + "节";
        TextView moduelText = findViewById(IdResources.courseTime);
        moduelText.setText(text);
    }

    public final boolean isAlarmEnabled() {
        return alarm_sw.isChecked();
    }


    /**
     * Precedence is odd, then even, then all; when none of them matches, all three boxes are
     * cleared. The codes passed match the cases in setWeekCheckState.
     */
    public final void syncWeekCheckBoxesState() {
        if (adapter.isOdd()) {
            setWeekCheckState(2);
        } else if (adapter.isEven()) {
            setWeekCheckState(3);
        } else if (adapter.isAll()) {
            setWeekCheckState(1);
        } else {
            setWeekCheckState(-1);
        }
    }

    /**
     * A disabled Save keeps white text at 0x99 alpha (about 60 percent) instead of opaque white.
     */
    public final void setSaveEnabled(boolean enabled) {
        mSave.setEnabled(enabled);
        mSave.setTextColor(enabled ? 0xFFFFFFFF : 0x99FFFFFF);
    }

    /**
     * Save becomes enabled exactly when isAnythingChanged reports a difference, that is, when it
     * returns false.
     */
    public final void refreshSaveStateNow() {
        if (!isAnythingChanged()) {
            setSaveEnabled(true);
        } else {
            setSaveEnabled(false);
        }
    }

    /**
     * Odd and even selections get a fixed label, and the test reads the adapter rather than the
     * weeks argument. Any other selection goes through ScheduleUtils.formatWeeks; each
     * comma-separated part gets the 周 suffix, and the parts are joined with a full-width comma.
     * For example, if formatWeeks returned "1-3,5", the label would read "1-3周，5周".
     */
    public final void updateWeeksText(List<Integer> weeks) {

        if (adapter.isOdd()) {
            weeksText.setText(getString(StringResources.oddWeeks));
        } else if (adapter.isEven()) {
            weeksText.setText(getString(StringResources.evenWeeks));
        } else {
            String[] weekStrings = ScheduleUtils.formatWeeks(weeks, 0).split(",");
            StringBuilder builder = new StringBuilder();
            for (int j = 0; j < weekStrings.length; j++) {
                boolean isLast = j == weekStrings.length - 1;
                builder.append(weekStrings[j]).append(isLast ? "周" : "周，");
            }
            weeksText.setText(builder);
        }
    }


    public TextView advanceText;

    /**
     * Sets up the reminder switch and its lead-time row. In edit mode the switch, the row
     * visibility and the lead-time label are filled from the subject before the listener is
     * attached, so the initial setChecked does not trigger refreshSaveStateNow.
     */
    public final void initLessonViews() {
        alarm_sw = findViewById(IdResources.alarmSwitch);
        alarm_layout = findViewById(IdResources.alarmLayout);
        advanceText = findViewById(IdResources.advanceTime);
        advanceText.setText(StringResources.defaultAdvanceTime);

        if (mSubject != null) {
            boolean alarmsEnabled = mSubject.getNeedAlarm() != 0;
            alarm_sw.setChecked(alarmsEnabled);
            alarm_layout.setVisibility(alarmsEnabled ? View.VISIBLE : View.GONE);
            advanceText.setText(ScheduleUtils.formatAdvanceTime(this, mSubject.getAdvanceTime()));
        }

        alarm_sw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The lead-time row is visible only while reminders are on; every toggle also
                // re-evaluates Save.
                alarm_layout.setVisibility(b ? View.VISIBLE : View.GONE);
                refreshSaveStateNow();
            }
        });

        alarm_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current label is matched against the advanceTimes string array to preselect
                // it in the picker. With no match the index stays -1 and is passed on unchanged.
                int selectIndex = -1;
                String checkTxt = advanceText.getText().toString();
                final String[] items = getResources().getStringArray(ArrayResources.advanceTimes);
                for (int i = 0; i < items.length; i++) {
                    if (TextUtils.equals(checkTxt, items[i])) {
                        selectIndex = i;
                        break;
                    }
                }
                PickerDialog dialog = new PickerDialog(AddCourseActivity.this, items);
                dialog.setHeader("课程提醒设置");
                dialog.setOnPickListener(new PickerDialog.OnPickListener() {
                    @Override
                    public void onPick(View v, int whickPosition) {
                        // The chosen array entry becomes the label, which getAdvanceMillis later
                        // parses back into a value.
                        advanceText.setText(items[whickPosition]);
                        refreshSaveStateNow();
                    }
                });
                dialog.setSelectedIndex(selectIndex);
                dialog.show();
            }
        });

    }

    /**
     * The index comes from LessonAdapter and addresses lessonList. setText fires the name watcher,
     * which updates the counter and the Save state; the cursor is then placed after the last
     * character.
     */
    public final void selectLessonName(int index) {
        String name = lessonList.get(index);
        mInputLesson.setText(name);
        mInputLesson.setSelection(name.length());
    }

    /**
     * The counter shows the length against 20 but is only a display; nothing here stops longer
     * input. afterTextChanged also re-evaluates the Save button.
     */
    public final void initRemarksInput() {
        mRemarks = findViewById(IdResources.remarks);
        mRemarks.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String number = s.toString().length() + "/20";
                TextView textNumber = findViewById(IdResources.remarksCount);
                textNumber.setText(number);
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                String number = text.length() + "/20";
                TextView textNumber = findViewById(IdResources.remarksCount);
                textNumber.setText(number);
                refreshSaveStateNow(); // 输入框内容变化，开启/停用保存按钮。
            }
        });

    }

    /**
     * lessonList is a modifiable copy of the lessonNames array, shown as tappable suggestions in a
     * four-column grid. The name counter shows the length against 8 and, like the remarks counter,
     * only displays it.
     */
    public final void initLessonInput() {
        lessonList = new ArrayList<>(Arrays.asList(getResources().getStringArray(ArrayResources.lessonNames)));
        lessonRec = findViewById(IdResources.lessonList);
        // 设置编辑课表名的输入框绑定监听器。
        mInputLesson = findViewById(IdResources.inputLesson);
        mInputLesson.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                String number = text.length() + "/8";
                TextView textNumber = findViewById(IdResources.lessonCount);
                textNumber.setText(number);
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                String number = text.length() + "/8";
                TextView textNumber = findViewById(IdResources.lessonCount);
                textNumber.setText(number);
                // Passes the typed text to the suggestion adapter and redraws every cell before
                // Save is re-evaluated.
                lessonAdapter.setInputText(s.toString());
                lessonAdapter.notifyDataSetChanged();
                refreshSaveStateNow(); // 输入框内容变化，开启/停用保存按钮。
            }
        });

        // 功能开发:初始化列表的item布局.
        int fixedColumn = 4;
        GridLayoutManager layoutManager = new GridLayoutManager(this, fixedColumn);
        lessonRec.setLayoutManager(layoutManager);
        // 设置课程名字展示：
        lessonAdapter = new LessonAdapter(this, lessonList, new LessonAdapter.OnLessonClickListener() {
            @Override
            public void onLessonClick(int index) {
                selectLessonName(index);
            }
        });
        lessonRec.addItemDecoration(new GridSpacingDecoration());
        lessonRec.setAdapter(lessonAdapter);
    }

    /**
     * Runs only in edit mode. weeks is assigned after the name and remarks, so the refreshes fired
     * by those setText calls skip the week comparison. After that, the week adapter and check
     * boxes are synced and the page label is rewritten from the subject's weeks.
     */
    public final void fillFromSubject() {
        if (mSubject != null) {
            mInputLesson.setText(mSubject.getName());
            String inputNumber = mInputLesson.getText().toString().length() + "/8";
            TextView weekNumber = findViewById(IdResources.lessonCount);
            weekNumber.setText(inputNumber);

            mRemarks.setText(mSubject.getRemarks());
            String remareNumber = mRemarks.getText().toString().length() + "/20";
            TextView remarkTextNumber = findViewById(IdResources.remarksCount);
            remarkTextNumber.setText(remareNumber);

            // 处理weeks
            weeks = mSubject.getWeekList();
            syncWeekSelectionState();

            updateWeeksText(weeks);
        }
    }

    public final void initRemarks() {
        initRemarksInput();
    }

    /**
     * In edit mode, Delete is shown and both buttons are 152dp wide; in add mode, Delete is hidden
     * and Save alone is 246dp. The delete confirmation is built once and shown again on each
     * click.
     */
    public final void initButtons() {
        mDelete = findViewById(IdResources.delete);
        mSave = findViewById(IdResources.save);

        if (mSubject != null) {
            // 更改delete和save的长度，因为delete被显示出来了：
            ViewGroup.LayoutParams params = mDelete.getLayoutParams();
            params.width = ScheduleUtils.dp2px(this, 152f);
            mSave.getLayoutParams().width = params.width;
            mDelete.setVisibility(View.VISIBLE);
            // 为delete设置点击删除监听：
            QKAlertDialog.Builder builder = new QKAlertDialog.Builder(this);
            // 设置标题上的图标.
            builder.setIcon(0);
            builder.setTitle("提示");
            builder.setMessage("您确认要删除此课程吗？");
            builder.setPositiveButton("删除", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Removes the original subject, marks the schedule as modified for sync, and
                    // returns result 1001, the same code Save uses.
                    ScheduleDao.getInstance().delete(mSubject);
                    SyncState.getInstance(mContext).setModified(true);
                    setResult(1001);
                    finish();
                }
            });

            builder.setNegativeButton("取消", null);
            final QKAlertDialog dialog = builder.create();
            mDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.show();
                    // The positive button's colour is set after show(), on the dialog that is now
                    // showing.
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(mContext.getColor(ColorResources.accent));
                }
            });
        } else {
            // mSave长度设置恢复：
            mSave.getLayoutParams().width = ScheduleUtils.dp2px(this, 246f);
            // 隐藏delete：
            mDelete.setVisibility(View.GONE);
        }
        mSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in this order: empty name, then ScheduleUtils.isInvalidName, then
                // isInvalidRemarks. Each failure shows a toast and leaves the form open.
                final String inputName = mInputLesson.getText().toString();
                if (inputName == null || inputName.length() == 0) {
                    Toast.makeText(AddCourseActivity.this, "请输入课程名！", Toast.LENGTH_SHORT).show();
                } else if (ScheduleUtils.isInvalidName(inputName)) {
                    Toast.makeText(AddCourseActivity.this,
                            "请不要包含空格和特殊字符!", Toast.LENGTH_SHORT)
                            .show();
                } else if (ScheduleUtils.isInvalidRemarks(mRemarks.getText().toString())) {
                    Toast.makeText(AddCourseActivity.this,
                            "请不要包含空格和特殊字符!", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    // The modified flag is set before anything is written, so it stays set even if
                    // the user later cancels the cover dialog.
                    SyncState.getInstance(mContext).setModified(true);
                    // 根据配置，设置不同的颜色
                    SubjectColorMap _colorManager = SubjectColorMap.getInstance();
                    final int[] subjectColors = _colorManager.getPalette();
                    int color = 0;
                    Integer tmpColor;
                    // A preset colour from SubjectColorMap for this exact name wins. Otherwise
                    // ColorStore's list is scanned, and the last entry with the same name supplies
                    // the colour. If none is found, or the stored colour is 0, the palette entry
                    // at colorIndexFor(list size) is assigned, appended and saved, so later saves
                    // of that name reuse it.
                    if ((tmpColor = _colorManager.getDefaultColors().get(inputName)) == null) {
                        // 首先应该从配置中读取:
                        ColorStore _colorsOfName = ColorStore.getInstance();
                        List<MyColor> mMyColorList = _colorsOfName.getColors();
                        for (int i = 0; i < mMyColorList.size(); i++) {
                            if (mMyColorList.get(i).getName().equals(inputName)) {
                                color = mMyColorList.get(i).getColor();
                            }
                        }
                        if (color == 0) {
                            colorIndex = ScheduleUtils.colorIndexFor(mMyColorList.size());
                            color = subjectColors[colorIndex];
                            MyColor mMyColor = new MyColor();
                            mMyColor.setColor(color);
                            mMyColor.setName(inputName);
                            mMyColorList.add(mMyColor);
                            _colorsOfName.saveColors(mMyColorList);
                        }


                        Log.d(TAG, "_colorIndex=" + colorIndex + ";color=" + color
                                + ";lesson=" + inputName + ";list.size()=" + mMyColorList.size());
                    } else {
                        color = tmpColor;
                        Log.d(TAG, "reading color value from default");

                    }
                    // The model is one-based: dayOfWeek 0 and startNode 0 become weekday 1 and
                    // period 1.
                    int startweek = dayOfWeek + 1, starting = startNode + 1;
                    String remarks = mRemarks.getText().toString();
                    int alarm = isAlarmEnabled() ? 1 : 0;
                    long advanceTime = getAdvanceMillis();
                    // The new subject holds its own ArrayList of the current adapter selection,
                    // not the list object the adapter returned.
                    List<Integer> selectedWeeks = new ArrayList<>(getSelectedWeeks());
                    final MySubject subject = new MySubject(startweek, starting, color, inputName, remarks, alarm, advanceTime,
                            selectedWeeks, "");

                    // Only an edited course whose weeks changed, and which ScheduleDao reports
                    // would overlap another course, asks for confirmation first. Every other save
                    // is written at once.
                    boolean willShowDialog = checkCover(subject);
                    if (willShowDialog) {
                        String weekString = new String[]{"周一", "周二", "周三", "周四", "周五", "周六", "周日"}[dayOfWeek];
                        weekString += " 第" + (startNode + 1) + "节";


                        String msg = "以下课程内容存在覆盖风险，是否继续\n" + weekString;
                        // Confirming does the same add-or-update as the direct path below;
                        // cancelling leaves the form open and unsaved.
                        ConfirmDialog confirmDialog = new ConfirmDialog(AddCourseActivity.this, new ConfirmDialog.Callback() {
                            @Override
                            public void onConfirm() {
                                if (mSubject == null) {
                                    ScheduleDao.getInstance().add(subject);
                                } else {
                                    ScheduleDao.getInstance().update(mSubject, subject);
                                }
                                setResult(1001);
                                finish();
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        String changeStr = weekString;
                        int highlightColor = AddCourseActivity.this.getColor(ColorResources.accent);
                        // The weekday and period part of the message is coloured with the accent
                        // colour.
                        SpannableStringBuilder style = ScheduleUtils.highlight(highlightColor, msg, changeStr);
                        confirmDialog.setContent(style);
                        confirmDialog.show();


                        confirmDialog.setButtonText(DialogInterface.BUTTON_POSITIVE, getString(StringResources.coverConfirm));
                        confirmDialog.setButtonColor(DialogInterface.BUTTON_POSITIVE, getColor(ColorResources.accent));
                    } else {

                        // Add mode inserts the new record; edit mode replaces mSubject with it.
                        if (mSubject == null) {
                            ScheduleDao.getInstance().add(subject);
                        } else {
                            ScheduleDao.getInstance().update(mSubject, subject);
                        }
                        setResult(1001);
                        finish();

                    }
                }
            }
        });

        // Save starts disabled and is turned on only through refreshSaveStateNow.
        setSaveEnabled(false);

    }

    /**
     * Pushes weeks into the adapter and the shortcut boxes. fillFromSubject uses it, and so does
     * the dialog's cancel button, where it discards unconfirmed taps by restoring the last
     * confirmed selection. When weeks is null, it restores the all-weeks default. Exceptions
     * thrown by the adapter are only printed.
     */
    public final void syncWeekSelectionState() {
        if (weeks != null) {
            try {
                adapter.setSelectedWeeks(weeks);
                adapter.notifyDataSetChanged();
                syncWeekCheckBoxesState();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            setWeekCheckState(1);
            adapter.selectAll();

        }

    }

    /**
     * Codes are 1 for all weeks, 2 for odd, 3 for even; any other value clears all three boxes.
     * Only the boxes change here, so callers update the adapter themselves.
     */
    public final void setWeekCheckState(int i) {
        switch (i) {
            case 1: { // 全选
                allWeeksBtn.setChecked(true);
                oddWeeksBtn.setChecked(false);
                evenWeeksBtn.setChecked(false);

                break;
            }
            case 2: { // 单周
                allWeeksBtn.setChecked(false);
                oddWeeksBtn.setChecked(true);
                evenWeeksBtn.setChecked(false);

                break;
            }
            case 3: { // 双周
                allWeeksBtn.setChecked(false);
                oddWeeksBtn.setChecked(false);
                evenWeeksBtn.setChecked(true);

                break;
            }

            default: { // 全都不选
                allWeeksBtn.setChecked(false);
                oddWeeksBtn.setChecked(false);
                evenWeeksBtn.setChecked(false);
                break;
            }
        }
    }

    /**
     * Builds the week grid and its dialog once; the page panel only shows the dialog. The initial
     * all-weeks selection is copied into defaultWeeks as the add-mode baseline. The page label
     * starts as 1-N周, where N is the adapter's item count.
     */
    public final void initWeekDialog() {
        // 初始化周选择器
        int weeks = maxWeek == 0 ? 25 : maxWeek;
        adapter = new WeekAdapter(this, weeks);
        // 显示在Panel上面的文本：
        weeksText = findViewById(IdResources.weeksText);
        // 周选择对话框的视图：
        View dialogView = getLayoutInflater().inflate(LayoutResources.dialogSelectWeeks, null);
        weekList = dialogView.findViewById(IdResources.weekList);
        allWeeksBtn = dialogView.findViewById(IdResources.allWeeks);
        oddWeeksBtn = dialogView.findViewById(IdResources.oddWeeks);
        evenWeeksBtn = dialogView.findViewById(IdResources.evenWeeks);

        setWeekCheckState(1);
        adapter.selectAll();
        defaultWeeks.addAll(getSelectedWeeks());
        weeksText.setText("1-" + adapter.getItemCount() + "周");

        // 设置监听器：
        allWeeksBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The all box toggles. From any partial selection it selects every week, and when
                // every week is already selected it clears the grid.
                if (!adapter.isAll()) {
                    setWeekCheckState(1);
                    adapter.selectAll();
                } else {
                    setWeekCheckState(-1);
                    adapter.clearAll();
                }
            }
        });
        // The odd and even shortcuts get listeners only when the grid has more than one week; with
        // a single week they are made unclickable.
        if (adapter.getItemCount() > 1) {
            oddWeeksBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setWeekCheckState(2);
                    adapter.selectOdd();
                }
            });
            evenWeeksBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setWeekCheckState(3);
                    adapter.selectEven();
                }
            });
        } else {
            oddWeeksBtn.setClickable(false);
            evenWeeksBtn.setClickable(false);
        }

        // 功能开发:设置recycleview的显示样式。
        GridLayoutManager layoutManager = new GridLayoutManager(this, 5, RecyclerView.VERTICAL, false);

        weekList.setLayoutManager(layoutManager);
        weekList.addItemDecoration(new GridSpacingDecoration());
        weekList.setAdapter(adapter);
        adapter.setOnItemClickListener(new WeekAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A tap flips one week, then recomputes which shortcut box, if any, describes the
                // result.
                adapter.toggle(position);
                syncWeekCheckBoxesState();
                Log.d("linp", "isODD=" + adapter.isOdd() + ";isEven=" + adapter.isEven() + ";isAll=" + adapter.isAll());
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                // Long clicks are consumed and do nothing here.
                return true;
            }
        });

        // 设置拖动监听器
        dragSelectionProcessor = new DragSelectionProcessor(new DragSelectionProcessor.SelectionHandler() {
            @Override
            public void updateSelection(int start, int end, boolean isSelected, boolean calledFromOnStart) {
                // A drag sets or clears the whole start-to-end range in one call. isSelected lets
                // the processor read the current state of a single position.
                adapter.selectRange(start, end, isSelected);
            }

            @Override
            public boolean isSelected(int position) {
                return adapter.getSelectedPositions().contains(Integer.valueOf(position));
            }
        });
        dragSelectionProcessor.setMode(dragSelectionProcessorMode);

        touchListener = new TouchListener();
        touchListener.setSelectListener(dragSelectionProcessor);

        // Touch events on the grid go to TouchListener, which feeds them to the drag processor.
        weekList.addOnItemTouchListener(touchListener);

        QKAlertDialog.Builder builder = new QKAlertDialog.Builder(this);
        builder.setView(dialogView).setTitle(getString(StringResources.selectWeeksTitle)).setPositiveButton(getString(StringResources.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                // With at least one week selected, confirm rewrites the label, copies the
                // adapter's selection into weeks and re-evaluates Save. With nothing selected,
                // forceDialogShowing(false) is used to keep the click from closing the dialog, and
                // weeks keeps its previous value.
                if (adapter.getSelectedPositions().size() > 0) {
                    forceDialogShowing(dialog, true);
                    updateWeeksText(adapter.getSelectedWeeks());
                    // 更新周数数组：
                    AddCourseActivity.this.weeks = adapter.getSelectedWeeks();
                    // 尝试开启保存按钮：
                    refreshSaveStateNow();
                } else {
                    forceDialogShowing(dialog, false);
                }
            }
        }).setNegativeButton(getString(StringResources.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                // Cancel closes the dialog and rolls the grid back to the last confirmed weeks.
                forceDialogShowing(dialog, true);
                syncWeekSelectionState();
            }
        });

        final QKAlertDialog dialog = builder.create();
        // A transparent window background and bottom gravity leave only the inflated layout's own
        // background visible, anchored to the bottom of the screen.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.getWindow().setGravity(Gravity.BOTTOM);

        findViewById(IdResources.weeksPanel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.show();
            }
        });
    }


    /**
     * Returns true only in edit mode, when weeks is non-null and differs from the subject's weeks,
     * and ScheduleDao.willCover(subject, true) also returns true. In add mode it returns false.
     */
    public final boolean checkCover(MySubject subject) {

        boolean willShowDialog = false;
        if (mSubject != null) {
            List<Integer> oldWeeks = mSubject.getWeekList();

            if (weeks == null) {
                Log.d(TAG, "[WILLCOVER]:mDefaultWeeks == null");

            } else if (!ScheduleUtils.isSameWeeks(oldWeeks, weeks)) {
                Log.d(TAG, "[WILLCOVER]: default weeks is change!");
                if (ScheduleDao.getInstance().willCover(subject,
                        true)) {
                    willShowDialog = true;
                    Log.d(TAG, "[WILLCOVER]:weeks is change and will show dialog!");
                }
            } else {
                Log.d(TAG, "[WILLCOVER]:weeks is not change!");
            }


        } else {

            ScheduleDao.getInstance().willCover(subject, mSubject == null);


            Log.d(TAG, "[WILLCOVER]:EVENT_ADD_COURSE");
        }
        return willShowDialog;
    }

    /**
     * Reads the live adapter selection, including taps in the dialog that have not been confirmed
     * yet.
     */
    public final List<Integer> getSelectedWeeks() {
        return adapter.getSelectedWeeks();
    }

    /**
     * Turns the lead-time label back into the stored value through ScheduleUtils.parseAdvanceTime;
     * the label is the only place the chosen lead time is kept.
     */
    public final long getAdvanceMillis() {
        String key = advanceText.getText().toString();
        return ScheduleUtils.parseAdvanceTime(AddCourseActivity.this, key);
    }
}
