package com.dalrira.striker.sdk.datacenter.database;

/**
 * One recorded user action on an app, kept until it is reported (greenDAO entity, table "BehaviorInfoRecord").
 */
public class BehaviorInfoRecord {
    private String id;
    private String appId;
    private byte action;
    private byte[] track;
    private byte classify;
    private String classifyNew;

    public BehaviorInfoRecord() {
    }

    public BehaviorInfoRecord(String id, String appId, byte action, byte[] track, byte classify, String classifyNew) {
        this.id = id;
        this.appId = appId;
        this.action = action;
        this.track = track;
        this.classify = classify;
        this.classifyNew = classifyNew;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public byte getAction() {
        return action;
    }

    public void setAction(byte action) {
        this.action = action;
    }

    public byte[] getTrack() {
        return track;
    }

    public void setTrack(byte[] track) {
        this.track = track;
    }

    public byte getClassify() {
        return classify;
    }

    public void setClassify(byte classify) {
        this.classify = classify;
    }

    public String getClassifyNew() {
        return classifyNew;
    }

    public void setClassifyNew(String classifyNew) {
        this.classifyNew = classifyNew;
    }
}
