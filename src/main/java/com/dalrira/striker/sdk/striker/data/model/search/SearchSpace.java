/*
 * Describes one search result space as parsed from a search reply: identifiers, style and paging
 * values, a title, a list style, the matched apps as AppInfo entries and suggested words. It
 * carries no logic; Gson fills the fields by their exact names, and int fields missing from the
 * JSON stay 0, so pageable and expire_time read 0 when the reply omits them.
 */
package com.dalrira.striker.sdk.striker.data.model.search;

import com.dalrira.striker.sdk.striker.data.model.adApp.AppInfo;

import java.util.Arrays;
import java.util.List;

public class SearchSpace {

    private String space_id;
    private String space_type;
    private int space_style; // 广告样式类型
    private int pageable; // 是否支持加载更多
    /**
     * Shared by reference: getPage_context returns this same array and setPage_context stores the
     * caller's array, so writing to its elements changes what every holder sees.
     */
    private int[] page_context; // 分页参数
    private int expire_time; // 过期时间
    private String space_title;
    private String list_style;
    /**
     * Either list is null when its key is missing from the reply; callers need to check before
     * iterating.
     */
    private List<AppInfo> app_infos;
    private List<String> suggest_words;


    public List<AppInfo> getApp_infos() {
        return app_infos;
    }

    public int getExpire_time() {
        return expire_time;
    }

    public String getList_style() {
        return list_style;
    }

    public int[] getPage_context() {
        return page_context;
    }

    public int getPageable() {
        return pageable;
    }

    public String getSpace_id() {
        return space_id;
    }

    public int getSpace_style() {
        return space_style;
    }

    public String getSpace_title() {
        return space_title;
    }

    public String getSpace_type() {
        return space_type;
    }

    public List<String> getSuggest_words() {
        return suggest_words;
    }

    public void setApp_infos(List<AppInfo> app_infos) {
        this.app_infos = app_infos;
    }

    public void setExpire_time(int expire_time) {
        this.expire_time = expire_time;
    }

    public void setList_style(String list_style) {
        this.list_style = list_style;
    }

    public void setPage_context(int[] page_context) {
        this.page_context = page_context;
    }

    public void setPageable(int pageable) {
        this.pageable = pageable;
    }

    public void setSpace_id(String space_id) {
        this.space_id = space_id;
    }

    public void setSpace_style(int space_style) {
        this.space_style = space_style;
    }

    public void setSpace_title(String space_title) {
        this.space_title = space_title;
    }

    public void setSpace_type(String space_type) {
        this.space_type = space_type;
    }

    public void setSuggest_words(List<String> suggest_words) {
        this.suggest_words = suggest_words;
    }


    @Override
    public String toString() {
        // page_context goes through Arrays.toString so its elements print, e.g. [1, 20], instead
        // of the array's identity hash.
        return "SearchSpace{" +
                "space_id='" + space_id + '\'' +
                ", space_type='" + space_type + '\'' +
                ", space_style=" + space_style +
                ", pageable=" + pageable +
                ", page_context=" + Arrays.toString(page_context) +
                ", expire_time=" + expire_time +
                ", space_title='" + space_title + '\'' +
                ", list_style='" + list_style + '\'' +
                ", app_infos=" + app_infos +
                ", suggest_words=" + suggest_words +
                '}';
    }
}
