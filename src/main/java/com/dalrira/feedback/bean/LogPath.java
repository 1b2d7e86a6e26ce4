/*
 * Pairs one log file path with its upload state, using the class constants 1 for uploaded and 0
 * for not uploaded. A new instance has an empty path and the not-uploaded state, and setState
 * accepts any int.
 */
package com.dalrira.feedback.bean;

import java.io.Serializable;

/**
 * 文件描述 log路径以及所对应的发送状态,已发送和发送失败的UN_UPLOADED:未发送(失败)
 */

public class LogPath implements Serializable {
    private static final long serialVersionUID = 1L;
    public static int STATE_UPLOADED = 1;
    public static int STATE_UN_UPLOADED = 0;
    private String path = "";
    private int state = STATE_UN_UPLOADED;

    public String getPath() {
        return path;
    }

    public int getState() {
        return state;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public String toString() {
        return "LogPath{" +
                "path='" + path + '\'' +
                ", state=" + state +
                '}';
    }
}
