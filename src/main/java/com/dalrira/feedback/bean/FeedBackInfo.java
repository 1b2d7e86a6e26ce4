/*
 * Holds one user feedback submission as a Serializable bean: contact details, feedback category,
 * the reported app's name, package and version, an image path, and upload bookkeeping such as log
 * file paths, sizes, send time and send state. Each field is reached through a plain getter and
 * setter with no validation, so any value, including null, is stored as given. String fields start
 * as empty strings, numbers as zero and logPaths as null, so a new instance returns non-null
 * strings but a null log list until setLogPaths is called. toString prints every field for
 * debugging.
 */
package com.dalrira.feedback.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 反馈信息
 */
public class FeedBackInfo implements Serializable {
    /**
     * Initialized to empty strings so the getters return null only if a setter stored null.
     */
    private String tag = "";
    private String name = "";
    private String identifier = "";
    private String content = "";
    private String phoneNumber = "";
    private String email = "";
    private String companyOsid = "";
    private String categoryId = "";
    private String feedbackCategorySubId = "";
    private String appName = "";
    private String appPkg = "";
    private String appVercode = "";
    private String appVername = "";
    private int preInstall = 0;//默认是不勾选
    private String imgPath = "";

    /**
     * uploadState and logFileType are plain ints whose meanings come from callers; nothing here
     * checks their range.
     */
    private int uploadState = 0;
    private int logFileType = 0;
    /**
     * Stays null until setLogPaths is called, so callers of getLogPaths must handle null; each
     * LogPath entry records its own upload state.
     */
    private ArrayList<LogPath> logPaths = null;
    /**
     * totalSize and remainSize are independent longs; nothing keeps remainSize at or below
     * totalSize or above zero.
     */
    private long totalSize = 0;
    private long remainSize = 0;
    private int ismdLogNeed = 0;//是否需要手机端的log,缺省为0:不需要
    private long time = 0;//发送时间
    private int type = 0;//发送状态

    public String getAppName() {
        return appName;
    }

    public String getAppPkg() {
        return appPkg;
    }

    public String getAppVercode() {
        return appVercode;
    }

    public String getAppVername() {
        return appVername;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCompanyOsid() {
        return companyOsid;
    }

    public String getContent() {
        return content;
    }

    public String getEmail() {
        return email;
    }

    public String getFeedbackCategorySubId() {
        return feedbackCategorySubId;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getImgPath() {
        return imgPath;
    }

    public int getIsmdLogNeed() {
        return ismdLogNeed;
    }

    public int getLogFileType() {
        return logFileType;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this object's state.
     */
    public ArrayList<LogPath> getLogPaths() {
        return logPaths;
    }

    public String getName() {
        return name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public int getPreInstall() {
        return preInstall;
    }

    public long getRemainSize() {
        return remainSize;
    }

    public String getTag() {
        return tag;
    }

    public long getTime() {
        return time;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public int getType() {
        return type;
    }

    public int getUploadState() {
        return uploadState;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppPkg(String appPkg) {
        this.appPkg = appPkg;
    }

    public void setAppVercode(String appVercode) {
        this.appVercode = appVercode;
    }

    public void setAppVername(String appVername) {
        this.appVername = appVername;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCompanyOsid(String companyOsid) {
        this.companyOsid = companyOsid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFeedbackCategorySubId(String feedbackCategorySubId) {
        this.feedbackCategorySubId = feedbackCategorySubId;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public void setLogFileType(int logFileType) {
        this.logFileType = logFileType;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later edits by the caller show up
     * here.
     */
    public void setLogPaths(ArrayList<LogPath> logPaths) {
        this.logPaths = logPaths;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPreInstall(int preInstall) {
        this.preInstall = preInstall;
    }

    /**
     * Accepts any long, negative included, with no bound against totalSize.
     */
    public void setRemainSize(long remainSize) {
        this.remainSize = remainSize;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    /**
     * Set separately from uploadState, with no cross-check between the two.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setUploadState(int uploadState) {
        this.uploadState = uploadState;
    }

    public void setIsmdLogNeed(int ismdLogNeed){
        this.ismdLogNeed = ismdLogNeed;
    }

    @Override
    public String toString() {
        // logPaths goes through ArrayList.toString, which calls LogPath.toString on each entry, or
        // prints null when unset; remainSize is printed before totalSize, unlike the field order.
        return "FeedBackInfo{" +
                "tag='" + tag + '\'' +
                ", name='" + name + '\'' +
                ", identifier='" + identifier + '\'' +
                ", content='" + content + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", email='" + email + '\'' +
                ", companyOsid='" + companyOsid + '\'' +
                ", categoryId='" + categoryId + '\'' +
                ", feedbackCategorySubId='" + feedbackCategorySubId + '\'' +
                ", appName='" + appName + '\'' +
                ", appPkg='" + appPkg + '\'' +
                ", appVercode='" + appVercode + '\'' +
                ", appVername='" + appVername + '\'' +
                ", preInstall=" + preInstall +
                ", imgPath='" + imgPath + '\'' +
                ", uploadState=" + uploadState +
                ", logFileType=" + logFileType +
                ", logPaths='" + logPaths + '\'' +
                ", remainSize=" + remainSize +
                ", totalSize=" + totalSize +
                ", ismdLogNeed=" + ismdLogNeed +
                ", time=" + time +
                ", type=" + type +
                '}';
    }
}
