package app.core.schedule.net;

import java.util.List;

/** The server's course reply (the data of the envelope): the child's semesters, newest first. */
public class CourseResponse {
    private List<Semester> semesters;

    public List<Semester> getSemesters() {
        return semesters;
    }

    public List<Semester> getItems() {
        return semesters;
    }
}
