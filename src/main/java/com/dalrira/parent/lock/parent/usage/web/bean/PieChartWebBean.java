/*
 * Pairs a TotalTimeWebBean with a CategoryTimeWebBean; both fields start as new instances, so the
 * getters return non-null objects until a setter replaces them, possibly with null.
 */
package com.dalrira.parent.lock.parent.usage.web.bean;

public final class PieChartWebBean {
    private TotalTimeWebBean totalTime = new TotalTimeWebBean();
    private CategoryTimeWebBean categoryTime = new CategoryTimeWebBean();
    public PieChartWebBean() {
    }

    public final CategoryTimeWebBean getCategoryTime() {
        return this.categoryTime;
    }

    public final void setCategoryTime(CategoryTimeWebBean categoryTimeWebBean) {
        this.categoryTime = categoryTimeWebBean;
    }

    public final TotalTimeWebBean getTotalTime() {
        return this.totalTime;
    }

    public final void setTotalTime(TotalTimeWebBean totalTimeWebBean) {
        this.totalTime = totalTimeWebBean;
    }
}
