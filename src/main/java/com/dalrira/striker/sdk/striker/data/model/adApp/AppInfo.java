/*
 * Holds one app entry from a search or ad response as a plain bean with a getter and setter per
 * field, and moves it between Android components through Parcelable. writeToParcel writes the
 * fields in one fixed sequence and the Parcel constructor reads them back in that same sequence,
 * while CREATOR hands the framework that constructor. Of all fields, only track and btn_style are
 * left out of the parcel, so a copy rebuilt through CREATOR has both null. The internal fields
 * showed, mainListIndex and appDetails do travel with the parcel, so the receiving side sees the
 * sender's values.
 */
package com.dalrira.striker.sdk.striker.data.model.adApp;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrira.striker.sdk.datacenter.database.AppDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果应用列表的数据bean， Parcelable 传值方便
 */
public class AppInfo implements Parcelable{

    private String id;                     //应用id
    private String adv_source;             //应用信息接口
    private String pkg_name;
    private String apk_md5;                //安装包md5,注:md5大写
    private String app_name;               //应用名称
    private String app_name_color;         //app名称颜色
    private String version_name;           //版本
    private int    version_code;           //版本号
    private int    min_os_version;         //操作系统最小版本
    private String size;                   //大小,MB
    private String signature_md5;          //安装包签校验md5 注:md5大写
    private String download_times;         //下载量
    private String category;               //应用分类
    private String type;                   //应用类型
    private String icon_url;               //应用icon地址
    private String download_url;           //apk下载地址
    private String short_desc;             //简短描述
    private String rating;                 //评分
    private String is_ad;                  //是否是广告，1是广告,0不是
    /**
     * Not written by writeToParcel and not read by the Parcel constructor, so it stays null on any
     * copy built from a Parcel; TrackInfo is not Parcelable.
     */
    private List<TrackInfo> track;          //跟踪日志
    private int allow_active;              //是否允许静默安装(root)
    private String description;             //应用描述
    private String new_feature;             //新功能
    private List<String> permissions;       //请求权限
    private String author;                  //开发者
    private long apk_publish_time;         //安装包发布时间,时间戳
    private int target_sdk_version;         //目标sdk版本
    private int min_sdk_version;             //支持最小sdk版本
    private List<ScreenshotSpic> screenshots;    //截图url集合
    private BtnStyle btn_style;              //按钮样式，不参与Parcel序列化
    private int special_effect;              //特效0：无特效；1：礼炮
    private String app_context;               //字段透传
    private int interface_type;               //接口类型，0：应用信息接口，1：创意接口
    private String mmid;
    private int has_conner;                 //适配圆角0：无；1：有
    private List<String> queried_market;     //出现在该列表的商店名称
    private int is_stu_white;               //是否命中学生广告白名单  1:是；0：不是
    private String spaceId;                 //广告位id
    private String appId;                 //广告appId

    private String apiName;               //数据上报/统计键值
    /**
     * Carried through the parcel as one byte, 1 for true and 0 for false.
     */
    private boolean showed;                //本次应用是否已显示，内部使用
    /**
     * The no-arg constructor starts it at -1, which no list position can be, while the Parcel
     * constructor restores whatever index the sender held.
     */
    private int mainListIndex;             //在主列表中的位置，内部使用
    /**
     * Written last with writeParcelable and read back with the AppDetails class loader, so a null
     * value comes back as null.
     */
    private AppDetails appDetails;         //应用详情页实体类，必要时使用

    /**
     * Only mainListIndex gets a non-default start value; every other field stays null, 0 or false
     * until a setter fills it.
     */
    public AppInfo() {
        mainListIndex = -1;
    }

    /**
     * Rebuilds an instance by reading values in exactly the order writeToParcel writes them; a
     * Parcel carries no field names, so adding, removing or reordering a field on one side only
     * shifts every later read, e.g. an extra writeInt before id would make id and all following
     * fields take the wrong bytes.
     */
    public AppInfo(Parcel in) {
        id = in.readString();
        adv_source = in.readString();
        pkg_name = in.readString();
        apk_md5 = in.readString();
        app_name = in.readString();
        app_name_color = in.readString();
        version_name = in.readString();
        version_code = in.readInt();
        min_os_version = in.readInt();
        size = in.readString();
        signature_md5 = in.readString();
        download_times = in.readString();
        category = in.readString();
        type = in.readString();
        icon_url = in.readString();
        download_url = in.readString();
        short_desc = in.readString();
        rating = in.readString();
        is_ad = in.readString();
        allow_active = in.readInt();
        description = in.readString();
        new_feature = in.readString();
        // createStringArrayList returns a fresh list, or null if writeStringList was given null,
        // so permissions may still be null after unparcelling.
        permissions = in.createStringArrayList();
        author = in.readString();
        apk_publish_time = in.readLong();
        target_sdk_version = in.readInt();
        min_sdk_version = in.readInt();
        // readList appends into the list it is given, so a list must exist before the call; the
        // field is still null at this point in construction, so a new empty ArrayList is made each
        // time.
        if(null == screenshots){
            screenshots = new ArrayList<>();
        }
        // The ScreenshotSpic class loader lets readList find that class's CREATOR for each
        // element; unlike permissions, the resulting field is never null.
        in.readList(screenshots, ScreenshotSpic.class.getClassLoader());
        special_effect = in.readInt();
        app_context = in.readString();
        interface_type = in.readInt();
        mmid = in.readString();
        has_conner = in.readInt();
        // Same null rule as permissions: a null list written on the other side comes back as null
        // here.
        queried_market = in.createStringArrayList();
        is_stu_white = in.readInt();
        spaceId = in.readString();
        appId = in.readString();
        apiName = in.readString();
        // Inverse of the byte written in writeToParcel: any non-zero byte means true.
        showed = in.readByte() != 0;
        mainListIndex = in.readInt();
        appDetails = in.readParcelable(AppDetails.class.getClassLoader());
    }

    public String getAdv_source() {
        return adv_source;
    }

    public int getAllow_active() {
        return allow_active;
    }

    public String getApiName() {
        return apiName;
    }

    public String getApk_md5() {
        return apk_md5;
    }

    public long getApk_publish_time() {
        return apk_publish_time;
    }

    public AppDetails getAppDetails() {
        return appDetails;
    }

    public String getAppId() {
        return appId;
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

    /**
     * Returns the flag as the raw string from the response, not parsed to a boolean, so a value
     * other than the documented 1 or 0 passes through unchanged.
     */
    public String getIs_ad(){
        return is_ad ;
    }

    public int getIs_stu_white() {
        return is_stu_white;
    }

    /**
     * Returns -1 for an instance made with the no-arg constructor until setMainListIndex is
     * called.
     */
    public int getMainListIndex() {
        return mainListIndex;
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

    public List<String> getPermissions() {
        return permissions;
    }

    public String getPkg_name() {
        return pkg_name;
    }

    public List<String> getQueried_market() {
        return queried_market;
    }

    public String getRating() {
        return rating;
    }

    /**
     * Never null on an instance built from a Parcel, since that constructor always assigns a list;
     * on other instances it is null until setScreenshots runs.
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

    public String getSpaceId() {
        return spaceId;
    }

    public int getSpecial_effect() {
        return special_effect;
    }

    public int getTarget_sdk_version() {
        return target_sdk_version;
    }


    /**
     * Null on any instance built from a Parcel, since track is not part of the parcel.
     */
    public List<TrackInfo> getTrack() {
        return track;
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

    public boolean isShowed() {
        return showed;
    }

    public void setAdv_source(String adv_source) {
        this.adv_source = adv_source;
    }

    public void setAllow_active(int allow_active) {
        this.allow_active = allow_active;
    }

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    public void setApk_md5(String apk_md5) {
        this.apk_md5 = apk_md5;
    }

    public void setApk_publish_time(long apk_publish_time) {
        this.apk_publish_time = apk_publish_time;
    }

    public void setAppDetails(AppDetails appDetails) {
        this.appDetails = appDetails;
    }

    public void setAppId(String appId) {
        this.appId = appId;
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

    public void setIs_ad(String is_ad){
        this.is_ad = is_ad;
    }

    public void setIs_stu_white(int is_stu_white) {
        this.is_stu_white = is_stu_white;
    }

    public void setMainListIndex(int mainListIndex) {
        this.mainListIndex = mainListIndex;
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

    /**
     * Stores the caller's list reference itself, so later changes to that list show up here and in
     * any parcel written afterwards; the other list setters behave the same way.
     */
    public void setPermissions(List<String> permissions) {
        this.permissions = permissions;
    }

    public void setPkg_name(String pkg_name) {
        this.pkg_name = pkg_name;
    }

    public void setQueried_market(List<String> queried_market) {
        this.queried_market = queried_market;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setScreenshots(List<ScreenshotSpic> screenshots) {
        this.screenshots = screenshots;
    }

    public void setShort_desc(String short_desc) {
        this.short_desc = short_desc;
    }

    public void setShowed(boolean showed) {
        this.showed = showed;
    }

    public void setSignature_md5(String signature_md5) {
        this.signature_md5 = signature_md5;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setSpaceId(String spaceId) {
        this.spaceId = spaceId;
    }

    public void setSpecial_effect(int special_effect) {
        this.special_effect = special_effect;
    }

    public void setTarget_sdk_version(int target_sdk_version) {
        this.target_sdk_version = target_sdk_version;
    }

    public void setTrack(List<TrackInfo> track) {
        this.track = track;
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
     * Builds a one-line debug string of most response fields; numeric fields such as version_code
     * are wrapped in quotes like strings, and app_name_color, is_stu_white, spaceId, appId,
     * apiName, showed, mainListIndex and appDetails do not appear in it.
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
                ", track=" + track +
                ", allow_active=" + allow_active +
                ", description='" + description + '\'' +
                ", new_feature='" + new_feature + '\'' +
                ", permissions=" + permissions +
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

    /**
     * Returns 0 because no field holds a file descriptor, the only content this flag marks.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(adv_source);
        dest.writeString(pkg_name);
        dest.writeString(apk_md5);
        dest.writeString(app_name);
        dest.writeString(app_name_color);
        dest.writeString(version_name);
        dest.writeInt(version_code);
        dest.writeInt(min_os_version);
        dest.writeString(size);
        dest.writeString(signature_md5);
        dest.writeString(download_times);
        dest.writeString(category);
        dest.writeString(type);
        dest.writeString(icon_url);
        dest.writeString(download_url);
        dest.writeString(short_desc);
        dest.writeString(rating);
        dest.writeString(is_ad);
        dest.writeInt(allow_active);
        dest.writeString(description);
        dest.writeString(new_feature);
        // writeStringList records a null list as a marker, which createStringArrayList turns back
        // into null.
        dest.writeStringList(permissions);
        dest.writeString(author);
        dest.writeLong(apk_publish_time);
        dest.writeInt(target_sdk_version);
        dest.writeInt(min_sdk_version);
        // writeList tags each element with its type; ScreenshotSpic elements are written through
        // their own writeToParcel.
        dest.writeList(screenshots);
        dest.writeInt(special_effect);
        dest.writeString(app_context);
        dest.writeInt(interface_type);
        dest.writeString(mmid);
        dest.writeInt(has_conner);
        dest.writeStringList(queried_market);
        dest.writeInt(is_stu_white);
        dest.writeString(spaceId);
        dest.writeString(appId);
        dest.writeString(apiName);
        // A boolean goes out as one byte, 1 or 0, matching the readByte() != 0 test in the
        // constructor.
        dest.writeByte((byte) (showed ? 1 : 0));
        dest.writeInt(mainListIndex);
        // Writes the class name before the object, which is why the reader only needs a class
        // loader; a null appDetails is allowed.
        dest.writeParcelable(appDetails, 0);
    }

    /**
     * Static field the Android framework looks up by name to rebuild AppInfo objects;
     * createFromParcel delegates to the Parcel constructor and newArray makes an array of nulls of
     * the requested size.
     */
    public static final Creator<AppInfo> CREATOR = new Creator<AppInfo>() {
        @Override
        public AppInfo createFromParcel(Parcel in) {
            return new AppInfo(in);
        }

        @Override
        public AppInfo[] newArray(int size) {
            return new AppInfo[size];
        }
    };
}
