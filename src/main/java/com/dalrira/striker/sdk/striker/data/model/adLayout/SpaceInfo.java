/*
 * Describes one ad space inside a module: its id, name, icon, a count, and integer flags for
 * main-list display, paging and insertion. The flags are ints where 1 means yes and 0 means no.
 * isPageable and is_main_list turn the first two flags into booleans by comparing with exactly 1.
 */
package com.dalrira.striker.sdk.striker.data.model.adLayout;

public class SpaceInfo {

    private String space_id;    // 广告id
    private int is_main_list; // 是否首页显示
    private int pageable; // 是否可翻页
    /**
     * No boolean helper exists for this flag, so callers read the raw int through
     * getInsert_main_list.
     */
    private int insert_main_list; // 插在 首页 ，0否1是 下同
    private int insert_index; // 插入
    private String space_icon;
    private String space_name;
    /**
     * No logic here uses this field, and toString leaves it out, as it also does with space_icon
     * and space_name.
     */
    private int num;

    public int getInsert_index() {
        return insert_index;
    }

    public int getInsert_main_list() {
        return insert_main_list;
    }

    public int getIs_main_list() {
        return is_main_list;
    }

    public int getNum() {
        return num;
    }

    public int getPageable() {
        return pageable;
    }

    public String getSpace_icon() {
        return space_icon;
    }

    public String getSpace_id() {
        return space_id;
    }

    public String getSpace_name() {
        return space_name;
    }

    /**
     * 是否可翻页
     * 0否1是
     */
    public boolean isPageable() {
        // Any value other than 1, such as 2 or -1, counts as not pageable. An unset field stays 0,
        // which gives false.
        return pageable == 1;
    }

    /**
     * Same rule as isPageable: 1 gives true, and 0 or any other value gives false. Unlike
     * getIs_main_list, which returns the raw int, this returns a boolean.
     */
    public boolean is_main_list() {
        return is_main_list == 1;
    }

    public void setInsert_index(int insert_index) {
        this.insert_index = insert_index;
    }

    public void setInsert_main_list(int insert_main_list) {
        this.insert_main_list = insert_main_list;
    }

    public void setIs_main_list(int is_main_list) {
        this.is_main_list = is_main_list;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setPageable(int pageable) {
        this.pageable = pageable;
    }

    public void setSpace_icon(String space_icon) {
        this.space_icon = space_icon;
    }

    public void setSpace_id(String space_id) {
        this.space_id = space_id;
    }

    public void setSpace_name(String space_name) {
        this.space_name = space_name;
    }

    @Override
    public String toString() {
        return "SpaceInfo{" +
                "space_id='" + space_id + '\'' +
                ", is_main_list=" + is_main_list +
                ", pageable=" + pageable +
                ", insert_main_list=" + insert_main_list +
                ", insert_index=" + insert_index +
                '}';
    }
}
