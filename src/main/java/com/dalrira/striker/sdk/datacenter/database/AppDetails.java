/*
 * Holds one app's listing data and moves it between components as an Android Parcelable. Gson
 * fills the fields from JSON, using the SerializedName key where one is given and the field's own
 * name otherwise. The Parcel constructor and writeToParcel must handle the same fields in the same
 * order, because a Parcel stores values without names. dataSourceOriginal,
 * isLoadingRecommendRelatedApp and isLoadedRecommendAppDownload are never written to the Parcel,
 * so a copy read back from a Parcel has -100, false and false for them.
 */
package com.dalrira.striker.sdk.datacenter.database;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 描       述：App数据结构 Bean AppDetails.java
 */
public class AppDetails implements Parcelable
{
    @SerializedName(value = "id")
    private String id;// id

    /**
     * Kept as a long in both JSON and the Parcel (writeLong/readLong), so the ordering value is
     * not narrowed to int on the way.
     */
    @SerializedName(value = "sortId")
    private long sortId;// 排序id用于定制sdk的应用排序

    @SerializedName(value = "packageName")
    private String packageName;// 包名

    @SerializedName(value = "packageId")
    private String packageId; // 包ID

    @SerializedName(value = "appName")
    private String appName; // app名称

    @SerializedName(value = "versionName")
    private String versionName; // 版本名

    @SerializedName(value = "versionCode")
    private int versionCode; // 版本号

    @SerializedName(value = "downloadTimes")
    private String downloadTimes; // 下载量

    @SerializedName(value = "corpName")
    private String corpName; // 厂商名称

    @SerializedName(value = "singleWord")
    private String singleWord; // 单词句子

    @SerializedName(value = "pkgSize")
    private long pkgSize; // 安装包大小

    /**
     * The JSON key is "appIcon" while the field is iconUrl, so renaming the field does not change
     * what Gson reads, but changing the annotation does.
     */
    @SerializedName(value = "appIcon")
    private String iconUrl; // 图标url

    @SerializedName(value = "downloadUrl")
    private String downloadUrl; // 下载url

    @SerializedName(value = "introduction")
    private String introduction; // app简介

    @SerializedName(value = "introductionImg")
    private String introductionImg; // app 简介 url

    @SerializedName(value = "categoryApiName")
    private String categoryApiName; // 分类api名称

    @SerializedName(value = "fileMd5")
    private String fileMd5; // fileMd5

    @SerializedName(value = "coverS")
    private String coverS; // 默认封面小图片

    @SerializedName(value = "coverM")
    private String coverM; // 默认封面中图片

    @SerializedName(value = "coverL")
    private String coverL; // 默认封面大图片

    @SerializedName(value = "category")
    private String category; // app类别

    /**
     * 经过综合计算之后得到的数据来源
     */
    private byte dataSource;

    /**
     * @see #dataSource
     */
    @Deprecated
    private byte dataSourceOriginal = (byte) -100;

    /**
     * 当前app的来源
     */
    private String dataSourceOriginalNew;

    /**
     * Has no SerializedName, so Gson matches it by the field name "isAd"; in the Parcel it travels
     * as a byte, 1 for true and 0 for false.
     */
    private boolean isAd; // 广告

    private String subDataSource; // 子数据源

    @SerializedName(value = "lastInterfaceName")
    private String lastInterfaceName; // 上次使用的接口

    /**
     * Carried through the Parcel but not set by the all-fields constructor, so objects built that
     * way keep 0 until setUpdateTime is called.
     */
    private long updateTime;

    @SerializedName(value = "pid")
    private String pid;// pid

    /**
     * 推荐ID
     */
    private String recommendId;

    /**
     * 当前AppDetails对象可能的所属ID，而不是当前app的ID（id{@link #getId()}）
     */
    private String from;
    /**
     * An int flag rather than a boolean, stored with writeInt/readInt, so any value, not only 0
     * and 1, passes through the Parcel unchanged.
     */
    @SerializedName(value = "isStudentWhite")
    private int  isStudentWhite;//学生白名单
    /**
     * Not annotated, so Gson maps it by the name "updateContent"; it is also left out of the
     * all-fields constructor.
     */
    private String updateContent;

    /**
     * Runtime loading state only: it is not parceled, so it comes back false after a Parcel round
     * trip and should not be relied on across components.
     */
    private boolean isLoadingRecommendRelatedApp;// 是否正在加载好评应用的相关推荐

    private boolean isLoadedRecommendAppDownload;// 是否加载完成好评应用

    /**
     * Gson can build objects through this no-argument constructor, which lets the -100 initializer
     * of dataSourceOriginal take effect on them.
     */
    public AppDetails()
    {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; moving or adding one read
     * without the matching write shifts every later value into the wrong field. dataSourceOriginal
     * is not read and keeps its -100 initializer, and the two loading flags stay false.
     */
    public AppDetails(Parcel in)
    {
        id = in.readString();
        sortId = in.readLong();
        packageName = in.readString();
        packageId = in.readString();
        appName = in.readString();
        versionName = in.readString();
        versionCode = in.readInt();
        downloadTimes = in.readString();
        corpName = in.readString();
        singleWord = in.readString();
        pkgSize = in.readLong();
        iconUrl = in.readString();
        downloadUrl = in.readString();
        introduction = in.readString();
        introductionImg = in.readString();
        categoryApiName = in.readString();
        fileMd5 = in.readString();
        coverS = in.readString();
        coverM = in.readString();
        coverL = in.readString();
        category = in.readString();
        dataSource = in.readByte();
        // The byte written for isAd is turned back into a boolean here: 1 gives true, 0 gives
        // false, and any other non-zero byte would also give true.
        isAd = in.readByte() != 0;
        subDataSource = in.readString();
        lastInterfaceName = in.readString();
        updateTime = in.readLong();
        updateContent = in.readString();
        dataSourceOriginalNew = in.readString();
        pid = in.readString();
        recommendId = in.readString();
        from = in.readString();
        isStudentWhite = in.readInt();

    }


    /**
     * Sets every field except updateTime, updateContent, recommendId, from and the two loading
     * flags, which keep their defaults (0, null, null, null, false, false). The parameter order
     * differs from the Parcel order, for example lastInterfaceName comes before dataSource, so
     * arguments must be matched by name, not by the parceling sequence.
     */
    public AppDetails(String id, long sortId, String packageName, String packageId, String appName, String versionName, int versionCode, String downloadTimes, String corpName,
            String singleWord, long pkgSize, String iconUrl, String downloadUrl, String introduction, String introductionImg, String categoryApiName, String fileMd5, String coverS,
            String coverM, String coverL, String category, String lastInterfaceName, byte dataSource, byte dataSourceOriginal, String dataSourceOriginalNew, boolean isAd,
            String subDataSource, String pid,int isStudentWhite) {
        this.id = id;
        this.sortId = sortId;
        this.packageName = packageName;
        this.packageId = packageId;
        this.appName = appName;
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.downloadTimes = downloadTimes;
        this.corpName = corpName;
        this.singleWord = singleWord;
        this.pkgSize = pkgSize;
        this.iconUrl = iconUrl;
        this.downloadUrl = downloadUrl;
        this.introduction = introduction;
        this.introductionImg = introductionImg;
        this.categoryApiName = categoryApiName;
        this.fileMd5 = fileMd5;
        this.coverS = coverS;
        this.coverM = coverM;
        this.coverL = coverL;
        this.category = category;


        this.lastInterfaceName = lastInterfaceName;

        this.dataSource = dataSource;

        this.dataSourceOriginal = dataSourceOriginal;
        this.dataSourceOriginalNew = dataSourceOriginalNew;
        this.isAd = isAd;
        this.subDataSource = subDataSource;
        this.pid = pid;
        this.isStudentWhite = isStudentWhite;
    }

    /**
     * Returns 0 because no field holds a file descriptor; only strings and primitives are written.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    public String getAppName()
    {
        return appName;
    }

    public String getCategory()
    {
        return category;
    }

    public String getCategoryApiName()
    {
        return categoryApiName;
    }

    public String getCorpName()
    {
        return corpName;
    }

    public String getCoverL()
    {
        return coverL;
    }

    public String getCoverM()
    {
        return coverM;
    }

    public String getCoverS()
    {
        return coverS;
    }

    public byte getDataSource()
    {
        return dataSource;
    }

    /**
     * Gives -100 unless a value was passed to the all-fields constructor or setDataSourceOriginal;
     * a copy read from a Parcel always gives -100.
     */
    @Deprecated
    public byte getDataSourceOriginal()
    {
        return dataSourceOriginal;
    }

    public String getDataSourceOriginalNew()
    {
        return dataSourceOriginalNew;
    }

    public String getDownloadTimes()
    {
        return downloadTimes;
    }

    public String getDownloadUrl()
    {
        return downloadUrl;
    }

    public String getFileMd5()
    {
        return fileMd5;
    }

    /**
     * Per the field's own comment, this is an ID the object may belong to, not the app's ID from
     * getId.
     */
    public String getFrom()
    {
        return from;
    }

    public String getIconUrl()
    {
        return iconUrl;
    }

    public String getId()
    {
        return id;
    }

    public String getIntroduction()
    {
        return introduction;
    }

    public String getIntroductionImg()
    {
        return introductionImg;
    }

    /**
     * Named getIsAd rather than isAd; Gson works on fields, so this name does not change the JSON
     * key.
     */
    public boolean getIsAd()
    {
        return isAd;
    }

    public int getIsStudentWhite()
    {
        return isStudentWhite;
    }
    public String getLastInterfaceName()
    {
        return lastInterfaceName;
    }

    public String getPackageId()
    {
        return packageId;
    }

    public String getPackageName()
    {
        return packageName;
    }

    public String getPid()
    {
        return pid;
    }

    public long getPkgSize()
    {
        return pkgSize;
    }

    public String getRecommendId()
    {
        return recommendId;
    }

    public String getSingleWord()
    {
        return singleWord;
    }

    public long getSortId()
    {
        return sortId;
    }

    public String getSubDataSource()
    {
        return subDataSource;
    }

    public String getUpdateContent()
    {
        return updateContent;
    }

    public long getUpdateTime()
    {
        return updateTime;
    }

    public int getVersionCode()
    {
        return versionCode;
    }
    public String getVersionName()
    {
        return versionName;
    }
    /**
     * Reports state set only through setLoadedRecommendAppDownload; the value is not parceled.
     */
    public boolean isLoadedRecommendAppDownload()
    {
        return isLoadedRecommendAppDownload;
    }

    public boolean isLoadingRecommendRelatedApp()
    {
        return isLoadingRecommendRelatedApp;
    }

    public void setAppName(String appName)
    {
        this.appName = appName;
    }

    public void setCategory(String category)
    {
        this.category = category;
    }

    public void setCategoryApiName(String categoryApiName)
    {
        this.categoryApiName = categoryApiName;
    }

    public void setCorpName(String corpName)
    {
        this.corpName = corpName;
    }

    public void setCoverL(String coverL)
    {
        this.coverL = coverL;
    }

    public void setCoverM(String coverM)
    {
        this.coverM = coverM;
    }

    public void setCoverS(String coverS)
    {
        this.coverS = coverS;
    }

    /**
     * dataSource is the value written to the Parcel, unlike the deprecated dataSourceOriginal, so
     * setting this one is what survives passing the object between components.
     */
    public void setDataSource(byte dataSource)
    {
        this.dataSource = dataSource;
    }

    @Deprecated
    public void setDataSourceOriginal(byte dataSourceOriginal)
    {
        this.dataSourceOriginal = dataSourceOriginal;
    }

    public void setDataSourceOriginalNew(String dataSourceOriginalNew)
    {
        this.dataSourceOriginalNew = dataSourceOriginalNew;
    }

    public void setDownloadTimes(String downloadTimes)
    {
        this.downloadTimes = downloadTimes;
    }

    public void setDownloadUrl(String downloadUrl)
    {
        this.downloadUrl = downloadUrl;
    }

    public void setFileMd5(String fileMd5)
    {
        this.fileMd5 = fileMd5;
    }

    public void setFrom(String from)
    {
        this.from = from;
    }

    public void setIconUrl(String iconUrl)
    {
        this.iconUrl = iconUrl;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public void setIntroduction(String introduction)
    {
        this.introduction = introduction;
    }

    public void setIntroductionImg(String introductionImg)
    {
        this.introductionImg = introductionImg;
    }

    public void setIsAd(boolean isAd)
    {
        this.isAd = isAd;
    }

    public void setIsStudentWhite(int isStudentWhite)
    {
        this.isStudentWhite = isStudentWhite;
    }

    public void setLastInterfaceName(String lastInterfaceName)
    {
        this.lastInterfaceName = lastInterfaceName;
    }

    /**
     * Sets runtime-only state that is lost when the object is parceled and read back.
     */
    public void setLoadedRecommendAppDownload(boolean isLoadedRecommendAppDownload)
    {
        this.isLoadedRecommendAppDownload = isLoadedRecommendAppDownload;
    }

    /**
     * Like the flag above, this state is not written by writeToParcel and resets to false in a
     * Parcel copy.
     */
    public void setLoadingRecommendRelatedApp(boolean isLoadingRecommendRelatedApp)
    {
        this.isLoadingRecommendRelatedApp = isLoadingRecommendRelatedApp;
    }

    public void setPackageId(String packageId)
    {
        this.packageId = packageId;
    }

    public void setPackageName(String packageName)
    {
        this.packageName = packageName;
    }

    public void setPid(String pid)
    {
        this.pid = pid;
    }

    public void setPkgSize(long pkgSize)
    {
        this.pkgSize = pkgSize;
    }

    public void setRecommendId(String recommendId)
    {
        this.recommendId = recommendId;
    }

    public void setSingleWord(String singleWord)
    {
        this.singleWord = singleWord;
    }

    public void setSortId(long sortId)
    {
        this.sortId = sortId;
    }

    public void setSubDataSource(String subDataSource)
    {
        this.subDataSource = subDataSource;
    }

    public void setUpdateContent(String updateContent)
    {
        this.updateContent = updateContent;
    }

    public void setUpdateTime(long updateTime)
    {
        this.updateTime = updateTime;
    }

    public void setVersionCode(int versionCode)
    {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName)
    {
        this.versionName = versionName;
    }

    /**
     * Prints only appName, so two different apps with the same name look identical in logs.
     */
    @Override
    public String toString()
    {
        return "AppDetails{" + "appName='" + appName + '\'' + '}';
    }

    /**
     * The write order here is the contract the Parcel constructor depends on; both methods must
     * change together. Null strings are allowed, since Parcel.writeString records null and
     * readString returns it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(id);
        dest.writeLong(sortId);
        dest.writeString(packageName);
        dest.writeString(packageId);
        dest.writeString(appName);
        dest.writeString(versionName);
        dest.writeInt(versionCode);
        dest.writeString(downloadTimes);
        dest.writeString(corpName);
        dest.writeString(singleWord);
        dest.writeLong(pkgSize);
        dest.writeString(iconUrl);
        dest.writeString(downloadUrl);
        dest.writeString(introduction);
        dest.writeString(introductionImg);
        dest.writeString(categoryApiName);
        dest.writeString(fileMd5);
        dest.writeString(coverS);
        dest.writeString(coverM);
        dest.writeString(coverL);
        dest.writeString(category);

        dest.writeByte(dataSource);
        // Parcel has no boolean write in this code path, so isAd is stored as one byte: true
        // writes 1, false writes 0.
        dest.writeByte((byte) (isAd ? 1 : 0));
        dest.writeString(subDataSource);
        dest.writeString(lastInterfaceName);
        dest.writeLong(updateTime);
        dest.writeString(updateContent);
        dest.writeString(dataSourceOriginalNew);
        dest.writeString(pid);
        dest.writeString(recommendId);
        dest.writeString(from);
        dest.writeInt(isStudentWhite);
    }

    /**
     * Android finds this factory through the public static field named CREATOR, so the name and
     * modifiers must stay as they are for unparceling to work.
     */
    public static final Creator<AppDetails> CREATOR = new Creator<AppDetails>()
    {
        @Override
        public AppDetails createFromParcel(Parcel in)
        {
            // Delegates to the Parcel constructor, which reads the fields in the order
            // writeToParcel wrote them.
            return new AppDetails(in);
        }

        @Override
        public AppDetails[] newArray(int size)
        {
            // Returns an array of the requested size with every slot null; the Parcel code fills
            // the slots.
            return new AppDetails[size];
        }
    };

}
