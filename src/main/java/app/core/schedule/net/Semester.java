package app.core.schedule.net;

/** One semester of a course reply: its id and its schedule as CourseList JSON. */
public class Semester {
    private String id;
    private String json;

    public Semester(String id, String json) {
        this.id = id;
        this.json = json;
    }

    public String getId() {
        return id;
    }

    public String getJson() {
        return json;
    }
}
