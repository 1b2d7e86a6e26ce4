/*
 * Holds a user id, an age and a sex string. The constructor maps true to "male" and false to
 * "female", but setSex stores any string unchanged and age is not range checked.
 */
package com.dalrira.parent.lock.appstore.data.model.adApp;

public class User {
    /**
     * These are class constants, not per-instance fields, so they are never part of an instance's
     * state.
     */
    private static final transient String SEX_MALE = "male";
    private static final transient String SEX_FEMALE = "female";
    private String uid;
    private int age;
    private String sex;

    public User(String uid, int age, boolean sex) {
        this.uid = uid;
        this.age = age;
        this.sex = sex ? SEX_MALE : SEX_FEMALE;
    }

    public int getAge() {
        return age;
    }

    public String getSex() {
        return sex;
    }

    public String getUid() {
        return uid;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "User{" +
                "uid='" + uid + '\'' +
                ", age=" + age +
                ", sex='" + sex + '\'' +
                '}';
    }
}
