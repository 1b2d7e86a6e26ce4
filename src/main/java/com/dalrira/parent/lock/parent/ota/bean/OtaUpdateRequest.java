/*
 * Gson-serialized request body for an OTA update report: the child id, the version string, the
 * package size and the network type, each sent under the JSON name given by its SerializedName
 * annotation. version starts empty and the three numbers start at 0 until their setters run.
 */
package com.dalrira.parent.lock.parent.ota.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class OtaUpdateRequest implements Serializable {
    @SerializedName("childId")
    private long childId = 0L;
    @SerializedName("version")
    private String version = "";
    @SerializedName("pkgSize")
    private long pkgSize;
    @SerializedName("netType")
    private int netType;

    public final long getChildId() {
        return this.childId;
    }

    public final int getNetType() {
        return this.netType;
    }

    public final long getPkgSize() {
        return this.pkgSize;
    }

    public final String getVersion() {
        return this.version;
    }

    public final void setChildId(long childId) {
        this.childId = childId;
    }

    public final void setNetType(int netType) {
        this.netType = netType;
    }

    public final void setPkgSize(long pkgSize) {
        this.pkgSize = pkgSize;
    }

    public final void setVersion(String version) {
        this.version = version;
    }
}
