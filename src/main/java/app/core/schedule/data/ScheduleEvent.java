package app.core.schedule.data;

/**
 * A schedule message posted on the EventBus: type 1 is a sync result ("true" on success), type 1000
 * carries a course reply as JSON.
 */
public class ScheduleEvent {
    public final String content;
    public final int type;

    public ScheduleEvent(String content, int type) {
        this.content = content;
        this.type = type;
    }
}
