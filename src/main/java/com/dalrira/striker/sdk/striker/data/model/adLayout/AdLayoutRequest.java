/*
 * Builds the JSON body for a layout request. The creat overloads fetch the shared Device and Media
 * objects for the given Context, wrap them with the requested mod list and the optional user and
 * student info, and serialize the result with Gson. The shorter creat overloads pass null for the
 * missing trailing arguments, so every call ends in the four-argument form. Getters and setters
 * read or adjust a built instance.
 */
package com.dalrira.striker.sdk.striker.data.model.adLayout;

import android.content.Context;

import com.google.gson.Gson;
import com.dalrira.striker.sdk.striker.data.model.Device;
import com.dalrira.striker.sdk.striker.data.model.Media;
import com.dalrira.striker.sdk.striker.data.model.adApp.StudentInfo;
import com.dalrira.striker.sdk.striker.data.model.adApp.User;

import java.util.List;

public class AdLayoutRequest {

    private Media media;
    private Device device;

    /**
     * List of module identifiers, sent as given; the two-argument constructor leaves it null.
     */
    private List<String> mod;
    private User user;
    private StudentInfo stu_info;

    public AdLayoutRequest(Media media, Device device) {
        this.media = media;
        this.device = device;
    }

    public AdLayoutRequest(List<String> mod, Media media, Device device) {
        this.mod = mod;
        this.media = media;
        this.device = device;
    }

    public AdLayoutRequest(List<String> mod, Media media, Device device, User user, StudentInfo stu_info) {
        this.mod = mod;
        this.media = media;
        this.device = device;
        this.user = user;
        this.stu_info = stu_info;
    }

    /**
     * Delegates with a null user, which in turn passes a null stu_info. Gson's default setup omits
     * null fields, so such a request carries no user or stu_info keys.
     */
    public static String creat(Context context, List<String> mod) {
        return creat(context, mod, null);
    }

    public static String creat(Context context, List<String> mod, User user) {
        return creat(context, mod, user, null);
    }

    public static String creat(Context context, List<String> mod, User user, StudentInfo stu_info) {
        // Device and Media come from getInstance(context) on each call, not from fields of this
        // class.
        Device device = Device.getInstance(context);
        Media media = Media.getInstance(context);
        AdLayoutRequest adLayoutRequest = new AdLayoutRequest(mod, media, device, user, stu_info);
        // The field names, including the underscored stu_info, become the JSON keys, so renaming a
        // field changes the wire format.
        return new Gson().toJson(adLayoutRequest, AdLayoutRequest.class);
    }

    public Device getDevice() {
        return device;
    }

    public Media getMedia() {
        return media;
    }

    public List<String> getMod() {
        return mod;
    }

    public StudentInfo getStu_info() {
        return stu_info;
    }

    public User getUser() {
        return user;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public void setMedia(Media media) {
        this.media = media;
    }

    public void setMod(List<String> mod) {
        this.mod = mod;
    }

    public void setStu_info(StudentInfo stu_info) {
        this.stu_info = stu_info;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
