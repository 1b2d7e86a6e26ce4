/*
 * Pair of colour strings for a button and its text, nested in AppInfo. Both stay null until set,
 * and no colour format is checked.
 */
package com.dalrira.parent.lock.appstore.data.model.adApp;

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

    /**
     * Shows both colours, printing "null" for an unset one.
     */
    @Override
    public String toString() {
        return "BtnStyle{" +
                "button_color='" + button_color + '\'' +
                ", text_color='" + text_color + '\'' +
                '}';
    }
}
