/*
 * Carries the user fields for an ad request: an id, an age and a sex string derived from a
 * boolean.
 */
package com.dalrira.striker.sdk.striker.data.model.adApp;

/**
 * 广告请求参数数据类
 */
public class User {

    private String uid;
    private int age;
    private String sex;

    private static final transient String SEX_MALE="male";
    private static final transient String SEX_FEMALE="female";

    /**
     * true becomes "male" and false becomes "female"; no other value can come from this
     * constructor.
     */
    public User(String uid, int age, boolean sex) {
        this.uid = uid;
        this.age = age;
        this.sex = sex ? SEX_MALE : SEX_FEMALE ;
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

    /**
     * Stores any string as given, bypassing the male/female mapping the constructor applies.
     */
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
