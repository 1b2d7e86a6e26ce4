package com.dalrira.parent.lock.parent.profiles.ui.city.model;

/**
 * One row of allcity.json: the city's name, its index key (a letter, "热门" for the hot cities,
 * "0" for the hot-city row), its full pinyin, pinyin initials and area code.
 */
public class CityInfo {
    private String name = "";
    private String key = "";
    private String fullName = "";
    private String firstLetter = "";
    private String code = "";

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }
    public String getFullName() { return fullName; }
    public void setFullName(String fullName) { this.fullName = fullName; }
    public String getFirstLetter() { return firstLetter; }
    public void setFirstLetter(String firstLetter) { this.firstLetter = firstLetter; }
    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
}
