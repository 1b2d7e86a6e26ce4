/*
 * Shows a weekly timetable as ViewPager pages, one page per term week, and lets the user add,
 * copy, cut, paste and delete courses from long-press menus. onCreate runs initData, initView and
 * bindListeners in that order. The first loads the term start date and first weekday into the
 * static WeekCalendar fields, the second builds the pages and jumps to the current week, and the
 * third wires the buttons and registers for EventBus. Course data comes from CourseRepository,
 * LocalCourseLoader or a sticky ScheduleEvent, and it reaches the screen through confirmUpdate or
 * applyCourseData and then refreshWeekView. The modified flag in SyncState, which the dialog
 * listeners also set, drives the sync button and the exit dialog.
 */
package com.dalrira.schedule;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.SpannableStringBuilder;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.core.schedule.AppFlags;
import app.core.schedule.ArrayResources;
import app.core.schedule.ColorResources;
import app.core.schedule.DrawableResources;
import app.core.schedule.IdResources;
import app.core.schedule.LayoutResources;
import app.core.schedule.StringResources;
import app.core.schedule.adapter.CourseGridAdapter;
import app.core.schedule.adapter.WeekPagerAdapter;
import app.core.schedule.data.CourseList;
import app.core.schedule.data.ScheduleEvent;
import app.core.schedule.data.SubjectColorMap;
import app.core.schedule.listener.OnDataChangedListener;
import app.core.schedule.net.CourseResponse;
import app.core.schedule.net.Semester;
import app.core.schedule.support.CourseRepository;
import app.core.schedule.support.LocalCourseLoader;
import app.core.schedule.support.SectionTimeStore;
import app.core.schedule.support.SyncState;
import app.core.schedule.support.TimeConfig;
import app.core.schedule.support.WeekCalendar;
import app.core.schedule.util.ConfigStore;
import app.core.schedule.util.ScheduleDao;
import app.core.schedule.util.ScheduleUtils;
import app.core.schedule.util.StatusBarHelper;
import app.core.schedule.widget.ConfirmDialog;
import app.core.schedule.widget.PagerScroller;
import app.core.schedule.widget.WeekPickerDialog;
import app.core.schedule.widget.WeekPopupWindow;
import lib.base.analytics.event.report.EventReporter;

import com.dalrira.android.app.QKAlertDialog;
import com.dalrira.parent.lock.parent.util.TimeUtil;
import com.dalrira.schedule.base.BaseActivity;
import com.dalrira.schedule.model.ConfigMessage;
import com.dalrira.schedule.model.MySubject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {

    public WeekPagerAdapter adapter;
    /**
     * Each page index is a zero-based term week, and the labels show index + 1, so page 0 is shown
     * as 第1周.
     */
    public ViewPager viewPager;
    /**
     * Attached to viewPager in initView. Its duration is raised only for the animated jump back to
     * the current week.
     */
    public PagerScroller weekSelector;
    /**
     * Assigned in the instance initializer at the end of the class, so it exists before onCreate.
     * It is passed to ScheduleUtils.syncSchedule, and message 1001 is removed from it when a type
     * 1 event arrives.
     */
    public Handler handler;

    public WeekPopupWindow weekPopup;
    public ImageView arrowView;

    public TextView weekLabel;

    // 长按菜单显示时的遮罩层
    public View overlay;
    // 空白位置长按
    public View emptySlotMenu;
    // 已有课程长按
    public View courseMenu;
    /**
     * Grid index from the last long press: index % 7 is the weekday column (0 to 6) and index / 7
     * is the zero-based section row.
     */
    public int selectedPosition; // 存储位置
    public MySubject selectedSubject = null; // 长按的课程
    /**
     * Set only by onCellLongClick. The overlay, the menu buttons and the scroll listeners all hide
     * its highlight through this reference.
     */
    public View selectedCellView; // 选中的CellView

    /**
     * Uptime of the last accepted tap, used to drop any tap that comes within 600 ms of it.
     */
    public long lastClickTime;

    /**
     * Kept apart from lastClickTime, so taps and long presses are throttled independently.
     */
    public long lastLongPressTime;

    public View todayButton;
    public Button syncButton;

    // 课表起始日期及每周首日
    public int termYear = WeekCalendar.defaultYear;
    public int termMonth = WeekCalendar.defaultMonth;
    public int termDay = WeekCalendar.defaultDay;
    /**
     * These copies are overwritten from the first stored ConfigMessage in initData and
     * applyConfig, and are then written into the static WeekCalendar fields that the rest of the
     * code reads.
     */
    public int firstDayOfWeek = WeekCalendar.defaultFirstDay;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventReporter.report(this, "Course_jz_mainpage");

        // Masking with UI_MODE_NIGHT_MASK keeps only the night bits, so the comparison below
        // ignores the other uiMode flags.
        int currentNightMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;

        boolean isDarkMode = (Configuration.UI_MODE_NIGHT_YES == currentNightMode);
        // The third argument is the inverse of the night-mode flag.
        StatusBarHelper.setStatusBar(this, getColor(ColorResources.statusBar), !isDarkMode);

        setContentView(LayoutResources.activityMain);

        // The order matters: initView builds the pager from the WeekCalendar values set here, and
        // bindListeners uses views that initView looks up.
        initData();

        initView();

        bindListeners();
    }

    public final void initData() {

        // When isDirectApply() is true, the config, section time and schedule stores are cleared
        // before the config is read below.
        if (AppFlags.isDirectApply()){
            ConfigStore.getInstance().clear();
            SectionTimeStore.getInstance().clear();
            ScheduleDao.getInstance().clear();
        }
        // 默认课表起始周信息（当配置中没有值时生效）
        List<ConfigMessage> list = ConfigStore.getInstance().getConfigs();
        ConfigMessage configMessage = null;

        // Only the first stored config is used. A null or empty list keeps the values from the
        // field initializers.
        if (list != null && list.size() > 0) {
            configMessage = list.get(0);
        }

        if (configMessage != null) {
            // A zero field means the value is not set, so each nonzero field replaces its default
            // on its own. A config holding only a nonzero day changes only termDay.
            if (configMessage.getYear() != 0)
                termYear = configMessage.getYear();

            if (configMessage.getMonth() != 0)
                termMonth = configMessage.getMonth();

            if (configMessage.getDay() != 0)
                termDay = configMessage.getDay();
            if (configMessage.getFirstDayOfWeek() != 0)
                firstDayOfWeek = configMessage.getFirstDayOfWeek();

        }
        //同步课表信息到 WeekCalendar
        WeekCalendar.firstDayOfWeek = firstDayOfWeek;
        // The start date is copied into WeekCalendar before recalculate, so the week math uses it.
        WeekCalendar.startYear = termYear;
        WeekCalendar.startMonth = termMonth;
        WeekCalendar.startDay = termDay;
        // 初始化 WeekCalendar 中周次相关
        WeekCalendar.recalculate();

        // 映射课程颜色
        mapLessonColors();

        fetchData();
        // Registered so that any SyncState data change redraws the week view. onDestroy removes
        // this listener.
        CourseChangeListener courseChangeListener = new CourseChangeListener();
        SyncState.getInstance(getApplication()).setDataChangedListener(courseChangeListener);
    }

    /**
     * Ignores the string it receives and redraws through refreshWeekView, which rereads the config
     * and jumps back to the current week.
     */
    public class CourseChangeListener implements OnDataChangedListener {
        @Override
        public void onChanged(String str) {
            refreshWeekView();
        }
    }

    public final void initView() {
        viewPager = (ViewPager) findViewById(IdResources.viewPager);

        selectedPosition = 0;
        selectedSubject = null;

        overlay = findViewById(IdResources.overlay);
        emptySlotMenu = findViewById(IdResources.emptySlotMenu);
        courseMenu = findViewById(IdResources.courseMenu);

        todayButton = findViewById(IdResources.todayButton);
        syncButton = (Button) findViewById(IdResources.syncButton);

        CourseGridAdapter.OnCellClickListener listener = new CourseGridAdapter.OnCellClickListener() {
            @Override
            public void onCellClick(View cellView, int position, MySubject course) {

                // uptimeMillis is not moved by wall-clock changes, so the 600 ms gap is measured
                // on a steady clock.
                long currentClickTime = SystemClock.uptimeMillis();

                if ((currentClickTime - lastClickTime) < 600) {
                    return;
                }

                lastClickTime = currentClickTime;

                Intent intent = new Intent(MainActivity.this, AddCourseActivity.class);
                // The position maps to the grid. For position 16, day = 16 % 7 = 2 and start = 16
                // / 7 = 2, both zero-based. course is null for an empty cell.
                intent.putExtra("day", position % 7);
                intent.putExtra("start", position / 7);
                intent.putExtra("subject", course);
                // Request code 1000. onActivityResult branches on the result code, not on this
                // request code.
                startActivityForResult(intent, 1000);
            }

            @Override
            public void onCellLongClick(View cellView, int position, MySubject course) {

                long currentClickTime = SystemClock.uptimeMillis();

                if ((currentClickTime - lastLongPressTime) < 600) {
                    return;
                }

                lastLongPressTime = currentClickTime;

                // Saved for the menu buttons, which act on this cell after the menu closes.
                selectedCellView = cellView;
                selectedPosition = position;
                selectedSubject = course;
                boolean empty = false;
                if (course == null) {
                    empty = true;
                }

                boolean right = false;
                // Columns 5 and 6 sit at the right edge. The menu is shifted left (40 dp for the
                // empty-slot menu, 80 dp for the course menu) and uses the right-pointing
                // background.
                if (position % 7 > 4) {
                    right = true;
                }

                int[] location = new int[2];
                // The cell's screen coordinates become the menu's margins. topMargin subtracts 78
                // dp, so the menu sits above the cell.
                cellView.getLocationOnScreen(location);

                if (empty) {
                    emptySlotMenu.setVisibility(View.VISIBLE);
                    courseMenu.setVisibility(View.GONE);
                    FrameLayout.LayoutParams menuParam = (FrameLayout.LayoutParams) emptySlotMenu.getLayoutParams();
                    menuParam.leftMargin = location[0] - (right ? ScheduleUtils.dp2px(MainActivity.this, 40.0F)
                            : 0);
                    menuParam.topMargin = location[1] - ScheduleUtils.dp2px(MainActivity.this, 78.0F);
                    emptySlotMenu.setLayoutParams(menuParam);
                    emptySlotMenu.setBackgroundResource(right ? DrawableResources.menuBgRight
                            : DrawableResources.menuBgLeft);

                    // Paste is enabled only when something has been copied. The disabled text uses
                    // alpha 0x4B, which is 75 of 255 or about 29 percent white.
                    boolean enable = ScheduleDao.getInstance().getCopied() != null;
                    TextView btn = findViewById(IdResources.pasteButton);

                    btn.setEnabled(enable);
                    btn.setTextColor(enable ? 0xFFFFFFFF : 0x4BFFFFFF);
                } else {
                    emptySlotMenu.setVisibility(View.GONE);
                    courseMenu.setVisibility(View.VISIBLE);
                    FrameLayout.LayoutParams menuParam = (FrameLayout.LayoutParams) courseMenu.getLayoutParams();
                    menuParam.leftMargin = location[0] - (right ? ScheduleUtils.dp2px(MainActivity.this, 80.0F)
                            : 0);
                    menuParam.topMargin = location[1] - ScheduleUtils.dp2px(MainActivity.this, 78.0F);
                    courseMenu.setLayoutParams(menuParam);
                    courseMenu.setBackgroundResource(right ? DrawableResources.menuBgRight
                            : DrawableResources.menuBgLeft);
                }

                // The overlay and the cell highlight are shown together, and each close handler
                // below hides both.
                overlay.setVisibility(View.VISIBLE);
                // 显示选中格子的高亮
                selectedCellView.findViewById(IdResources.cellForeground).setVisibility(View.VISIBLE);
            }
        };


        // This scroll listener goes to the page grids. State 1 is SCROLL_STATE_DRAGGING, so
        // starting a drag inside a page closes an open long-press menu.
        adapter = new WeekPagerAdapter(this, WeekCalendar.firstDayOfWeek, listener, new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == 1 && overlay.getVisibility() == View.VISIBLE) {
                    overlay.setVisibility(View.GONE);
                    selectedCellView.findViewById(IdResources.cellForeground).setVisibility(View.GONE);
                }
            }
        });


        weekSelector = new PagerScroller(this);
        weekSelector.attach(viewPager);

        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // ViewPager state 1 is also SCROLL_STATE_DRAGGING, so a horizontal swipe closes
                // the menu in the same way.
                if (state == 1 && overlay.getVisibility() == View.VISIBLE) {
                    overlay.setVisibility(View.GONE);
                    selectedCellView.findViewById(IdResources.cellForeground).setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each page change redraws the header dates and the today button for the new week.
                updateWeekHeaders();
            }
        });

        // Opens on the current week. computeCurrentWeekIndex also stores the one-based currentWeek
        // that updateWeekHeaders compares against.
        int todayIndex = computeCurrentWeekIndex();
        viewPager.setCurrentItem(todayIndex);
        updateWeekHeaders();
        updateSyncButton();

        // Built after setCurrentItem, because the popup's week label reads the current page.
        showWeekPopup();
    }

    /**
     * Counts the weeks from the term start to today through WeekCalendar.weeksBetween and, as a
     * side effect, stores the one-based result in WeekCalendar.currentWeek. A termYear of 0 falls
     * back to the WeekCalendar start date. Calendar months are zero-based, hence termMonth - 1.
     */
    public final int computeCurrentWeekIndex() {
        Calendar today = Calendar.getInstance();
        Calendar schcalendar = Calendar.getInstance();
        if (termYear != 0) {
            schcalendar.set(termYear, termMonth - 1, termDay);
        } else {
            schcalendar.set(WeekCalendar.startYear, WeekCalendar.startMonth - 1, WeekCalendar.startDay);
        }

        int index = WeekCalendar.weeksBetween(schcalendar, today);
        WeekCalendar.currentWeek = index + 1;
        return index;
    }

    public final void moveToWeek(int week) {
        // Moves the term start so that the week now on screen gets the chosen number. If page 4 is
        // shown and week is 2, move is 2 and the start shifts 14 days later, so the dates shown on
        // page 4 now sit on page 2.
        int move = viewPager.getCurrentItem() - week;

        Calendar temp = Calendar.getInstance();
        temp.set(WeekCalendar.startYear, WeekCalendar.startMonth - 1, WeekCalendar.startDay);
        int dayOfWeek = temp.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so adding 2 - dayOfWeek reaches a
        // Monday. A Wednesday (4) goes back 2 days, while a Sunday (1) goes forward 1 day.
        int offset1 = -dayOfWeek + 2;
        temp.add(Calendar.DATE, offset1);
        temp.add(Calendar.DATE, move * 7);

        // These locals shadow the fields of the same names and are copied into them and into
        // WeekCalendar below.
        int termYear = temp.get(Calendar.YEAR);
        int termMonth = temp.get(Calendar.MONTH) + 1;
        int termDay = temp.get(Calendar.DAY_OF_MONTH);

        this.termYear = termYear;
        this.termMonth = termMonth;
        this.termDay = termDay;
        WeekCalendar.startYear = termYear;
        WeekCalendar.startMonth = termMonth;
        WeekCalendar.startDay = termDay;
        // recalculate runs only after all three start fields are set, so the week math sees the
        // whole new date.
        WeekCalendar.recalculate();

        updateWeekHeaders();
        viewPager.setCurrentItem(week, false);
        // The new start is saved, so applyConfig, which the replace-week flow calls next through
        // refreshWeekView, reads it back.
        ConfigMessage configMessage = new ConfigMessage(0, termYear, termMonth, termDay,
                firstDayOfWeek);
        ConfigStore.getInstance().save(configMessage);
    }

    /**
     * Loads course data from CourseRepository when AppFlags.fetchRemote is set and from
     * LocalCourseLoader otherwise. The two branches test opposite values of the same flag.
     */
    public final void fetchData() {
        if (AppFlags.fetchRemote) {

            // The stored timestamp is only written to the log line. The query does not use it.
            long _timeStamp = 0;
            List<ConfigMessage> list = ConfigStore.getInstance().getConfigs();
            // A null config list skips the remote query entirely, while an empty list still
            // queries.
            if (list != null) {

                if (list.size() > 0) {
                    _timeStamp = list.get(0).getTimeStamp();
                }

                Log.d("MainActivity", "fetchData:_timeStamp:" + _timeStamp
                        + ";ParentLockUtil.getCurrentChildId()=" + TimeUtil.getCurrentChildId());
                CourseRepository.getInstance().queryCourses("0", TimeUtil.getCurrentChildId(), 1, new CourseRepository.Callback() {
                    @Override
                    public void onCompleted(CourseResponse courseListResponse) {
                        Log.d("MainActivity", "fetchData onCompleted ");
                        if (courseListResponse != null) {
                            // A null response is dropped. onFailed only logs, so the schedule
                            // keeps its current data.
                            confirmUpdate(courseListResponse);
                        }
                    }

                    @Override
                    public void onFailed() {
                        Log.d("MainActivity", "fetchData onFailed ");
                    }

                });
            }
        }

        // 不从远程获取时，从本地读取
        if (!AppFlags.fetchRemote) {

            LocalCourseLoader.getInstance().load(new LocalCourseLoader.Callback() {
                @Override
                public void onLoaded(CourseList course, String semJson) {
                    if (course != null) {
                        // viewPager.post runs the apply step on the main thread.
                        viewPager.post(new Runnable() {
                            @Override
                            public void run() {
                                applyCourseData(course);
                            }
                        });
                    }
                    // semJson is handled separately from course, so when both are present two
                    // applies are posted in this order, the second with the first semester's list.
                    if (null != semJson) {
                        CourseList _courseList = null;
                        try {
                            List<Semester> semList = ScheduleUtils.parseSemesterResponse(semJson)
                                    .getData().getSemesters();

                            Log.d("MainActivity",
                                    "call_method=adfas");
                            // Only the first semester is used. An empty list throws here, the
                            // catch below handles it, and _courseList stays null.
                            Semester semesters = semList
                                    .get(0);
                            _courseList = CourseRepository.getInstance().parseCourseList(semesters.getJson());
                            Log.d("MainActivity",
                                    "call_method=ffff");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (_courseList != null) {
                            // The anonymous Runnable needs an effectively final variable, and
                            // _courseList is assigned more than once.
                            final CourseList finalM_courseList = _courseList;
                            viewPager.post(new Runnable() {
                                @Override
                                public void run() {
                                    applyCourseData(finalM_courseList);
                                }
                            });
                        }

                    }

                }

                @Override
                public void onFailed() {
                }
            });
        }
    }

    // 根据周次变动更新头部日期
    public final void updateWeekHeaders() {
        TextView txtWeek = findViewById(IdResources.weekText);
        TextView txtMonth = findViewById(IdResources.monthText);
        TextView txtMon = findViewById(IdResources.mondayText);
        TextView txtTue = findViewById(IdResources.tuesdayText);
        TextView txtWed = findViewById(IdResources.wednesdayText);
        TextView txtThu = findViewById(IdResources.thursdayText);
        TextView txtFri = findViewById(IdResources.fridayText);
        TextView txtSat = findViewById(IdResources.saturdayText);
        TextView txtSun = findViewById(IdResources.sundayText);
        TextView txtMonSec = findViewById(IdResources.mondayDate);
        TextView txtTueSec = findViewById(IdResources.tuesdayDate);
        TextView txtWedSec = findViewById(IdResources.wednesdayDate);
        TextView txtThuSec = findViewById(IdResources.thursdayDate);
        TextView txtFriSec = findViewById(IdResources.fridayDate);
        TextView txtSatSec = findViewById(IdResources.saturdayDate);
        TextView txtSunSec = findViewById(IdResources.sundayDate);
        // The page index is the zero-based week. The label shows it plus one, and the today button
        // appears only when WeekCalendar.todayEnabled is set and the shown week is not the current
        // one.
        int currWeek = viewPager.getCurrentItem();

            txtWeek.setText("第" + (currWeek + 1) + "周");
            boolean isShow = WeekCalendar.todayEnabled && currWeek + 1 != WeekCalendar.currentWeek;
            todayButton.setVisibility(isShow ? View.VISIBLE : View.GONE);


        // Today's date is read before calendar is moved to the term start.
        Calendar calendar = Calendar.getInstance();

        // 获取当前时间的年月日
        int _year = calendar.get(Calendar.YEAR);
        int _month = calendar.get(Calendar.MONTH) + 1;
        int _day = calendar.get(Calendar.DAY_OF_MONTH);

        // calendar becomes the Monday of the shown week: the term start, moved to its Monday by 2
        // - DAY_OF_WEEK days, then currWeek * 7 days later. For currWeek 3, that is 21 days after
        // the Monday of the start week.
        calendar.set(WeekCalendar.startYear, WeekCalendar.startMonth - 1, WeekCalendar.startDay);
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        int offset = -dayOfWeek + 2;
        calendar.add(Calendar.DATE, offset);
        calendar.add(Calendar.DATE, currWeek * 7);

        // The month header uses the Monday of the shown week, even when the week runs into the
        // next month.
        txtMonth.setText((calendar.get(Calendar.MONTH) + 1) + "月");

        // The rows are in Monday-to-Sunday order because bindDayCell advances calendar by one day
        // per call.
        TextView[][] days = new TextView[][]{
                new TextView[]{txtMon, txtMonSec},
                new TextView[]{txtTue, txtTueSec},
                new TextView[]{txtWed, txtWedSec},
                new TextView[]{txtThu, txtThuSec},
                new TextView[]{txtFri, txtFriSec},
                new TextView[]{txtSat, txtSatSec},
                new TextView[]{txtSun, txtSunSec},
        };
        for (int i = 0; i < 7; i++) {
            if (days[i] != null && days[i].length >= 2) {
                bindDayCell(calendar, days[i][0], days[i][1], _year, _month, _day);
            }
        }
    }

    /**
     * Writes the month/day of calendar into dateView. It bolds and recolors both views when that
     * date equals the passed year, month and day (month one-based), then advances calendar by one
     * day, which the caller's loop relies on.
     */
    public final void bindDayCell(Calendar calendar, TextView dayView, TextView dateView,
                                 int _year, int _month, int _day) {
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        boolean isCurrentDay = year == _year && month == _month && day == _day;
        dayView.getPaint().setFakeBoldText(isCurrentDay);
        dayView.setTextColor(getColor(isCurrentDay ? ColorResources.todayText : ColorResources.normalText));

        dateView.getPaint().setFakeBoldText(isCurrentDay);
        dateView.setTextColor(getColor(isCurrentDay ? ColorResources.todayText : ColorResources.normalText));
        dateView.setText(month + "/" + day);
        calendar.add(Calendar.DATE, 1);
    }


    public final void bindListeners() {
        // termEntry opens the term update screen without waiting for a result.
        findViewById(IdResources.termEntry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, ArtificialSkinUpdateTermActivity.class);

                startActivity(intent);
            }
        });
        // Looked up here because its click listener below and the popup's dismiss listener both
        // change its image.
        arrowView = findViewById(IdResources.weekArrow);

        // 触摸遮罩时收起长按菜单
        overlay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                overlay.setVisibility(View.GONE);
                // 隐藏选中格子的高亮
                selectedCellView.findViewById(IdResources.cellForeground).setVisibility(View.GONE);
                // Returning false leaves the touch unconsumed by this listener, so the view's own
                // touch handling still runs.
                return false;
            }
        });


        // 空白位置长按菜单：粘贴
        findViewById(IdResources.pasteButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overlay.setVisibility(View.GONE);
                // 隐藏选中格子的高亮
                selectedCellView.findViewById(IdResources.cellForeground).setVisibility(View.GONE);

                // The clipboard subject is cloned, so each paste adds its own object. A clone
                // failure leaves temp null and the paste stops.
                MySubject temp = null;
                try {
                    temp = (MySubject) ScheduleDao.getInstance().getCopied().clone();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }

                if (temp == null) {
                    return;
                }

                SyncState.getInstance(getAppContextForDialog(MainActivity.this)).setModified(true);
                int day = (selectedPosition) % 7;
                int start = selectedPosition / 7;
                // The grid position is zero-based, but the subject stores one-based values.
                // Position 9 gives day 2 and start 1, which are saved as day 3 and start 2.
                temp.setDay(day + 1);
                temp.setStart(start + 1);

                // On a conflict the add waits for the confirm dialog. Without one, the subject is
                // added at once. Both paths refresh the pages and the sync button in the same way.
                boolean check = ScheduleDao.getInstance().hasConflict(temp, true);
                if (check) {
                    String[] day_of_week = new String[]{"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
                    // For position 9 the hint reads 周三 第2节, and the same hint text is highlighted
                    // inside the message.
                    String hint = day_of_week[day] + " " + "第" + (start + 1) + "节";

                    String text = "以下课程内容存在覆盖风险，是否继续\n" + hint;

                    SpannableStringBuilder style = ScheduleUtils.highlight(getColor(ColorResources.highlight), text, hint);

                    final MySubject finalTemp = temp;
                    ConfirmDialog confirmDialog = new ConfirmDialog(MainActivity.this, new ConfirmDialog.Listener() {
                        @Override
                        public void onConfirm() {
                            ScheduleDao.getInstance().add(finalTemp);
                            adapter.refreshSubjects();
                            updateSyncButton();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    confirmDialog.setContent(style);
                    confirmDialog.show();
                    confirmDialog.setButtonText(DialogInterface.BUTTON_POSITIVE, getString(StringResources.continueLabel));
                    confirmDialog.setButtonColor(DialogInterface.BUTTON_POSITIVE,  getColor(ColorResources.highlight));
                } else {
                    ScheduleDao.getInstance().add(temp);
                    adapter.refreshSubjects();
                    updateSyncButton();
                }
            }
        });
        // 添加
        findViewById(IdResources.addButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                overlay.setVisibility(View.GONE);
                // 隐藏选中格子的高亮
                selectedCellView.findViewById(IdResources.cellForeground).setVisibility(View.GONE);

                // Unlike paste, the add screen receives zero-based day and start values, the same
                // as the single-tap path sends.
                int day = (selectedPosition) % 7;
                int startSec = selectedPosition / 7;
                Intent intent = new Intent(MainActivity.this, AddCourseActivity.class);

                intent.putExtra("day", day);
                intent.putExtra("start", startSec);
                intent.putExtra("title", "添加课程");
                startActivityForResult(intent, 1000);
            }
        });
        // 复制
        findViewById(IdResources.copyButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                overlay.setVisibility(View.GONE);
                // 隐藏选中格子的高亮
                selectedCellView.findViewById(IdResources.cellForeground).setVisibility(View.GONE);
                // Copy only fills the clipboard that paste reads. It does not mark the schedule as
                // modified.
                ScheduleDao.getInstance().copy(selectedSubject);
            }
        });
        // 剪切
        findViewById(IdResources.cutButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SyncState.getInstance(getAppContextForDialog(MainActivity.this)).setModified(true);
                overlay.setVisibility(View.GONE);
                // 隐藏选中格子的高亮
                selectedCellView.findViewById(IdResources.cellForeground).setVisibility(View.GONE);
                // Cut copies before it removes, so the removed course can still be pasted.
                ScheduleDao.getInstance().copy(selectedSubject);
                ScheduleDao.getInstance().remove(selectedSubject);
                adapter.refreshSubjects();
                updateSyncButton();
            }
        });
        // 清除
        findViewById(IdResources.deleteButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Delete removes without copying, so the paste clipboard keeps its earlier
                // content.
                SyncState.getInstance(activityContext).setModified(true);
                overlay.setVisibility(View.GONE);
                // 隐藏选中格子的高亮
                selectedCellView.findViewById(IdResources.cellForeground).setVisibility(View.GONE);
                ScheduleDao.getInstance().remove(selectedSubject);
                adapter.refreshSubjects();
                updateSyncButton();
            }
        });

        /*
         * 弹出课程表设置窗口
         */
        // 弹出popup后箭头向上
        arrowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup opens only when it is not already showing. The arrow flips back to
                // down in the popup's dismiss listener.
                if (!weekPopup.isShowing()) {
                    weekPopup.showAt(view);
                    arrowView.setImageDrawable(getDrawable(DrawableResources.arrowUp));
                }

                // weekLabel is refreshed on each open so it matches the page being viewed.
                if (weekLabel != null) {
                    int item = viewPager.getCurrentItem() + 1;
                    weekLabel.setText("第" + item + "周");
                }
            }
        });


        findViewById(IdResources.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The modified flag stays set while the exit dialog is open.
                if (SyncState.getInstance(activityContext).isModified()) {
                    // confirmExit(false) leaves through finish() instead of onBackPressed.
                    confirmExit(false);
                } else {
                    finish();
                    SyncState.getInstance(activityContext).setModified(false);
                }
            }
        });


        todayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is hidden first, and the jump itself runs 200 ms later.
                todayButton.setVisibility(View.GONE);
                todayButton.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int todayIndex = computeCurrentWeekIndex();
                        // The scroller duration is raised to 1500 only around this setCurrentItem
                        // call and then set back to 250, so later page changes use the short
                        // value.
                        weekSelector.setDuration(1500);
                        viewPager.setCurrentItem(todayIndex, true);
                        weekSelector.setDuration(250);
                        updateWeekHeaders();
                    }
                }, 200);
            }
        });

        syncButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareSchedule();
            }
        });

        // Registered last, after all views are wired. A pending sticky ScheduleEvent is delivered
        // to onMessageEvent as soon as registration happens.
        EventBus.getDefault().register(this);
    }

    //加载课表颜色
    public final void mapLessonColors(){
        Log.d("MainActivity","mappingLessonColor");
        final SubjectColorMap mappingSubjectColor = SubjectColorMap.getInstance();
        int mapSize = mappingSubjectColor.getColorMap().size();
        // The shared SubjectColorMap is filled only when it is empty, so it is built once and then
        // reused while it keeps entries. Lesson name i gets getColor(i).
        if (mapSize <= 0) {
            Map<String, Integer> _mappingColor = new HashMap<>();
            List<String> sCodeList = new ArrayList<>(Arrays.asList(getResources().getStringArray(ArrayResources.lessonNames)));
            for (int i = 0; i < sCodeList.size(); i++) {
                _mappingColor.put(sCodeList.get(i),
                        mappingSubjectColor.getColor(i));
            }
            mappingSubjectColor.setColorMap(_mappingColor);
        } else {
            Log.d("MainActivity", "mappingLessonColor already fill with data!");
        }
    }
    // 退出对话框
    public void confirmExit(final boolean isBackPressed) {
        // Both buttons leave the screen, and only the positive one syncs first. With isBackPressed
        // true, they call MainActivity.super.onBackPressed, which skips this class's override and
        // so does not open this dialog again. Otherwise they call finish.
        QKAlertDialog.Builder builder = new QKAlertDialog.Builder(this);

        builder.setIcon(0);
        builder.setTitle("退出确认");
        builder.setMessage("您当前课程表编辑的内容还没有同步给家人，是否同步？");
        builder.setPositiveButton("同步", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                shareSchedule();
                if (isBackPressed) {
                    MainActivity.super.onBackPressed();
                } else {
                    finish();
                }

            }

        });

        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (isBackPressed) {
                            MainActivity.super.onBackPressed();
                        } else {
                            finish();
                        }
                    }
                });
        builder.create().show();
    }

    // 创建周设置弹窗
    public void showWeekPopup() {
        // 获取窗口尺寸
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Inflated with a null parent. The popup's size comes from the MATCH_PARENT arguments
        // below.
        View layout = getLayoutInflater().inflate(LayoutResources.weekPopup, null, false);

        // 弹窗铺满全屏
        weekPopup = new WeekPopupWindow(this, layout, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // weekLabel is also updated by the arrow click handler and by the replace-week callback,
        // which keeps it in step with the shown page.
        weekLabel = layout.findViewById(IdResources.popupWeekText);

        View savePic = layout.findViewById(IdResources.savePicture);
        View replaceWeek = layout.findViewById(IdResources.replaceWeek);
        View setTime = layout.findViewById(IdResources.setTime);
        View addTerm = layout.findViewById(IdResources.addTerm);
        TextView title = layout.findViewById(IdResources.popupTitle);
        View cancle = layout.findViewById(IdResources.popupCancel);

        int item = viewPager.getCurrentItem() + 1;
        weekLabel.setText("第" + item + "周");

        savePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (ScheduleUtils.canSaveImage((Activity) view.getContext()) == false) {
                    return;
                }
                EventReporter.report(MainActivity.this, "Course_jz_savepic_btn");

                // Saves an image built from the page views, the term header and the schedule
                // content. The popup closes in onFinish.
                ScheduleUtils.saveScheduleImage(adapter.getPageViews(), findViewById(IdResources.termEntry),
                        findViewById(IdResources.scheduleContent),
                        new ScheduleUtils.SaveCallback() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onFinish() {
                                weekPopup.dismiss();
                            }

                            @Override
                            public void onError(String filePath) {

                            }

                            @Override
                            public void onSuccess(String fileUri) {

                                // Posted to the clicked view, so the toast is shown on the main
                                // thread whatever thread calls onSuccess.
                                view.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(MainActivity.this, "图片已保存到本地相册", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }

                        });
            }
        });
        replaceWeek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker receives the first weekday and the current page. Choosing a week
                // marks the schedule as modified, renumbers the term through moveToWeek, and then
                // refreshWeekView rereads the saved config and jumps to today's week.
                new WeekPickerDialog(MainActivity.this, new WeekPickerDialog.OnWeekSelectedListener() {

                    @Override
                    public void onWeekSelected(int weekToBeReplaced) {
                        SyncState.getInstance(activityContext).setModified(true);
                        Log.e("MainActivity", "weekToBeReplaced = " + weekToBeReplaced);
                        moveToWeek(weekToBeReplaced);
                        if (weekLabel != null) {
                            int newView = weekToBeReplaced + 1;
                            weekLabel.setText("第" + newView + "周");
                        }

                        refreshWeekView();
                        weekPopup.dismiss();
                    }
                }, firstDayOfWeek, viewPager.getCurrentItem()).show();
            }
        });

        setTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The screen is named by a string, so a failure to start it is caught and printed,
                // and the popup closes either way. Request code 101 matches nothing in
                // onActivityResult, which checks only the result code.
                ComponentName componentName = new
                        ComponentName(MainActivity.this, "com.dalrira.schedule.CourseTimeSetActivity");
                intent.setClassName(MainActivity.this, componentName.getClassName());
                try {
                    startActivityForResult(intent, 101);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                weekPopup.dismiss();
            }
        });

        addTerm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                weekPopup.dismiss();

                Intent intent = new Intent(MainActivity.this, AddTermActivity.class);

                startActivity(intent);
            }
        });

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                weekPopup.dismiss();
            }
        });

        // Every close of the popup, from any button or blank area, restores the down arrow here.
        weekPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                arrowView.setImageDrawable(getDrawable(DrawableResources.arrowDown));
            }
        });

        // 点空白区域关闭
        layout.findViewById(IdResources.popupBlankTop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                weekPopup.dismiss();
            }
        });
        // 点空白区域关闭
        layout.findViewById(IdResources.popupBlankBottom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                weekPopup.dismiss();
            }
        });
    }

    /**
     * 读取配置，更新课表起始日期和每周首日
     */
    public final void applyConfig() {
        // Reads the config the same way initData does, except that with no stored config every
        // value returns to the WeekCalendar defaults. The adapter is then told the first weekday
        // and redrawn.
        List<ConfigMessage> list = ConfigStore.getInstance().getConfigs();
        ConfigMessage configMessage = null;

        if (list != null && list.size() > 0) {
            configMessage = list.get(0);
        }
        // Zero fields keep the current field values, not the defaults.
        if (configMessage != null) {

            if (configMessage.getYear() != 0)
                termYear = configMessage.getYear();

            if (configMessage.getMonth() != 0)
                termMonth = configMessage.getMonth();

            if (configMessage.getDay() != 0)
                termDay = configMessage.getDay();
            if (configMessage.getFirstDayOfWeek() != 0)
                firstDayOfWeek = configMessage.getFirstDayOfWeek();
        } else {
            termYear = WeekCalendar.defaultYear;
            termMonth = WeekCalendar.defaultMonth;
            termDay = WeekCalendar.defaultDay;
            firstDayOfWeek = WeekCalendar.defaultFirstDay;
        }

        //同步配置信息到 WeekCalendar
        WeekCalendar.firstDayOfWeek = firstDayOfWeek;
        WeekCalendar.startYear = termYear;
        WeekCalendar.startMonth = termMonth;
        WeekCalendar.startDay = termDay;
        // 初始化 WeekCalendar 中周次相关
        WeekCalendar.recalculate();
        //通知adapter更新顶部周数
        adapter.setFirstDayOfWeek(firstDayOfWeek);
        adapter.notifyDataSetChanged();

    }

    /**
     *
     * 课表相关信道消息
     *
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ScheduleEvent bleMessage) {
        // The subscription is sticky, so an event posted before registration is still delivered.
        // Removing the event here stops it from being delivered again at the next registration.
        EventBus.getDefault().removeStickyEvent(bleMessage);
        final String str = bleMessage.content;
        int msgType = bleMessage.type;
        switch (msgType) {
            // Type 1: on the main thread, message 1001 is always removed from handler, and content
            // containing "true" also clears the modified flag and the pending data.
            case 1:
                viewPager.post(new Runnable() {
                    @Override
                    public void run() {
                        handler.removeMessages(1001);
                        if (str.contains("true")) {
                            SyncState.getInstance(activityContext).setModified(false);
                            SyncState.getInstance(activityContext).setPendingData(null);
                        }
                    }
                });
                break;
            // Type 1000 carries course JSON, which goes through the same confirmUpdate path as a
            // remote fetch.
            case 1000:
                CourseResponse courseListResponse = ScheduleUtils.parseCourses(str);
                Log.d("MainActivity", "parseCourses = str=" + str);
                confirmUpdate(courseListResponse);
                break;
            default:
                break;
        }
    }

    /**
     * Takes the first semester of the response, parses its JSON and applies it unless
     * ScheduleUtils.isUnchanged reports no change. When shouldConfirm() is true, a
     * ConfirmUpdateRunnable is posted to the main thread. Otherwise applyCourseList runs here
     * without refreshWeekView. Any exception, such as from a null response or an empty semester
     * list, is logged and ignored.
     */
    public void confirmUpdate(CourseResponse courseListResponse) {
        try {
            List<Semester> semetersList = courseListResponse.getSemesters();
            if (semetersList == null) {
                Log.e("MainActivity", "list == null");
                return ;
            }
            final Semester semesters = semetersList.get(0);

            final CourseList courseList = CourseRepository.getInstance().parseCourseList(
                    semesters.getJson());
            if (ScheduleUtils.isUnchanged(courseList)) {
                Log.d("MainActivity", "---------->onCompleted but data is not change!");
            } else {

                if (ScheduleUtils.shouldConfirm()) {
                    viewPager.post(new ConfirmUpdateRunnable(MainActivity.this, courseList, semesters));
                } else {
                    ScheduleUtils.applyCourseList(courseList);
                }
            }
        } catch (Exception e1) {
            Log.d("MainActivity", "[MainActivity] confirmUpdate catch exception :" + e1);
        }
    }

    public void applyCourseData(Object courseData) {
        // The cast throws for anything that is not a CourseList. An unchanged list returns before
        // anything is applied or redrawn.
        final CourseList courseList = (CourseList) courseData;

        if (ScheduleUtils.isUnchanged(courseList)) {
            return;
        }

        ScheduleUtils.applyCourseList(courseList);

        refreshWeekView();
    }

    public final void refreshWeekView() {

        // applyConfig runs first so that the week index and the headers below use the stored start
        // date. The view then always returns to the current week before the subjects and layout
        // are refreshed.
        applyConfig();
        int todayIndex = computeCurrentWeekIndex();
        viewPager.setCurrentItem(todayIndex);
        updateWeekHeaders();
        updateSyncButton();

        adapter.refreshSubjects();

        adapter.refreshLayout();


    }

    public final void updateSyncButton() {
        // The sync button is enabled only while the modified flag is set. Disabled text is white
        // at alpha 0x99, which is 153 of 255 or 60 percent.
        boolean isSync = SyncState.getInstance(activityContext).isModified();
        syncButton.setEnabled(isSync);
        syncButton.setTextColor(isSync ? 0xFFFFFFFF : 0x99FFFFFF);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on the returned result code alone: 101 reloads the section times and the
        // layout, and 1001 reloads the subjects. Any other code, including a cancel, changes
        // nothing.
        if (resultCode == 101) {
            adapter.refreshLayout();
            TimeConfig.reload();
            updateSyncButton();

        } else if (resultCode == 1001){
            adapter.refreshSubjects();
            updateSyncButton();
        }
    }

    public final void shareSchedule() {
        // Hands the pager and the handler to ScheduleUtils.syncSchedule. Both the sync button and
        // the exit dialog's positive button call this.
        ScheduleUtils.syncSchedule( this, viewPager, handler);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onBackPressed() {

        Log.e("schedule_dev", "onBackPressed  " + SyncState.getInstance(activityContext).isModified());
        // Matches the back button: with the modified flag set, the exit dialog decides what
        // happens next. Otherwise the activity leaves at once.
        if (SyncState.getInstance(activityContext).isModified()) {
            confirmExit(true);
        } else {
            super.onBackPressed();
            // As with the back button, the flag is cleared only when no dialog is shown.
            SyncState.getInstance(activityContext).setModified(false);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared modified flag and detaches CourseChangeListener, so the SyncState
        // singleton stops calling into this destroyed activity. EventBus is unregistered only if
        // this activity is registered.
        SyncState.getInstance(activityContext).setModified(false);
        SyncState.getInstance(getApplication()).setDataChangedListener(null);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    // 供同包的其他类读取 activityContext
    public static Context getAppContextForDialog(MainActivity activity) {
        // Returns the activity's activityContext field. SkipSyncListener and the paste and cut
        // handlers use it.
        return activity.activityContext;
    }


    /**
     * Returns false for every message, so Handler goes on to its own handleMessage.
     */
    private Handler.Callback handlerCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            return false;
        }
    };
    {
        // Instance initializers run in textual order during construction, so handlerCallback is
        // already assigned here and handler exists before onCreate. The Handler binds to the
        // Looper of the thread that constructs the activity.
        handler = new Handler(handlerCallback);

    }

}
