/*
 * Carries the request parameters for one ad slot: its id, a page size, and optional paging and
 * category context. The three constructors add arguments in that order, and any left out stay
 * null.
 */
package com.dalrira.striker.sdk.striker.data.model.adApp;

/**
 * 广告请求参数数据bean
 */
public class Space {

    private String space_id ;
    private int page_size ;
    /**
     * Holds the caller's array reference, not a copy, so changes to that array after construction
     * show up here.
     */
    private int[] page_context;
    private String category_context;

    /**
     * page_context and category_context stay null with this constructor.
     */
    public Space(String space_id, int page_size) {
        this.space_id = space_id;
        this.page_size = page_size;
    }

    public Space(String space_id, int page_size, int[] page_context) {
        this.space_id = space_id;
        this.page_size = page_size;
        this.page_context = page_context;
    }

    public Space(String space_id, int page_size, int[] page_context, String category_context) {
        this.space_id = space_id;
        this.page_size = page_size;
        this.page_context = page_context;
        this.category_context = category_context;
    }

    public String getCategory_context() {
        return category_context;
    }

    public int[] getPage_context() {
        return page_context;
    }

    public int getPage_size() {
        return page_size;
    }

    public String getSpace_id() {
        return space_id;
    }

    public void setCategory_context(String category_context) {
        this.category_context = category_context;
    }

    public void setPage_context(int[] page_context) {
        this.page_context = page_context;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public void setSpace_id(String space_id) {
        this.space_id = space_id;
    }
}
