package com.dalrira.schedule.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * One course of the week grid. Day (1 = 周一) and start (1 = 第1节) are stored 1-based; the course
 * shows in the weeks of weekList.
 */
public class MySubject implements Parcelable, Cloneable {
    private int day;
    private int start;
    private int color;
    private String name;
    private String remarks;
    private int needAlarm;
    private long advanceTime;
    private List<Integer> weekList;
    private String room;

    public MySubject(int day, int start, int color, String name, String remarks, int needAlarm,
                     long advanceTime, List<Integer> weekList, String room) {
        this.day = day;
        this.start = start;
        this.color = color;
        this.name = name;
        this.remarks = remarks;
        this.needAlarm = needAlarm;
        this.advanceTime = advanceTime;
        this.weekList = weekList;
        this.room = room;
    }

    protected MySubject(Parcel in) {
        this(in.readInt(), in.readInt(), in.readInt(), in.readString(), in.readString(), in.readInt(),
                in.readLong(), new ArrayList<>(), in.readString());
        in.readList(weekList, Integer.class.getClassLoader());
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getColor() {
        return color;
    }

    public String getName() {
        return name;
    }

    public String getRemarks() {
        return remarks;
    }

    public int getNeedAlarm() {
        return needAlarm;
    }

    public long getAdvanceTime() {
        return advanceTime;
    }

    public List<Integer> getWeekList() {
        return weekList;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        MySubject copy = (MySubject) super.clone();
        copy.weekList = new ArrayList<>(weekList);
        return copy;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(day);
        dest.writeInt(start);
        dest.writeInt(color);
        dest.writeString(name);
        dest.writeString(remarks);
        dest.writeInt(needAlarm);
        dest.writeLong(advanceTime);
        dest.writeString(room);
        dest.writeList(weekList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MySubject> CREATOR = new Creator<MySubject>() {
        @Override
        public MySubject createFromParcel(Parcel in) {
            return new MySubject(in);
        }

        @Override
        public MySubject[] newArray(int size) {
            return new MySubject[size];
        }
    };
}
