/*
 * A GridView that measures its height with AT_MOST Integer.MAX_VALUE >> 2, so it reports the full
 * height of all rows instead of a scrolling window. The shift keeps the size within the bits
 * MeasureSpec leaves free after its two mode bits. The width spec passes through unchanged.
 */
package com.dalrira.parent.lock.parent.profiles.ui.city.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class ScrollWithGridView extends GridView {

    public ScrollWithGridView(Context context) {
        super(context);
    }
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure with a very large height so all rows are laid out
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    public ScrollWithGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollWithGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
