package app.core.schedule.network.bean;

import app.core.schedule.net.CourseResponse;

/** The server's reply envelope {code, msg, data} around a course reply. */
public class CenterResponse {
    private int code;
    private String msg;
    private CourseResponse data;

    public int getCode() {
        return code;
    }

    public CourseResponse getData() {
        return data;
    }

    public CourseResponse getBody() {
        return data;
    }
}
