/*
 * Groups seven lists of strings that AppInfo holds as its track entries; the class only stores and
 * returns them, with a getter and setter per list and a toString that prints all seven. It is not
 * Parcelable, and AppInfo leaves track out of its parcel.
 */
package com.dalrira.striker.sdk.striker.data.model.adApp;

import java.util.List;

public class TrackInfo {

    /**
     * Each list is null until its setter runs; getters return the stored reference itself, so a
     * caller reading one must allow for null, and edits to a returned list change this object.
     */
    private List<String> tk_imp;
    private List<String> tk_clk;
    private List<String> tk_cinf;
    private List<String> tk_dlb;
    private List<String> tk_dle;
    private List<String> tk_ins;
    private List<String> tk_act;

    public List<String> getTk_act() {
        return tk_act;
    }

    public List<String> getTk_cinf() {
        return tk_cinf;
    }

    public List<String> getTk_clk() {
        return tk_clk;
    }

    public List<String> getTk_dlb() {
        return tk_dlb;
    }

    public List<String> getTk_dle() {
        return tk_dle;
    }

    public List<String> getTk_imp() {
        return tk_imp;
    }

    public List<String> getTk_ins() {
        return tk_ins;
    }

    public void setTk_act(List<String> tk_act) {
        this.tk_act = tk_act;
    }

    public void setTk_cinf(List<String> tk_cinf) {
        this.tk_cinf = tk_cinf;
    }

    public void setTk_clk(List<String> tk_clk) {
        this.tk_clk = tk_clk;
    }

    public void setTk_dlb(List<String> tk_dlb) {
        this.tk_dlb = tk_dlb;
    }

    public void setTk_dle(List<String> tk_dle) {
        this.tk_dle = tk_dle;
    }

    public void setTk_imp(List<String> tk_imp) {
        this.tk_imp = tk_imp;
    }

    public void setTk_ins(List<String> tk_ins) {
        this.tk_ins = tk_ins;
    }

    @Override
    public String toString() {
        return "TrackInfo{" +
                "tk_imp=" + tk_imp +
                ", tk_clk=" + tk_clk +
                ", tk_cinf=" + tk_cinf +
                ", tk_dlb=" + tk_dlb +
                ", tk_dle=" + tk_dle +
                ", tk_ins=" + tk_ins +
                ", tk_act=" + tk_act +
                '}';
    }
}
