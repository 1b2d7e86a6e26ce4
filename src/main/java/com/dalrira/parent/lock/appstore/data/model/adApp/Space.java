/*
 * Describes one requested slot by id and page size, with an optional page-context array and
 * category text. Three constructors set more fields in turn: the two-argument one leaves
 * page_context and category_context null, and the three-argument one leaves category_context null.
 * The array is stored by reference, so later edits to it by the caller show through
 * getPage_context.
 */
package com.dalrira.parent.lock.appstore.data.model.adApp;

public class Space {
    private String space_id;
    private int page_size;
    private int[] page_context;
    private String category_context;

    public Space(String space_id, int page_size, int[] page_context){
        this.space_id = space_id;
        this.page_size = page_size;
        this.page_context = page_context;
    }

    public Space(String space_id, int page_size){
        this.space_id = space_id;
        this.page_size = page_size;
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

    public Space(String space_id, int page_size, int[] page_context, String category_context) {
        this.space_id = space_id;
        this.page_size = page_size;
        this.page_context = page_context;
        this.category_context = category_context;
    }
}
