/*
 * Holds four long time totals, one each for video, game, study and other. Each stays at 0 until
 * its setter is called, and the class has no serialization code of its own.
 */
package com.dalrira.parent.lock.parent.usage.web.bean;

public final class CategoryTimeWebBean {
    private long video;
    private long game;
    private long study;
    private long other;
    public CategoryTimeWebBean(){}

    public final long getGame() {
        return game;
    }

    public final long getOther() {
        return other;
    }

    public final long getStudy() {
        return study;
    }

    public final long getVideo() {
        return video;
    }

    public final void setGame(long game) {
        this.game = game;
    }

    public final void setOther(long other) {
        this.other = other;
    }

    public final void setStudy(long study) {
        this.study = study;
    }

    public final void setVideo(long video) {
        this.video = video;
    }
}
