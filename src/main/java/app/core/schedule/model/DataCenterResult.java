package app.core.schedule.model;

/** A semester the data-center fetch brought: its id and its schedule as CourseList JSON. */
public class DataCenterResult {
    private final String id;
    private final String json;

    public DataCenterResult(String id, String json) {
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
