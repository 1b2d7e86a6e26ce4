/*
 * Pairs a long time value with a string type label.
 */
package com.dalrira.parent.lock.parent.usage.web.bean;

public final class ChatViewResponseBean {
    private long time;
    private String type;

    public ChatViewResponseBean() {
        // type starts as an empty string rather than null, so getType returns non-null until
        // setType(null) is called.
        this.type = "";
    }

    public final long getTime() {
        return time;
    }

    public final String getType() {
        return type;
    }

    public final void setTime(long time) {
        this.time = time;
    }

    public final void setType(String type) {
        this.type = type;
    }
}
