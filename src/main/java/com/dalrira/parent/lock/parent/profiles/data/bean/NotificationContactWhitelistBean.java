/*
 * Plain holder for a contact-whitelist notification: the child's id and name and the contact's id,
 * name and phone.
 */
package com.dalrira.parent.lock.parent.profiles.data.bean;

public final class NotificationContactWhitelistBean {
    /**
     * Both ids are boxed and start at 0, not null; setChildId and setContactId can still store
     * null, so callers that unbox should allow for it.
     */
    private Long childId = 0L;
    private String childName;
    private String contactName;
    private Long contactId = 0L;
    private String contactPhone;

    public final Long getChildId() {
        return this.childId;
    }

    public final String getChildName() {
        return this.childName;
    }

    public final Long getContactId() {
        return this.contactId;
    }

    public final String getContactName() {
        return this.contactName;
    }

    public final String getContactPhone() {
        return this.contactPhone;
    }

    public final void setChildId(Long childId) {
        this.childId = childId;
    }

    public final void setChildName(String childName) {
        this.childName = childName;
    }

    public final void setContactId(Long contactId) {
        this.contactId = contactId;
    }

    public final void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public final void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }
}
