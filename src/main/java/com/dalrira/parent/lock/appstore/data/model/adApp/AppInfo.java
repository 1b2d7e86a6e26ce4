/*
 * Plain holder for one app entry: package and hash strings, version and SDK bounds, download
 * address and counts, display text, screenshots and button styling. It has no constructor or
 * logic, so every field starts as null or 0 until a setter fills it. BtnStyle and ScreenshotSpic
 * hang off it as nested objects. The getters and setters move values and references in and out
 * unchanged.
 */
package com.dalrira.parent.lock.appstore.data.model.adApp;

import java.util.List;

public class AppInfo {
    /**
     * Kept as a String, unlike the numeric version and SDK fields, and no format is checked.
     */
    private String id;
    private String adv_source;// 数据来源
    private String pkg_name;// 88_包名
    private String apk_md5;// 010_安装包的md5值
    private String app_name;// 005_应用名称
    private String version_name;// 01003_版本名
    private int version_code;// 01001_版本号
    private int min_os_version;// 08002_低版本支持
    /**
     * Size is text, not a number, so sorting or adding sizes needs a parse first, and that parse
     * can fail on any non-numeric value.
     */
    private String size;// 01017_文件大小
    private String signature_md5;// 04009_签名
    /**
     * Also text, so it has the same parse requirement as size.
     */
    private String download_times;// 07003_下载量
    private String category;// 01022_应用分类
    private String type;
    private String icon_url;// 06001_应用图标_logo_120*120
    private String download_url;// 01004_下载地址
    private String short_desc;// 01005_简要描述
    /**
     * rating and is_ad are both strings; is_ad is not a boolean, so callers test its text.
     */
    private String rating;
    private String is_ad;
    /**
     * An int that stays 0 when never set, so 0 cannot be told apart from a missing value.
     */
    private int allow_active;// 02004_应用唤起状态
    private String description;// 01006_详细描述
    private String new_feature;// 01007_新版特性
    private String author;
    private long apk_publish_time;
    /**
     * Both SDK bounds are ints and default to 0 when absent.
     */
    private int target_sdk_version;
    private int min_sdk_version;
    /**
     * Null until set; the list and its elements are whatever reference the setter received.
     */
    private List<ScreenshotSpic> screenshots;
    private BtnStyle btn_style;
    private int special_effect;
    private String app_context;
    private int interface_type;
    private String mmid;
    private String app_name_color;
    private int has_conner;
    /**
     * Null until set, like screenshots; no entries are checked or de-duplicated.
     */
    private List<String> queried_market;

    public String getAdv_source() {
        return adv_source;
    }

    public int getAllow_active() {
        return allow_active;
    }

    public String getApk_md5() {
        return apk_md5;
    }

    public long getApk_publish_time() {
        return apk_publish_time;
    }

    public String getApp_context() {
        return app_context;
    }

    public String getApp_name() {
        return app_name;
    }

    public String getApp_name_color() {
        return app_name_color;
    }

    public String getAuthor() {
        return author;
    }

    public BtnStyle getBtn_style() {
        return btn_style;
    }

    public String getCategory() {
        return category;
    }

    public String getDescription() {
        return description;
    }

    public String getDownload_times() {
        return download_times;
    }

    public String getDownload_url() {
        return download_url;
    }

    public int getHas_conner() {
        return has_conner;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public String getId() {
        return id;
    }

    public int getInterface_type() {
        return interface_type;
    }

    public String getIs_ad() {
        return is_ad;
    }

    public int getMin_os_version() {
        return min_os_version;
    }

    public int getMin_sdk_version() {
        return min_sdk_version;
    }

    public String getMmid() {
        return mmid;
    }

    public String getNew_feature() {
        return new_feature;
    }

    public String getPkg_name() {
        return pkg_name;
    }

    /**
     * Returns the held list itself, so a caller that adds or removes entries changes this AppInfo.
     */
    public List<String> getQueried_market() {
        return queried_market;
    }

    public String getRating() {
        return rating;
    }

    /**
     * Returns the held list, not a copy; changes by the caller show through.
     */
    public List<ScreenshotSpic> getScreenshots() {
        return screenshots;
    }

    public String getShort_desc() {
        return short_desc;
    }

    public String getSignature_md5() {
        return signature_md5;
    }

    public String getSize() {
        return size;
    }

    public int getSpecial_effect() {
        return special_effect;
    }

    public int getTarget_sdk_version() {
        return target_sdk_version;
    }

    public String getType() {
        return type;
    }

    public int getVersion_code() {
        return version_code;
    }

    public String getVersion_name() {
        return version_name;
    }

    public void setAdv_source(String adv_source) {
        this.adv_source = adv_source;
    }

    public void setAllow_active(int allow_active) {
        this.allow_active = allow_active;
    }

    public void setApk_md5(String apk_md5) {
        this.apk_md5 = apk_md5;
    }

    public void setApk_publish_time(long apk_publish_time) {
        this.apk_publish_time = apk_publish_time;
    }

    public void setApp_context(String app_context) {
        this.app_context = app_context;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public void setApp_name_color(String app_name_color) {
        this.app_name_color = app_name_color;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setBtn_style(BtnStyle btn_style) {
        this.btn_style = btn_style;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDownload_times(String download_times) {
        this.download_times = download_times;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public void setHas_conner(int has_conner) {
        this.has_conner = has_conner;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInterface_type(int interface_type) {
        this.interface_type = interface_type;
    }

    public void setIs_ad(String is_ad) {
        this.is_ad = is_ad;
    }

    public void setMin_os_version(int min_os_version) {
        this.min_os_version = min_os_version;
    }

    public void setMin_sdk_version(int min_sdk_version) {
        this.min_sdk_version = min_sdk_version;
    }

    public void setMmid(String mmid) {
        this.mmid = mmid;
    }

    public void setNew_feature(String new_feature) {
        this.new_feature = new_feature;
    }

    public void setPkg_name(String pkg_name) {
        this.pkg_name = pkg_name;
    }

    /**
     * Stores the caller's list reference without copying, so later changes to that list by the
     * caller show up here.
     */
    public void setQueried_market(List<String> queried_market) {
        this.queried_market = queried_market;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    /**
     * Keeps the passed reference as is; a null argument clears the screenshots.
     */
    public void setScreenshots(List<ScreenshotSpic> screenshots) {
        this.screenshots = screenshots;
    }

    public void setShort_desc(String short_desc) {
        this.short_desc = short_desc;
    }

    public void setSignature_md5(String signature_md5) {
        this.signature_md5 = signature_md5;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setSpecial_effect(int special_effect) {
        this.special_effect = special_effect;
    }

    public void setTarget_sdk_version(int target_sdk_version) {
        this.target_sdk_version = target_sdk_version;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVersion_code(int version_code) {
        this.version_code = version_code;
    }

    public void setVersion_name(String version_name) {
        this.version_name = version_name;
    }

    /**
     * Nested values print through their own toString, so btn_style and each ScreenshotSpic in the
     * list expand inline. A null object or list prints as "null".
     */
    @Override
    public String toString() {
        return "AppInfo{" +
                "id='" + id + '\'' +
                ", adv_source='" + adv_source + '\'' +
                ", pkg_name='" + pkg_name + '\'' +
                ", apk_md5='" + apk_md5 + '\'' +
                ", app_name='" + app_name + '\'' +
                ", version_name='" + version_name + '\'' +
                ", version_code='" + version_code + '\'' +
                ", min_os_version='" + min_os_version + '\'' +
                ", size='" + size + '\'' +
                ", signature_md5='" + signature_md5 + '\'' +
                ", download_times='" + download_times + '\'' +
                ", category='" + category + '\'' +
                ", type='" + type + '\'' +
                ", icon_url='" + icon_url + '\'' +
                ", download_url='" + download_url + '\'' +
                ", short_desc='" + short_desc + '\'' +
                ", rating='" + rating + '\'' +
                ", is_ad='" + is_ad + '\'' +
                ", allow_active=" + allow_active +
                ", description='" + description + '\'' +
                ", new_feature='" + new_feature + '\'' +
                ", author='" + author + '\'' +
                ", apk_publish_time='" + apk_publish_time + '\'' +
                ", target_sdk_version='" + target_sdk_version + '\'' +
                ", min_sdk_version='" + min_sdk_version + '\'' +
                ", screenshots=" + screenshots +
                ", btn_style=" + btn_style +
                ", special_effect=" + special_effect +
                ", app_context='" + app_context + '\'' +
                ", interface_type=" + interface_type +
                ", mmid=" + mmid +
                ", has_conner='" + has_conner + '\'' +
                ", queried_market='" + queried_market + '\'' +
                '}';
    }
}
