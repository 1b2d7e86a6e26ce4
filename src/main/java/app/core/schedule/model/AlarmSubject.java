package app.core.schedule.model;

import java.util.List;

/**
 * A course with its alarm on, as the alarm receivers read it: the notification's texts and the
 * times (ms) at which it is due.
 */
public class AlarmSubject {
    private final int id;
    private final String name;
    private final String title;
    private final String location;
    private final String remindBefore;
    private final List<Long> alarmTimes;

    public AlarmSubject(int id, String name, String title, String location, String remindBefore,
                        List<Long> alarmTimes) {
        this.id = id;
        this.name = name;
        this.title = title;
        this.location = location;
        this.remindBefore = remindBefore;
        this.alarmTimes = alarmTimes;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getLocation() {
        return location;
    }

    public String getRemindBefore() {
        return remindBefore;
    }

    public List<Long> getAlarmTimes() {
        return alarmTimes;
    }
}
