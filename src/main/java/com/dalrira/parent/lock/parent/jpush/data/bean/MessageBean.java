/*
 * Gson-mapped message header whose three fields are filled from the short JSON keys "bt", "id" and
 * "pt".
 */
package com.dalrira.parent.lock.parent.jpush.data.bean;

import com.google.gson.annotations.SerializedName;

public final class MessageBean {
    /**
     * businessType and pushType are Integer, so a key missing from the JSON leaves them null,
     * while a missing "id" leaves the long at 0; the accessors are named after the JSON keys, not
     * the fields.
     */
    @SerializedName(value="bt")
    private Integer businessType;
    @SerializedName(value="id")
    private long id;
    @SerializedName(value="pt")
    private Integer pushType;
    
	public Integer getBt() {
		return businessType;
	}
	public long getId() {
		return id;
	}
	public Integer getPt() {
		return pushType;
	}
	public void setBt(Integer businessType) {
		this.businessType = businessType;
	}
	public void setId(long id) {
		this.id = id;
	}
	public void setPt(Integer pushType) {
		this.pushType = pushType;
	}
}
