/*
 * Holds one screenshot's address in its original form and in four sized variants, as plain strings
 * inside AppInfo's screenshot list. No field is derived from another, so any subset may be null,
 * and code choosing a variant must check for null itself, for example by falling back to
 * original_url. Getters and setters copy these strings in and out unchanged.
 */
package com.dalrira.parent.lock.appstore.data.model.adApp;

public class ScreenshotSpic {
    private String original_url;
    private String size550_url;
    private String size330_url;
    private String size480_url;
    private String size180_url;

    public String getOriginal_url() {
        return original_url;
    }

    public String getSize180_url() {
        return size180_url;
    }

    public String getSize330_url() {
        return size330_url;
    }

    public String getSize480_url() {
        return size480_url;
    }

    public String getSize550_url() {
        return size550_url;
    }

    public void setOriginal_url(String original_url) {
        this.original_url = original_url;
    }

    public void setSize180_url(String size180_url) {
        this.size180_url = size180_url;
    }

    public void setSize330_url(String size330_url) {
        this.size330_url = size330_url;
    }

    public void setSize480_url(String size480_url) {
        this.size480_url = size480_url;
    }

    public void setSize550_url(String size550_url) {
        this.size550_url = size550_url;
    }

    /**
     * Lists all five addresses in field order, with unset ones shown as "null".
     */
    @Override
    public String toString() {
        return "ScreenshotSpic{" +
                "original_url='" + original_url + '\'' +
                ", size550_url='" + size550_url + '\'' +
                ", size330_url='" + size330_url + '\'' +
                ", size480_url='" + size480_url + '\'' +
                ", size180_url='" + size180_url + '\'' +
                '}';
    }
}
