package app.core.schedule.data;

import com.dalrira.schedule.model.ConfigMessage;
import com.dalrira.schedule.model.MySubject;

import java.util.ArrayList;
import java.util.List;

/**
 * A whole schedule as it travels in a semester's JSON: the courses, the term settings and the
 * course times.
 */
public class CourseList {
    private List<MySubject> courses = new ArrayList<>();
    private ConfigMessage config;
    private String[] starts;
    private String[] ends;

    public CourseList(List<MySubject> courses, ConfigMessage config, String[] starts, String[] ends) {
        this.courses = courses;
        this.config = config;
        this.starts = starts;
        this.ends = ends;
    }

    public List<MySubject> getCourses() {
        return courses == null ? new ArrayList<>() : courses;
    }

    public ConfigMessage getConfig() {
        return config;
    }

    public String[] getStarts() {
        return starts;
    }

    public String[] getEnds() {
        return ends;
    }
}
