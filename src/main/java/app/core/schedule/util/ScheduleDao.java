package app.core.schedule.util;

import android.content.SharedPreferences;

import com.dalrira.parent.lock.parent.util.AppContext;
import com.dalrira.schedule.model.MySubject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.core.schedule.model.AlarmSubject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The schedule store: the courses of the week grid (kept as JSON in the "schedule" preferences)
 * and the course copied for pasting. Every change reschedules the course alarms.
 */
public class ScheduleDao {
    private static final String KEY = "subjects";
    private static ScheduleDao instance;
    private final Gson gson = new Gson();
    private List<MySubject> subjects;
    private MySubject copied;

    public static synchronized ScheduleDao getInstance() {
        if (instance == null) {
            instance = new ScheduleDao();
        }
        return instance;
    }

    public static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences("schedule", 0);
    }

    public synchronized List<MySubject> getSubjects() {
        if (subjects == null) {
            List<MySubject> list = gson.fromJson(prefs().getString(KEY, "[]"),
                    new TypeToken<List<MySubject>>() {}.getType());
            subjects = list == null ? new ArrayList<>() : list;
        }
        return subjects;
    }

    public synchronized void setSubjects(List<MySubject> list) {
        subjects = new ArrayList<>(list);
        save();
    }

    private void save() {
        prefs().edit().putString(KEY, gson.toJson(subjects)).apply();
        AlarmState.reset();
    }

    /** The stored course at the subject's day and section sharing one of its weeks (the edited one, by name, skipped unless isNew). */
    public synchronized boolean hasConflict(MySubject subject, boolean isNew) {
        for (MySubject s : getSubjects()) {
            if (s.getDay() == subject.getDay() && s.getStart() == subject.getStart()
                    && (isNew || !s.getName().equals(subject.getName()))) {
                for (Integer week : subject.getWeekList()) {
                    if (s.getWeekList().contains(week)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public boolean willCover(MySubject subject, boolean isNew) {
        return hasConflict(subject, isNew);
    }

    /** Adds the course; the weeks it takes are removed from the courses already in its cell. */
    public synchronized void add(MySubject subject) {
        List<MySubject> list = getSubjects();
        for (int i = list.size() - 1; i >= 0; i--) {
            MySubject s = list.get(i);
            if (s.getDay() == subject.getDay() && s.getStart() == subject.getStart()) {
                s.getWeekList().removeAll(subject.getWeekList());
                if (s.getWeekList().isEmpty()) {
                    list.remove(i);
                }
            }
        }
        list.add(subject);
        save();
    }

    public synchronized void update(MySubject old, MySubject subject) {
        removeSame(old);
        add(subject);
    }

    public synchronized void remove(MySubject subject) {
        if (subject != null && removeSame(subject)) {
            save();
        }
    }

    public void delete(MySubject subject) {
        remove(subject);
    }

    private boolean removeSame(MySubject subject) {
        String json = gson.toJson(subject);
        List<MySubject> list = getSubjects();
        for (int i = 0; i < list.size(); i++) {
            if (gson.toJson(list.get(i)).equals(json)) {
                list.remove(i);
                return true;
            }
        }
        return false;
    }

    public void copy(MySubject subject) {
        copied = subject;
    }

    public MySubject getCopied() {
        return copied;
    }

    public synchronized void clear() {
        subjects = new ArrayList<>();
        save();
    }

    public void deleteAll() {
        clear();
    }

    /**
     * One alarm subject per course with its alarm on: the times (term weeks x its day x its section
     * start, less the advance time) at which to remind.
     */
    public synchronized List<AlarmSubject> getAlarmSubjects() {
        List<AlarmSubject> result = new ArrayList<>();
        String[] days = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
        String[] starts = app.core.schedule.support.SectionTimeStore.getInstance().getStarts();
        for (int i = 0; i < getSubjects().size(); i++) {
            MySubject s = subjects.get(i);
            if (s.getNeedAlarm() == 0 || s.getStart() < 1 || s.getStart() > starts.length
                    || s.getDay() < 1 || s.getDay() > 7) {
                continue;
            }
            String start = starts[s.getStart() - 1];
            List<Long> times = new ArrayList<>();
            for (Integer week : s.getWeekList()) {
                Calendar c = app.core.schedule.support.WeekCalendar.mondayOfWeek(week);
                c.add(Calendar.DATE, s.getDay() - 1);
                c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(start.substring(0, 2)));
                c.set(Calendar.MINUTE, Integer.parseInt(start.substring(3, 5)));
                times.add(c.getTimeInMillis() - s.getAdvanceTime());
            }
            result.add(new AlarmSubject(i + 1, s.getName(), s.getName() + " 即将上课",
                    days[s.getDay() - 1] + " 第" + s.getStart() + "节 " + start,
                    s.getAdvanceTime() / 60000 + "分钟后上课", times));
        }
        return result;
    }
}
