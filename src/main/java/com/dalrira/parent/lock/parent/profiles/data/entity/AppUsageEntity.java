package com.dalrira.parent.lock.parent.profiles.data.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One notification shown in the notification tab (table t_notification). category 1 = a log
 * record, 2 = a request (todo) waiting for the parent; msgType is the business type (1001 bind,
 * 4003 more time, 5001 app install ...); status of a request: 0 waiting, 1 expired, 2 agreed,
 * 3 refused; id is the server's id of the record. data1-7 carry the type's values, data8 the log
 * track, data9 a number (request time, contact id ...), data10 the raw ext JSON. The other names
 * (value*, param*, extra*, bizType, time, result ...) are the same columns under the names the
 * callers use; extra1-3 are the values after the first (data2-4).
 */
@Entity(tableName = "t_notification")
public class AppUsageEntity {
    @ColumnInfo(name = "_id")
    @PrimaryKey(autoGenerate = true)
    private long localId;
    @ColumnInfo(name = "number")
    private String number = "";
    @ColumnInfo(name = "child_id")
    private long childId;
    @ColumnInfo(name = "msg_body")
    private String content = "";
    @ColumnInfo(name = "category")
    private int category;
    @ColumnInfo(name = "msg_type")
    private int msgType;
    @ColumnInfo(name = "read")
    private int isReaded;
    @ColumnInfo(name = "status")
    private int status;
    @ColumnInfo(name = "timestamp")
    private long timestamp;
    @ColumnInfo(name = "parent_id")
    private Long parentId;
    @ColumnInfo(name = "parent_name")
    private String parentName;
    @ColumnInfo(name = "child_name")
    private String childName;
    @ColumnInfo(name = "remote_id")
    private Long id;
    @ColumnInfo(name = "apply_id")
    private Long applyId;
    @ColumnInfo(name = "data1")
    private String data1;
    @ColumnInfo(name = "data2")
    private String data2;
    @ColumnInfo(name = "data3")
    private String data3;
    @ColumnInfo(name = "data4")
    private String data4;
    @ColumnInfo(name = "data5")
    private String data5;
    @ColumnInfo(name = "data6")
    private String data6;
    @ColumnInfo(name = "data7")
    private String data7;
    @ColumnInfo(name = "data8")
    private String logtrack;
    @ColumnInfo(name = "data9")
    private Long extraValue;
    @ColumnInfo(name = "data10")
    private String extJson;

    public AppUsageEntity() {
    }

    public AppUsageEntity(Long parentId, String parentName, long childId, String childName,
                          String number, int category, int msgType) {
        this.parentId = parentId;
        this.parentName = parentName;
        this.childId = childId;
        this.childName = childName;
        this.number = number;
        this.category = category;
        this.msgType = msgType;
        this.timestamp = System.currentTimeMillis();
    }

    public long getLocalId() { return localId; }
    public void setLocalId(long v) { localId = v; }
    public long getInsertId() { return localId; }
    public void setInsertId(long v) { localId = v; }
    public long getNotificationKey() { return localId; }
    public void setNotificationKey(long v) { localId = v; }
    public String getNumber() { return number; }
    public void setNumber(String v) { number = v; }
    public long getChildId() { return childId; }
    public void setChildId(long v) { childId = v; }
    public String getContent() { return content; }
    public void setContent(String v) { content = v; }
    public String getTitle() { return content; }
    public void setTitle(String v) { content = v; }
    public int getCategory() { return category; }
    public void setCategory(int v) { category = v; }
    public int getMsgType() { return msgType; }
    public void setMsgType(int v) { msgType = v; }
    public int getType() { return msgType; }
    public void setType(int v) { msgType = v; }
    public int getBizType() { return msgType; }
    public void setBizType(int v) { msgType = v; }
    public int getIsReaded() { return isReaded; }
    public void setIsReaded(int v) { isReaded = v; }
    public int getReadFlag() { return isReaded; }
    public void setReadFlag(int v) { isReaded = v; }
    public int getFlag() { return isReaded; }
    public void setFlag(int v) { isReaded = v; }
    public int getStatus() { return status; }
    public void setStatus(int v) { status = v; }
    public int getNotifyStatus() { return status; }
    public void setNotifyStatus(int v) { status = v; }
    public int getResult() { return status; }
    public void setResult(int v) { status = v; }
    public int getNotifyResult() { return status; }
    public void setNotifyResult(int v) { status = v; }
    public long getTimestamp() { return timestamp; }
    public void setTimestamp(long v) { timestamp = v; }
    public long getCreateTime() { return timestamp; }
    public void setCreateTime(long v) { timestamp = v; }
    public long getTime() { return timestamp; }
    public void setTime(long v) { timestamp = v; }
    public Long getParentId() { return parentId; }
    public void setParentId(Long v) { parentId = v; }
    public Long getApplicantId() { return parentId; }
    public void setApplicantId(Long v) { parentId = v; }
    public String getParentName() { return parentName; }
    public void setParentName(String v) { parentName = v; }
    public String getChildName() { return childName; }
    public void setChildName(String v) { childName = v; }
    public String getName() { return childName; }
    public void setName(String v) { childName = v; }
    public Long getId() { return id; }
    public void setId(Long v) { id = v; }
    public Long getNoticeId() { return id; }
    public void setNoticeId(Long v) { id = v; }
    public Long getRequestId() { return id; }
    public void setRequestId(Long v) { id = v; }
    public Long getTodoId() { return id; }
    public void setTodoId(Long v) { id = v; }
    public Long getApplyId() { return applyId; }
    public void setApplyId(Long v) { applyId = v; }
    public String getData1() { return data1; }
    public void setData1(String v) { data1 = v; }
    public String getValue1() { return data1; }
    public void setValue1(String v) { data1 = v; }
    public String getParam1() { return data1; }
    public void setParam1(String v) { data1 = v; }
    public String getExtra1() { return data2; }
    public void setExtra1(String v) { data2 = v; }
    public String getPhotoUrl() { return data1; }
    public void setPhotoUrl(String v) { data1 = v; }
    public String getHomeworkId() { return data1; }
    public void setHomeworkId(String v) { data1 = v; }
    public String getData2() { return data2; }
    public void setData2(String v) { data2 = v; }
    public String getValue2() { return data2; }
    public void setValue2(String v) { data2 = v; }
    public String getParam2() { return data2; }
    public void setParam2(String v) { data2 = v; }
    public String getExtra2() { return data3; }
    public void setExtra2(String v) { data3 = v; }
    public String getStudentId() { return data2; }
    public void setStudentId(String v) { data2 = v; }
    public String getData3() { return data3; }
    public void setData3(String v) { data3 = v; }
    public String getValue3() { return data3; }
    public void setValue3(String v) { data3 = v; }
    public String getParam3() { return data3; }
    public void setParam3(String v) { data3 = v; }
    public String getExtra3() { return data4; }
    public void setExtra3(String v) { data4 = v; }
    public String getData4() { return data4; }
    public void setData4(String v) { data4 = v; }
    public String getValue4() { return data4; }
    public void setValue4(String v) { data4 = v; }
    public String getParam4() { return data4; }
    public void setParam4(String v) { data4 = v; }
    public String getData5() { return data5; }
    public void setData5(String v) { data5 = v; }
    public String getValue5() { return data5; }
    public void setValue5(String v) { data5 = v; }
    public String getParam5() { return data5; }
    public void setParam5(String v) { data5 = v; }
    public String getData6() { return data6; }
    public void setData6(String v) { data6 = v; }
    public String getValue6() { return data6; }
    public void setValue6(String v) { data6 = v; }
    public String getParam6() { return data6; }
    public void setParam6(String v) { data6 = v; }
    public String getData7() { return data7; }
    public void setData7(String v) { data7 = v; }
    public String getValue7() { return data7; }
    public void setValue7(String v) { data7 = v; }
    public String getParam7() { return data7; }
    public void setParam7(String v) { data7 = v; }
    public String getLogtrack() { return logtrack; }
    public void setLogtrack(String v) { logtrack = v; }
    public String getExtraInfo() { return logtrack; }
    public void setExtraInfo(String v) { logtrack = v; }
    public Long getExtraValue() { return extraValue; }
    public void setExtraValue(Long v) { extraValue = v; }
    public Long getReadTime() { return extraValue; }
    public void setReadTime(Long v) { extraValue = v; }
    public String getExtJson() { return extJson; }
    public void setExtJson(String v) { extJson = v; }
    public Long getDeviceId() { return applyId; }
    public Long getSenderId() { return applyId; }
    public String getInstantAppId() { return data1; }
    public String getIdentity() { return parentName; }
    public String getMessage() { return content; }
    public void setState(int v) { status = v; }
    /** 1 when the child's device is no longer bound (status 4). */
    public int getUnbindState() { return status == 4 ? 1 : 0; }
    /** The kind of device the record came from, kept in the number column. */
    public String getDeviceType() { return number; }
    public String getWishJson() { return extJson; }
    public void setWishJson(String v) { extJson = v; }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AppUsageEntity)) return false;
        AppUsageEntity e = (AppUsageEntity) o;
        return localId == e.localId && java.util.Objects.equals(number, e.number) && childId == e.childId && java.util.Objects.equals(content, e.content) && category == e.category && msgType == e.msgType && isReaded == e.isReaded && status == e.status && timestamp == e.timestamp && java.util.Objects.equals(parentId, e.parentId) && java.util.Objects.equals(parentName, e.parentName) && java.util.Objects.equals(childName, e.childName) && java.util.Objects.equals(id, e.id) && java.util.Objects.equals(applyId, e.applyId) && java.util.Objects.equals(data1, e.data1) && java.util.Objects.equals(data2, e.data2) && java.util.Objects.equals(data3, e.data3) && java.util.Objects.equals(data4, e.data4) && java.util.Objects.equals(data5, e.data5) && java.util.Objects.equals(data6, e.data6) && java.util.Objects.equals(data7, e.data7) && java.util.Objects.equals(logtrack, e.logtrack) && java.util.Objects.equals(extraValue, e.extraValue) && java.util.Objects.equals(extJson, e.extJson);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(localId, number, childId, content, category, msgType, isReaded, status, timestamp, parentId, parentName, childName, id, applyId, data1, data2, data3, data4, data5, data6, data7, logtrack, extraValue, extJson);
    }

    @Override
    public String toString() {
        return "AppUsageEntity(localId=" + localId + ", id=" + id + ", category=" + category + ", msgType=" + msgType
                + ", childId=" + childId + ", status=" + status + ", read=" + isReaded + ", timestamp=" + timestamp + ")";
    }
}
