package com.dalrira.parent.lock.parent.notification.network.model;

import com.google.gson.annotations.SerializedName;

/** One remind of a health-remind to-do (ext.reminds): its two texts, e.g. the start and end of a late-night use. */
public class Remind {
    @SerializedName("firstText")
    private String firstText;
    @SerializedName("secondText")
    private String secondText;

    public String getFirstText() { return firstText; }
    public String getSecondText() { return secondText; }
}
