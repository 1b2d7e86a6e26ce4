/*
 * Bundles the six student values sent with a student ad request, all set at once by the single
 * constructor and then open to getters and setters; no value is checked or converted.
 */
package com.dalrira.striker.sdk.striker.data.model.adApp;

/**
 * 学生信息数据类 注：学生广告请求参数  int stu_device_bind：是否绑定学生设备号1：是0：否
 * String stu_device_id：客户端学生信息id
 * String school_city：所在城市
 * String school：学校
 * String grade：年级
 * String birth：出生日期
 */
public class StudentInfo {


    private String stu_device_id;
    /**
     * Kept as an int, so values other than the documented 1 and 0 are stored unchanged.
     */
    private int stu_device_bind;
    private String school_city;
    private String school;
    private String grade;
    private String birth;

    /**
     * Arguments follow the field order id, bind flag, city, school, grade, birth; five of them are
     * Strings, so swapping two of those compiles and silently stores values in the wrong fields.
     */
    public StudentInfo(String stu_device_id, int stu_device_bind, String school_city, String school, String grade, String birth) {
        this.stu_device_id = stu_device_id;
        this.stu_device_bind = stu_device_bind;
        this.school_city = school_city;
        this.school = school;
        this.grade = grade;
        this.birth = birth;
    }

    public String getBirth() {
        return birth;
    }

    public String getGrade() {
        return grade;
    }

    public String getSchool() {
        return school;
    }

    public String getSchool_city() {
        return school_city;
    }

    public int getStu_device_bind() {
        return stu_device_bind;
    }

    public String getStu_device_id() {
        return stu_device_id;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public void setSchool_city(String school_city) {
        this.school_city = school_city;
    }

    public void setStu_device_bind(int stu_device_bind) {
        this.stu_device_bind = stu_device_bind;
    }

    public void setStu_device_id(String stu_device_id) {
        this.stu_device_id = stu_device_id;
    }
}
