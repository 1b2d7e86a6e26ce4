/*
 * Holds one hot word entry as parsed from a hot word reply: the word text, an int flag and three
 * color strings, with getters, setters and a field-by-field toString. Gson maps JSON keys to these
 * field names exactly as written, so renaming a field changes which JSON key it reads.
 */
package com.dalrira.striker.sdk.striker.data.model.hotword;

public class HotWord {
    private String hot_word;
    /**
     * Kept as an int rather than a boolean; getHas_conner returns the raw number while
     * isHas_conner reads it as a flag.
     */
    private int has_conner;
    private String border_color;
    /**
     * The color values stay raw strings; nothing in this class parses or checks their format.
     */
    private String background_color;
    private String text_color;

    public HotWord(String hot_word, int has_conner, String border_color, String background_color, String text_color) {
        this.hot_word = hot_word;
        this.has_conner = has_conner;
        this.border_color = border_color;
        this.background_color = background_color;
        this.text_color = text_color;
    }

    public String getBackground_color() {
        return background_color;
    }

    public String getBorder_color() {
        return border_color;
    }

    public int getHas_conner() {
        return has_conner;
    }

    public String getHot_word() {
        return hot_word;
    }

    public String getText_color() {
        return text_color;
    }

    /**
     * Only the value 1 counts as true: 0, 2 or -1 all give false, even though getHas_conner would
     * return 2 or -1 unchanged.
     */
    public boolean isHas_conner() {
        return has_conner == 1;
    }

    public void setBackground_color(String background_color) {
        this.background_color = background_color;
    }

    public void setBorder_color(String border_color) {
        this.border_color = border_color;
    }

    public void setHas_conner(int has_conner) {
        this.has_conner = has_conner;
    }

    public void setHot_word(String hot_word) {
        this.hot_word = hot_word;
    }

    public void setText_color(String text_color) {
        this.text_color = text_color;
    }

    @Override
    public String toString() {
        return "HotWord{" +
                "hot_word='" + hot_word + '\'' +
                ", has_conner=" + has_conner +
                ", border_color='" + border_color + '\'' +
                ", background_color='" + background_color + '\'' +
                ", text_color='" + text_color + '\'' +
                '}';
    }
}
