/*
 * Describes one ad space: layout and paging settings plus a list of Creative entries, each holding
 * a list of AppInfo. Most members are plain accessors; the helper methods reach into
 * creative[creativeIndex].app_infos and first check that the list, the creative and its app list
 * exist and are large enough, so a missing part or a too-large non-negative index yields null, an
 * empty list, 0, false or no change instead of an exception. The First variants are the same calls
 * with creativeIndex 0.
 */
package com.dalrira.striker.sdk.striker.data.model.adApp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AdSpace {
    private String space_id;
    private String space_type;
    private int space_style;
    private int index;
    private int is_main_list;
    private int pageable;
    private int[] page_context;
    private int expire_time;
    private int insert_main_list;
    private int insert_index;
    private String space_title;
    private int carousel;
    private int show_btn;
    private int interval;
    private int show_installed;
    private int banner_mode;
    private String list_style;
    private String arrangement;
    private List<Creative> creative;

    /**
     * Leaves every field at its default, with creative null, so the helpers report nothing until
     * it is set.
     */
    public AdSpace() {
    }

    public AdSpace(String space_id, String space_type, int space_style, int index, int is_main_list, int pageable, int[] page_context, int expire_time, int insert_main_list, int insert_index, String space_title, int carousel, int show_btn, int interval, int show_installed, int banner_mode, String list_style, String arrangement, List<Creative> creative) {
        this.space_id = space_id;
        this.space_type = space_type;
        this.space_style = space_style;
        this.index = index;
        this.is_main_list = is_main_list;
        this.pageable = pageable;
        this.page_context = page_context;
        this.expire_time = expire_time;
        this.insert_main_list = insert_main_list;
        this.insert_index = insert_index;
        this.space_title = space_title;
        this.carousel = carousel;
        this.show_btn = show_btn;
        this.interval = interval;
        this.show_installed = show_installed;
        this.banner_mode = banner_mode;
        this.list_style = list_style;
        this.arrangement = arrangement;
        this.creative = creative;
    }

    /**
     * Appends to the creative's existing list only when the creative exists and its app list is
     * non-null; unlike isCreativeValid it accepts an empty list, so adding to a creative with zero
     * apps works. Otherwise the call does nothing and gives the caller no signal.
     */
    public void addAppInfos(int creativeIndex, List<AppInfo> appInfos) {
        if (getCreative() != null && getCreative().size() > creativeIndex && getCreative().get(creativeIndex).getApp_infos() != null) {
            getCreative().get(creativeIndex).getApp_infos().addAll(appInfos);
        }
    }

    public void addFirstAppInfos(List<AppInfo> appInfos) {
        addAppInfos(0, appInfos);
    }

    /**
     * Example: with two creatives holding 3 and 0 apps, getAppInfo(0, 2) returns the third app,
     * while getAppInfo(1, 0) and getAppInfo(2, 0) return null.
     */
    public AppInfo getAppInfo(int creativeIndex, int appIndex) {
        if (isCreativeValid(creativeIndex, appIndex)) {
            return getCreative().get(creativeIndex).getApp_infos().get(appIndex);
        }
        return null;
    }

    /**
     * When the check fails it returns a new empty list not attached to this space, so adding to it
     * changes nothing; when it passes it returns the live list itself.
     */
    public List<AppInfo> getAppInfos(int creativeIndex) {
        if (isCreativeValid(creativeIndex)) {
            return getCreative().get(creativeIndex).getApp_infos();
        }
        return new ArrayList<>();
    }

    public String getArrangement() {
        return arrangement;
    }

    public int getBanner_mode() {
        return banner_mode;
    }

    public int getCarousel() {
        return carousel;
    }

    public List<Creative> getCreative() {
        return creative;
    }

    public int getExpire_time() {
        return expire_time;
    }

    /**
     * Returns 0 both when there is no first creative and when its app list is empty.
     */
    public int getFirstAppInfoSize() {
        if (isFirstCreativeValid()) {
            return getCreative().get(0).getApp_infos().size();
        }
        return 0;
    }

    public List<AppInfo> getFirstAppInfos() {
        return getAppInfos(0);
    }

    public int getIndex() {
        return index;
    }

    public int getInsert_index() {
        return insert_index;
    }

    public int getInsert_main_list() {
        return insert_main_list;
    }

    public int getInterval() {
        return interval;
    }

    public int getIs_main_list() {
        return is_main_list;
    }

    public String getList_style() {
        return list_style;
    }

    /**
     * Returns the stored array itself, so writes into it change this object.
     */
    public int[] getPage_context() {
        return page_context;
    }

    public int getPageable() {
        return pageable;
    }

    public int getShow_btn() {
        return show_btn;
    }

    public int getShow_installed() {
        return show_installed;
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

    /**
     * Checks app index 0, so a creative counts as valid only if it holds at least one AppInfo.
     */
    public boolean isCreativeValid(int creativeIndex) {
        return isCreativeValid(creativeIndex,0);
    }

    /**
     * Indexes must be non-negative: a negative value passes the size comparisons and the later get
     * throws IndexOutOfBoundsException.
     */
    public boolean isCreativeValid(int creativeIndex, int appIndex) {
        return getCreative() != null && getCreative().size() > creativeIndex && getCreative().get(creativeIndex).getApp_infos() != null && getCreative().get(creativeIndex).getApp_infos().size() > appIndex;
    }

    public boolean isFirstCreativeValid() {
        return isCreativeValid(0);
    }

    public void setArrangement(String arrangement) {
        this.arrangement = arrangement;
    }

    public void setBanner_mode(int banner_mode) {
        this.banner_mode = banner_mode;
    }

    public void setCarousel(int carousel) {
        this.carousel = carousel;
    }

    /**
     * Replaces the list reference; the helpers read the new list on their next call.
     */
    public void setCreative(List<Creative> creative) {
        this.creative = creative;
    }

    public void setExpire_time(int expire_time) {
        this.expire_time = expire_time;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setInsert_index(int insert_index) {
        this.insert_index = insert_index;
    }

    public void setInsert_main_list(int insert_main_list) {
        this.insert_main_list = insert_main_list;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setIs_main_list(int is_main_list) {
        this.is_main_list = is_main_list;
    }

    public void setList_style(String list_style) {
        this.list_style = list_style;
    }

    /**
     * Stores the caller's array reference, not a copy.
     */
    public void setPage_context(int[] page_context) {
        this.page_context = page_context;
    }

    public void setPageable(int pageable) {
        this.pageable = pageable;
    }

    public void setShow_btn(int show_btn) {
        this.show_btn = show_btn;
    }

    public void setShow_installed(int show_installed) {
        this.show_installed = show_installed;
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

    /**
     * Prints page_context through Arrays.toString so the numbers appear instead of the array's
     * identity hash.
     */
    @Override
    public String toString() {
        return "AdSpace{" +
                "space_id='" + space_id + '\'' +
                ", space_type='" + space_type + '\'' +
                ", space_style='" + space_style + '\'' +
                ", index='" + index + '\'' +
                ", is_main_list=" + is_main_list +
                ", pageable=" + pageable +
                ", page_context=" + Arrays.toString(page_context) +
                ", expire_time=" + expire_time +
                ", insert_main_list=" + insert_main_list +
                ", insert_index=" + insert_index +
                ", space_title='" + space_title + '\'' +
                ", carousel=" + carousel +
                ", show_btn=" + show_btn +
                ", interval=" + interval +
                ", show_installed=" + show_installed +
                ", list_style='" + list_style + '\'' +
                ", arrangement='" + arrangement + '\'' +
                ", creative=" + creative +
                '}';
    }
}
