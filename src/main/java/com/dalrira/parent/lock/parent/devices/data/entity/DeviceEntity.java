/*
 * A Room row of table t_device_binding, keyed by child_id, holding thirty values about one bound
 * child device, which can also pass between Android components as a Parcelable. writeToParcel
 * writes the thirty fields in declaration order. The Parcel constructor, reached through Creator,
 * reads them back in that same order and turns null strings into "". copy and copy$default follow
 * the Kotlin data-class pattern. equals compares every field with null-safe string checks, and
 * hashCode combines the same fields, so equal entities get equal hashes.
 */
package com.dalrira.parent.lock.parent.devices.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

@Entity(tableName = "t_device_binding")
public final class DeviceEntity implements Parcelable {
    /**
     * Primary key, so the table holds at most one row for a given childId.
     */
    @PrimaryKey
    @ColumnInfo(name = "child_id")
    public long childId;
    @ColumnInfo(name = "child_device_id")
    public String childDeviceId;
    @ColumnInfo(name = "parent_number")
    public String parentNumber;
    /**
     * The Java name and the column name differ: queries must use the column "name", not
     * "nickname".
     */
    @ColumnInfo(name = "name")
    public String nickname;
    @ColumnInfo(name = "photo_path")
    public String photoPath;
    @ColumnInfo(name = "photo_name")
    public String photoName;
    @ColumnInfo(name = "sex")
    public int sex;
    @ColumnInfo(name = "city")
    public String city;
    @ColumnInfo(name = "grade")
    public String grade;
    @ColumnInfo(name = "hobby")
    public String hobby;
    /**
     * Stored in column "born" as an int; this class does not interpret the number.
     */
    @ColumnInfo(name = "born")
    public int birthday;
    @ColumnInfo(name = "status")
    public int status;
    @ColumnInfo(name = "timestamp")
    public long timestamp;
    @ColumnInfo(name = "brand")
    public String brand;
    @ColumnInfo(name = "model")
    public String model;
    @ColumnInfo(name = "os360Ver")
    public String os360Ver;
    @ColumnInfo(name = "landingPageUrl")
    public String landingPageUrl;
    @ColumnInfo(name = "deviceName")
    public String deviceName;
    @ColumnInfo(name = "versions")
    public String versions;
    /**
     * firstExtra and secondExtra live in columns m1 and m2, and toString labels them m1 and m2 as
     * well.
     */
    @ColumnInfo(name = "m1")
    public String firstExtra;
    @ColumnInfo(name = "m2")
    public String secondExtra;
    @ColumnInfo(name = "osVer")
    public String osVer;
    @ColumnInfo(name = "osChannel")
    public String osChannel;
    @ColumnInfo(name = "otaBrand")
    public String otaBrand;
    @ColumnInfo(name = "osHardware")
    public String osHardware;
    @ColumnInfo(name = "srcType")
    public String srcType;
    @ColumnInfo(name = "imei1")
    public String imei1;
    @ColumnInfo(name = "imei2")
    public String imei2;
    @ColumnInfo(name = "startTime")
    public String startTime;
    /**
     * The only final field, and it has no setter. A different value needs a new instance, for
     * example through the thirty-argument copy.
     */
    @ColumnInfo(name = "isVirtual")
    public final byte isVirtual;

    /**
     * Parcelable requires a public static field named CREATOR; Android looks it up on the class to
     * rebuild instances from a Parcel.
     */
    public static final Creator CREATOR = new Creator();

    /**
     * Parameters follow the field declaration order, which is also the order writeToParcel writes
     * and the Parcel constructor reads.
     */
    public DeviceEntity(long childId, String childDeviceId, String parentNumber,
                        String nickname, String photoPath, String photoName,
                        int sex, String city, String grade, String hobby,
                        int birthday, int status, long timestamp, String brand, String model,
                        String os360Ver, String landingPageUrl, String deviceName, String versions,
                        String firstExtra, String secondExtra, String osVer, String osChannel,
                        String otaBrand, String osHardware, String srcType, String imei1,
                        String imei2, String startTime, byte isVirtual) {
        this.childId = childId;
        this.childDeviceId = childDeviceId;
        this.parentNumber = parentNumber;
        this.nickname = nickname;
        this.photoPath = photoPath;
        this.photoName = photoName;
        this.sex = sex;
        this.city = city;
        this.grade = grade;
        this.hobby = hobby;
        this.birthday = birthday;
        this.status = status;
        this.timestamp = timestamp;
        this.brand = brand;
        this.model = model;
        this.os360Ver = os360Ver;
        this.landingPageUrl = landingPageUrl;
        this.deviceName = deviceName;
        this.versions = versions;
        this.firstExtra = firstExtra;
        this.secondExtra = secondExtra;
        this.osVer = osVer;
        this.osChannel = osChannel;
        this.otaBrand = otaBrand;
        this.osHardware = osHardware;
        this.srcType = srcType;
        this.imei1 = imei1;
        this.imei2 = imei2;
        this.startTime = startTime;
        this.isVirtual = isVirtual;
    }

    /**
     * Reads values in exactly the order writeToParcel writes them; moving one read or write
     * misaligns every value after it. Strings go through readStringOrEmpty. For example, an entity
     * written with city null comes back with city "", and equals then treats the two as different.
     */
    public DeviceEntity(Parcel parcel) {
        this(parcel.readLong(),
                readStringOrEmpty(parcel),
                readStringOrEmpty(parcel),
                readStringOrEmpty(parcel),
                readStringOrEmpty(parcel),
                readStringOrEmpty(parcel),
                parcel.readInt(),
                readStringOrEmpty(parcel),
                readStringOrEmpty(parcel),
                readStringOrEmpty(parcel),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readLong(),
                readStringOrEmpty(parcel),
                readStringOrEmpty(parcel),
                readStringOrEmpty(parcel),
                readStringOrEmpty(parcel),
                readStringOrEmpty(parcel),
                readStringOrEmpty(parcel),
                readStringOrEmpty(parcel),
                readStringOrEmpty(parcel),
                readStringOrEmpty(parcel),
                readStringOrEmpty(parcel),
                readStringOrEmpty(parcel),
                readStringOrEmpty(parcel),
                readStringOrEmpty(parcel),
                readStringOrEmpty(parcel),
                readStringOrEmpty(parcel),
                readStringOrEmpty(parcel),
                parcel.readByte());
    }

    /**
     * Parcel.readString gives null for a string written as null; this maps that case to "".
     */
    private static String readStringOrEmpty(Parcel parcel) {
        String value = parcel.readString();
        return value != null ? value : "";
    }

    public final String getImei1()
    {
        return this.imei1;
    }

    public final String getImei2()
    {
        return this.imei2;
    }

    public final long getChildId()
    {
        return this.childId;
    }

    public final String getChildDeviceId()
    {
        return this.childDeviceId;
    }

    public final String getParentNumber()
    {
        return this.parentNumber;
    }

    public final String getNickname(){
        return this.nickname;
    }

    /**
     * Setters exist only for nickname, photoPath, photoName, sex, city, grade, hobby, birthday and
     * status. The other fields are public and non-final, except isVirtual, so they can still be
     * assigned directly.
     */
    public final void setNickname(String nickname){
        this.nickname = nickname;
    }

    public final String getPhotoPath()
    {
        return this.photoPath;
    }

    public final void setPhotoPath(String photoPath)
    {
        this.photoPath = photoPath;
    }

    public final String getPhotoName()
    {
        return this.photoName;
    }

    public final void setPhotoName(String photoName)
    {
        this.photoName = photoName;
    }

    public final int getSex()
    {
        return this.sex;
    }

    public final void setSex(int sex)
    {
        this.sex = sex;
    }

    public final String getCity()
    {
        return this.city;
    }

    public final void setCity(String city)
    {
        this.city = city;
    }

    public final String getGrade()
    {
        return this.grade;
    }

    public final void setGrade(String grade)
    {
        this.grade = grade;
    }

    public final String getHobby()
    {
        return this.hobby;
    }

    public final void setHobby(String hobby)
    {
        this.hobby = hobby;
    }

    public final int getBirthday()
    {
        return this.birthday;
    }

    public final void setBirthday(int birthday)
    {
        this.birthday = birthday;
    }

    public final int getStatus()
    {
        return this.status;
    }

    public final void setStatus(int status)
    {
        this.status = status;
    }

    public final long getTimestamp()
    {
        return this.timestamp;
    }

    public final String getBrand()
    {
        return this.brand;
    }

    public final String getModel()
    {
        return this.model;
    }

    public final String getOs360Ver()
    {
        return this.os360Ver;
    }

    public final String getLandingPageUrl()
    {
        return this.landingPageUrl;
    }

    public final String getDeviceName()
    {
        return this.deviceName;
    }

    public final String getVersions()
    {
        return this.versions;
    }

    public final String getFirstExtra()
    {
        return this.firstExtra;
    }

    public final String getSecondExtra()
    {
        return this.secondExtra;
    }

    public final String getSrcType()
    {
        return this.srcType;
    }

    public final String getOsVer()
    {
        return this.osVer;
    }

    public final String getOsChannel()
    {
        return this.osChannel;
    }

    public final String getOtaBrand()
    {
        return this.otaBrand;
    }

    public final String getOsHardware()
    {
        return this.osHardware;
    }

    public final String getStartTime()
    {
        return this.startTime;
    }

    /**
     * Returns the stored byte as is; named getVirtual rather than after the field.
     */
    public final byte getVirtual()
    {
        return this.isVirtual;
    }

    /**
     * Builds a new entity purely from the arguments; nothing is taken from this instance, and
     * strings are shared by reference.
     */
    public final DeviceEntity copy(long childId, String childDeviceId, String parentNumber,
                                   String nickname, String photoPath, String photoName,
                                   int sex, String city, String grade,
                                   String hobby, int birthday, int status, long timestamp,
                                   String brand, String model, String os360Ver,
                                   String landingPageUrl, String deviceName, String versions,
                                   String firstExtra, String secondExtra, String osVer,
                                   String osChannel, String otaBrand, String osHardware,
                                   String srcType, String imei1, String imei2,
                                   String startTime, byte isVirtual) {
        return new DeviceEntity(childId, childDeviceId, parentNumber, nickname, photoPath, photoName, sex, city, grade,
                hobby, birthday, status, timestamp, brand, model, os360Ver, landingPageUrl, deviceName, versions,
                firstExtra, secondExtra, osVer, osChannel, otaBrand, osHardware, srcType, imei1, imei2, startTime,
                isVirtual);
    }

    // A copy with every value of this entity (Kotlin callers call copy() without arguments).
    public final DeviceEntity copy() {
        // 1073741823 is 2^30 − 1, which sets bits 0 to 29, one bit for each of the thirty fields.
        // copy$default therefore ignores every zero and null passed here and uses this entity's
        // values. The final null is the marker, which copy$default never reads.
        return copy$default(this, 0L, null, null, null, null, null, 0, null, null, null, 0, 0, 0L, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, null, null, (byte) 0, 1073741823, null);
    }

    // Each set bit of the mask takes the value from the entity instead of the argument.
    public static DeviceEntity copy$default(DeviceEntity entity, long childId, String childDeviceId,
                                            String parentNumber, String nickname, String photoPath, String photoName,
                                            int sex, String city, String grade,
                                            String hobby, int birthday, int status, long timestamp,
                                            String brand, String model, String os360Ver,
                                            String landingPageUrl, String deviceName, String versions,
                                            String firstExtra, String secondExtra, String osVer,
                                            String osChannel, String otaBrand, String osHardware,
                                            String srcType, String imei1, String imei2,
                                            String startTime,
                                            byte isVirtual, int mask, Object marker) {
        // Bit n selects the nth field in declaration order. For example, mask 8 (bit 3) keeps the
        // entity's nickname, and mask 6 (2 | 4) keeps childDeviceId and parentNumber; every other
        // field comes from the arguments. marker is not used. The result comes from the
        // thirty-argument copy, so it is always a new instance.
        return entity.copy(
                (mask & 1) != 0 ? entity.childId : childId,
                (mask & 2) != 0 ? entity.childDeviceId : childDeviceId,
                (mask & 4) != 0 ? entity.parentNumber : parentNumber,
                (mask & 8) != 0 ? entity.nickname : nickname,
                (mask & 16) != 0 ? entity.photoPath : photoPath,
                (mask & 32) != 0 ? entity.photoName : photoName,
                (mask & 64) != 0 ? entity.sex : sex,
                (mask & 128) != 0 ? entity.city : city,
                (mask & 256) != 0 ? entity.grade : grade,
                (mask & 512) != 0 ? entity.hobby : hobby,
                (mask & 1024) != 0 ? entity.birthday : birthday,
                (mask & 2048) != 0 ? entity.status : status,
                (mask & 4096) != 0 ? entity.timestamp : timestamp,
                (mask & 8192) != 0 ? entity.brand : brand,
                (mask & 16384) != 0 ? entity.model : model,
                (mask & 32768) != 0 ? entity.os360Ver : os360Ver,
                (mask & 65536) != 0 ? entity.landingPageUrl : landingPageUrl,
                (mask & 131072) != 0 ? entity.deviceName : deviceName,
                (mask & 262144) != 0 ? entity.versions : versions,
                (mask & 524288) != 0 ? entity.firstExtra : firstExtra,
                (mask & 1048576) != 0 ? entity.secondExtra : secondExtra,
                (mask & 2097152) != 0 ? entity.osVer : osVer,
                (mask & 4194304) != 0 ? entity.osChannel : osChannel,
                (mask & 8388608) != 0 ? entity.otaBrand : otaBrand,
                (mask & 16777216) != 0 ? entity.osHardware : osHardware,
                (mask & 33554432) != 0 ? entity.srcType : srcType,
                (mask & 67108864) != 0 ? entity.imei1 : imei1,
                (mask & 134217728) != 0 ? entity.imei2 : imei2,
                (mask & 268435456) != 0 ? entity.startTime : startTime,
                (mask & 536870912) != 0 ? entity.isVirtual : isVirtual);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags){
        // This order is the wire format shared with the Parcel constructor; flags is not
        // consulted.
        parcel.writeLong(this.childId);
        parcel.writeString(this.childDeviceId);
        parcel.writeString(this.parentNumber);
        parcel.writeString(this.nickname);
        parcel.writeString(this.photoPath);
        parcel.writeString(this.photoName);
        parcel.writeInt(this.sex);
        parcel.writeString(this.city);
        parcel.writeString(this.grade);
        parcel.writeString(this.hobby);
        parcel.writeInt(this.birthday);
        parcel.writeInt(this.status);
        parcel.writeLong(this.timestamp);
        parcel.writeString(this.brand);
        parcel.writeString(this.model);
        parcel.writeString(this.os360Ver);
        parcel.writeString(this.landingPageUrl);
        parcel.writeString(this.deviceName);
        parcel.writeString(this.versions);
        parcel.writeString(this.firstExtra);
        parcel.writeString(this.secondExtra);
        parcel.writeString(this.osVer);
        parcel.writeString(this.osChannel);
        parcel.writeString(this.otaBrand);
        parcel.writeString(this.osHardware);
        parcel.writeString(this.srcType);
        parcel.writeString(this.imei1);
        parcel.writeString(this.imei2);
        parcel.writeString(this.startTime);
        // Written last, so the Parcel constructor reads it with its final readByte.
        parcel.writeByte(this.isVirtual);
    }

    @Override
    public int describeContents(){
        // 0 means no file descriptors are among the written values.
        return 0;
    }

    @Override
    public boolean equals(Object other){
        // Same reference: equal without checking fields.
        if (this == other) {
            return true;
        } else if (!(other instanceof DeviceEntity)) {
            return false;
        } else {
            DeviceEntity entity = (DeviceEntity)other;
            // Fields are checked in declaration order, stopping at the first mismatch.
            // Intrinsics.areEqual is true when both strings are null and otherwise uses equals, so
            // null and "" count as different.
            if (this.childId != entity.childId) {
                return false;
            } else if (!Intrinsics.areEqual(this.childDeviceId, entity.childDeviceId)) {
                return false;
            } else if (!Intrinsics.areEqual(this.parentNumber, entity.parentNumber)) {
                return false;
            } else if (!Intrinsics.areEqual(this.nickname, entity.nickname)) {
                return false;
            } else if (!Intrinsics.areEqual(this.photoPath, entity.photoPath)) {
                return false;
            } else if (!Intrinsics.areEqual(this.photoName, entity.photoName)) {
                return false;
            } else if (this.sex != entity.sex) {
                return false;
            } else if (!Intrinsics.areEqual(this.city, entity.city)) {
                return false;
            } else if (!Intrinsics.areEqual(this.grade, entity.grade)) {
                return false;
            } else if (!Intrinsics.areEqual(this.hobby, entity.hobby)) {
                return false;
            } else if (this.birthday != entity.birthday) {
                return false;
            } else if (this.status != entity.status) {
                return false;
            } else if (this.timestamp != entity.timestamp) {
                return false;
            } else if (!Intrinsics.areEqual(this.brand, entity.brand)) {
                return false;
            } else if (!Intrinsics.areEqual(this.model, entity.model)) {
                return false;
            } else if (!Intrinsics.areEqual(this.os360Ver, entity.os360Ver)) {
                return false;
            } else if (!Intrinsics.areEqual(this.landingPageUrl, entity.landingPageUrl)) {
                return false;
            } else if (!Intrinsics.areEqual(this.deviceName, entity.deviceName)) {
                return false;
            } else if (!Intrinsics.areEqual(this.versions, entity.versions)) {
                return false;
            } else if (!Intrinsics.areEqual(this.firstExtra, entity.firstExtra)) {
                return false;
            } else if (!Intrinsics.areEqual(this.secondExtra, entity.secondExtra)) {
                return false;
            } else if (!Intrinsics.areEqual(this.osVer, entity.osVer)) {
                return false;
            } else if (!Intrinsics.areEqual(this.osChannel, entity.osChannel)) {
                return false;
            } else if (!Intrinsics.areEqual(this.otaBrand, entity.otaBrand)) {
                return false;
            } else if (!Intrinsics.areEqual(this.osHardware, entity.osHardware)) {
                return false;
            } else if (!Intrinsics.areEqual(this.srcType, entity.srcType)) {
                return false;
            } else if (!Intrinsics.areEqual(this.imei1, entity.imei1)) {
                return false;
            } else if (!Intrinsics.areEqual(this.imei2, entity.imei2)) {
                return false;
            } else if (!Intrinsics.areEqual(this.startTime, entity.startTime)) {
                return false;
            } else {
                // The byte is compared last; reaching here means the other twenty-nine fields
                // matched.
                return this.isVirtual == entity.isVirtual;
            }
        }
    }

    @Override
    public int hashCode() {
        // A null String field hashes as 0, matching equals, which treats two nulls as equal.
        // Long.hashCode folds the long to an int as (int)(v ^ (v
        // >>> 32)), so childId 5 gives 5.
        int childIdHashCode = Long.hashCode(this.childId);
        int childDeviceIdHashCode = Objects.hashCode(this.childDeviceId);
        // Each step is h * 31 + hash of the next field, in declaration order, with int arithmetic
        // wrapping on overflow. For example, childId 5 and childDeviceId null give 5 * 31 + 0 =
        // 155 before parentNumber is folded in.
        int result = ((((childIdHashCode * 31 + childDeviceIdHashCode) * 31 + Objects.hashCode(this.parentNumber)) * 31 + Objects.hashCode(this.nickname)) * 31 + Objects.hashCode(this.photoPath)) * 31;
        int photoNameHashCode = Objects.hashCode(this.photoName);
        // The int fields sex, birthday and status are added unchanged, and the isVirtual byte is
        // widened to int, so a negative byte adds a negative number. Any field added to equals
        // must be added here too, or equal entities could hash differently.
        return ((((((((((((((((((((((((result + photoNameHashCode) * 31 + this.sex) * 31 + Objects.hashCode(this.city)) * 31 + Objects.hashCode(this.grade)) * 31 + Objects.hashCode(this.hobby)) * 31 + this.birthday) * 31 + this.status) * 31 + Long.hashCode(this.timestamp)) * 31 + Objects.hashCode(this.brand)) * 31 + Objects.hashCode(this.model)) * 31 + Objects.hashCode(this.os360Ver)) * 31 + Objects.hashCode(this.landingPageUrl)) * 31 + Objects.hashCode(this.deviceName)) * 31 + Objects.hashCode(this.versions)) * 31 + Objects.hashCode(this.firstExtra)) * 31 + Objects.hashCode(this.secondExtra)) * 31 + Objects.hashCode(this.osVer)) * 31 + Objects.hashCode(this.osChannel)) * 31 + Objects.hashCode(this.otaBrand)) * 31 + Objects.hashCode(this.osHardware)) * 31 + Objects.hashCode(this.srcType)) * 31 + Objects.hashCode(this.imei1)) * 31 + Objects.hashCode(this.imei2)) * 31 + Objects.hashCode(this.startTime)) * 31 + this.isVirtual;
    }

    @Override
    public String toString(){
        // String concatenation prints null fields as "null"; this text is not read back anywhere
        // in this class.
        return "DeviceEntity(childId=" + this.childId + ", childDeviceId=" + this.childDeviceId + ", parentNumber=" + this.parentNumber + ", nickname=" + this.nickname + ", photoPath=" + this.photoPath + ", photoName=" + this.photoName + ", sex=" + this.sex + ", city=" + this.city + ", grade=" + this.grade + ", hobby=" + this.hobby + ", birthday=" + this.birthday + ", status=" + this.status + ", timestamp=" + this.timestamp + ", brand=" + this.brand + ", model=" + this.model + ", os360Ver=" + this.os360Ver + ", landingPageUrl=" + this.landingPageUrl + ", deviceName=" + this.deviceName + ", versions=" + this.versions + ", m1=" + this.firstExtra + ", m2=" + this.secondExtra + ", osVer=" + this.osVer + ", osChannel=" + this.osChannel + ", otaBrand=" + this.otaBrand + ", osHardware=" + this.osHardware + ", srcType=" + this.srcType + ", imei1=" + this.imei1 + ", imei2=" + this.imei2 + ", startTime=" + this.startTime + ", isVirtual=" + this.isVirtual + ")";
    }

    /**
     * The Parcelable.Creator behind CREATOR; Parcel readers call createFromParcel for each entity
     * they unpack.
     */
    public static final class Creator implements Parcelable.Creator<DeviceEntity> {
        @Override
        public DeviceEntity createFromParcel(Parcel parcel) {
            // Delegates to the Parcel constructor, which reads the fields in writeToParcel's
            // order.
            return new DeviceEntity(parcel);
        }

        @Override
        public DeviceEntity[] newArray(int size){
            // Returns an array of the given size with every slot null; filling it is left to the
            // caller.
            return new DeviceEntity[size];
        }
    }
}
