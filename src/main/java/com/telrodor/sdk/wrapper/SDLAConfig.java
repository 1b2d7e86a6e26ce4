/*
 * Wraps one trace record (SDLAData) that a Builder fills in. The record is then advanced with
 * inCreaseStep and setTimeStamp and exported as JSON, a flat String map or a composite key.
 * Builder.build does one of three things: copies an existing config, parses a JSON string, or
 * starts a fresh record with a new task id, today's date and step 0. On every path it then
 * overwrites the pid and sid from SDLASdk.mSdlaParams and sets the host, business, code and method
 * it was given.
 */
package com.telrodor.sdk.wrapper;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.telrodor.sdk.wrapper.bean.SDLAData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

@Keep
public class SDLAConfig {

    private SDLAData bean;

    private SDLAConfig() {
       bean = new SDLAData();
    }

    public SDLAConfig(String json) {
        JsonElement jo = JsonParser.parseString(json);
        // Only a JSON object is mapped onto SDLAData. Any other JSON value, or a Gson mapping
        // error, leaves an empty record, which isValid then reports as not valid.
        if (jo.isJsonObject()) {
            try {
                bean = new Gson().fromJson(jo, new TypeToken<SDLAData>(){}.getType());
            } catch (Exception e){
                bean = new SDLAData();
            }
        } else {
           bean = new SDLAData();
        }
    }

    public HashMap<String, String> toHashMap () {
        Gson gson = new Gson();
        String beanToJson = gson.toJson(bean);
        // Round-trips the record through JSON, so the map keys are the serialized names such as
        // __task_id. Fields left null are absent, because Gson skips nulls by default.
        return gson.fromJson(beanToJson, new TypeToken<HashMap<String, String>>(){}.getType());
    }

    public String toJson() {
        return new Gson().toJson(bean);
    }

    public String getKey(){
        // Joins date, timestamp, business, host, method, pid, sid and task id with underscores; a
        // null field appears as the text null.
        return bean.getDate() + "_" + bean.getTimestamp() + "_" + bean.getBusiness() + "_" + bean.getHost() + "_" + bean.getMethod() + "_" + bean.getPid() + "_" + bean.getSid() + "_" + bean.getTaskId();
    }

    public void setDataUrl(String data_url) {
        bean.setData_url(data_url);
    }

    public String getTaskId() {
        return bean.getTaskId();
    }

    public void inCreaseStep() {
        int step = -10;
        try {
            // A step of "3" becomes "4". A null or non-numeric step makes parseInt throw before
            // step is reassigned, so the step is set to "-10".
            step = Integer.parseInt(bean.getStep());
            bean.setStep(String.valueOf(step + 1));
        } catch (Exception e) {
           bean.setStep(String.valueOf(step));
        }
    }

    public void setTimeStamp() {
        bean.setTimestamp(String.valueOf(System.currentTimeMillis()));
    }

    public boolean isValid(){
        return !TextUtils.isEmpty(bean.getTaskId());
    }

    @Keep
    public static class Builder {

        private String json;

        private String business;
        private String code;
        private String host;
        private String method;
        private SDLAConfig copyConfig;

        private String taskId;
        private String date;
        private String timestamp;

        public Builder setJson(String json) {
            this.json = json;
            return this;
        }

        public Builder setConfig(SDLAConfig config) {
           this.copyConfig = config;
            return this;
        }

        public Builder setBusiness(String business) {
            this.business = business;
            return this;
        }

        public Builder setHost(String host) {
            this.host = host;
            return this;
        }

        public Builder setMethod(String method) {
            this.method = method;
            return this;
        }

        public Builder setCode(String code) {
            this.code = code;
            return this;
        }


        public SDLAConfig build() {
            SDLAConfig config = new SDLAConfig();

            if (copyConfig != null) {
                // The new config gets its own copy of the source's SDLAData, so the setters below
                // leave the source config as it was.
                copyConfig(config, copyConfig);
            } else if(!TextUtils.isEmpty(json)){
                //复制
               config = new SDLAConfig(json) ;
            } else {
                //第一次的
                config.bean.setTaskId(createTaskId());
                config.bean.setDate(new SimpleDateFormat("yyMMdd").format(new Date()));
                config.bean.setStep("0");
            }

            // Runs on every path, copies included, so SDLASdk.mSdlaParams must be set before
            // build. Host, business, code and method are also overwritten here, so a copy keeps
            // the source's values only if the builder sets them again.
            config.bean.setPid(SDLASdk.mSdlaParams.getUid());
            config.bean.setSid(SDLASdk.mSdlaParams.getDeviceId());

            config.bean.setHost(host);
            config.bean.setBusiness(business);
            config.bean.setCode(code);
            config.bean.setMethod(method);
            return config;
        }

        private void copyConfig(SDLAConfig config, SDLAConfig config2) {
            // Serializing and reparsing carries every field over, step, timestamp and data_url
            // included, into a separate SDLAData object.
            config.bean = new SDLAConfig(config2.toJson()).bean;
        }

        private String createTaskId() {
            // Uses milliseconds of wall-clock time, so two fresh configs built in the same
            // millisecond get the same task id.
            return String.valueOf(System.currentTimeMillis());
        }


    }
}
