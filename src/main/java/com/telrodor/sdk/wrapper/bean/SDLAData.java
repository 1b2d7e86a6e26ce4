/*
 * Field set of one trace record that Gson maps to and from JSON under the @SerializedName keys;
 * every key starts with two underscores except data_url. Every field is a String, so step and
 * timestamp travel as text, and SDLAConfig parses or formats them. SDLAConfig fills the record
 * through these setters and serializes it as a whole.
 */
package com.telrodor.sdk.wrapper.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class SDLAData {

    //任务id
   @SerializedName("__task_id")
    private String taskId;

   //每天的日期   230725
   @SerializedName("__date")
    private String date;

    //时间戳
    @SerializedName("__timestamp")
    private String timestamp;

    //平台id
    @SerializedName("__business")
    private String business;


    //主机名
    @SerializedName("__host")
    private String host;

    //方法
    @SerializedName("__method")
    private String method;

    //处理结果
    @SerializedName("__code")
    private String code;

    //家长
    @SerializedName("__p_id")
    private String pId;

    //孩子
    @SerializedName("__s_id")
    private String sId;

    //序号
    @SerializedName("__step")
    private String step;


    //日志url
    @SerializedName("data_url")
    private String data_url;

    public String getBusiness() {
        return business;
    }

    public String getCode() {
        return code;
    }

    public String getData_url() {
        return data_url;
    }

    public String getDate() {
        return date;
    }

    public String getHost() {
        return host;
    }

    public String getMethod() {
        return method;
    }

    /**
     * Serialized as __p_id; SDLAConfig.Builder fills it from the uid in SDLASdk.mSdlaParams.
     */
    public String getPid() {
        return pId;
    }

    /**
     * Serialized as __s_id; SDLAConfig.Builder fills it from the device id in SDLASdk.mSdlaParams.
     */
    public String getSid() {
        return sId;
    }

    /**
     * Decimal text, "0" on a fresh record. SDLAConfig.inCreaseStep raises it by one, or sets it to
     * "-10" when it is not a number.
     */
    public String getStep() {
        return step;
    }

    public String getTaskId() {
        return taskId;
    }

    /**
     * Epoch milliseconds as text, written by SDLAConfig.setTimeStamp.
     */
    public String getTimestamp() {
        return timestamp;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData_url(String data_url) {
        this.data_url = data_url;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setPid(String pId) {
        this.pId = pId;
    }

    public void setSid(String sId) {
        this.sId = sId;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
