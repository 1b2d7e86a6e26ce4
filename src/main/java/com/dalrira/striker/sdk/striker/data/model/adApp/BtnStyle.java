/*
 * Carries a button's background and text colour as two strings for an app entry; it is not
 * Parcelable, so AppInfo keeps it out of its parcel.
 */
package com.dalrira.striker.sdk.striker.data.model.adApp;

public class BtnStyle {

    private String button_color;

    private String text_color;

    public String getButton_color() {
        return button_color;
    }

    public String getText_color() {
        return text_color;
    }

    public void setButton_color(String button_color) {
        this.button_color = button_color;
    }

    public void setText_color(String text_color) {
        this.text_color = text_color;
    }

    @Override
    public String toString() {
        return "BtnStyle{" +
                "button_color='" + button_color + '\'' +
                ", text_color='" + text_color + '\'' +
                '}';
    }
}
